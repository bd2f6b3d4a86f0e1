/*
 * Contract for loading and saving a site's alert thresholds and for checking current counts
 * against them.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_CrawlAlertTable;

/**
 * 数据抓取报警.
 */
public interface CrawlAlertRepository {
	Crawler_CrawlAlertTable findBySiteId(Long siteId);

	Long save(Long id, Long siteId, Integer urlQueueOut, Integer dataCount, Integer urlException,
			Integer rulesError, Long emailNoticeId);

	void checkAndAlert(Long siteId, Integer urlQueueOut, Integer dataCount, Integer urlException,
			Integer rulesError);
}
