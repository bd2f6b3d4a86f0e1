/*
 * Cached alert settings of one site: four integer thresholds and a notice id, with
 * Lombok-generated accessors.
 */
package app.plugin;

import lombok.Getter;
import lombok.Setter;

/**
 * 缓存的站点报警规则.
 */
@Getter
@Setter
public class AlertRule {
	private Integer urlQueueOut;
	private Integer dataCount;
	private Integer urlException;
	private Integer rulesError;
	private Long emailNoticeId;
}
