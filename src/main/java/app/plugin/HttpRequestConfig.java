package app.plugin;

import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * HTTP request settings of a site: method, user agent, cookies, body, extra headers and the site's charset.
 */
@Data
public class HttpRequestConfig {
	private String method;
	private String userAgent;
	private List<HttpCookieBo> cookies;
	private String postData;
	private String contentType;
	private Map<String, Object> headers;
	/** Charset forced by the site's settings (null: from the response's Content-Type). */
	private String encoding;
}
