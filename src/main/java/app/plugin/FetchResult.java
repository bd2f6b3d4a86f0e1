/*
 * Mutable holder, with Lombok accessors, for a fetch outcome: content, encoding, cookies, realUrl
 * and error text.
 */
package app.plugin;

import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 插件抓取的结果.
 */
@Getter
@Setter
public class FetchResult {
	private String encoding;
	private List<HttpCookieBo> cookies;
	private String content;
	private String realUrl;
	private String error;
}
