package app.plugin;

import com.evsaro.crawler.model.Crawler_DataRulesTable;

import java.util.List;

import lombok.Data;

/**
 * What a fetch needs, passed to HttpClient as JSON: request settings, proxy ("host:port") and the rules to apply.
 */
@Data
public class FetchConfig {
	private HttpRequestConfig httpRequest;
	/**
	 * When not blank, this overrides the client's own proxy; "host" with no port uses port 80.
	 */
	private String proxy;
	private List<Crawler_DataRulesTable> rules;
}
