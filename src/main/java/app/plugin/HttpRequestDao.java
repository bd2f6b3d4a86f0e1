package app.plugin;

import com.evsaro.common.datastore.Text;
import com.evsaro.crawler.model.Crawler_HttpRequestTable;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * HTTP request settings of the sites (charset and headers, one `Name: value` a line).
 */
public class HttpRequestDao {
	private AppContext context;

	public HttpRequestDao(AppContext context) {
		this.context = context;
	}

	public Crawler_HttpRequestTable findHttpRequest(Long id) {
		return context.getDataStore().findById(Crawler_HttpRequestTable.class, id);
	}

	/**
	 * The settings as a GET request config with the charset and the headers, null when there is no such row.
	 */
	public HttpRequestConfig findHttpRequestConfig(Long id) {
		Crawler_HttpRequestTable row = findHttpRequest(id);
		if (row == null) {
			return null;
		}
		HttpRequestConfig cfg = new HttpRequestConfig();
		cfg.setMethod("GET");
		cfg.setEncoding(row.getEncoding());
		Map<String, Object> headers = new LinkedHashMap<String, Object>();
		if (row.getRequestHeaders() != null && row.getRequestHeaders().getValue() != null) {
			for (String line : row.getRequestHeaders().getValue().split("\r?\n")) {
				int colon = line.indexOf(':');
				if (colon > 0) {
					headers.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
				}
			}
		}
		cfg.setHeaders(headers);
		return cfg;
	}

	/**
	 * Saves charset and headers in row id (a new row when id is null).
	 * 
	 * @return the row id, or null when id is null and neither value is given
	 */
	public Long saveHttpRequest(Long id, String charset, String headers) {
		DataStore store = context.getDataStore();
		Crawler_HttpRequestTable row = findHttpRequest(id);
		if (row == null) {
			if (StringUtils.isBlank(charset) && StringUtils.isBlank(headers)) {
				return null;
			}
			row = new Crawler_HttpRequestTable();
		}
		row.setEncoding(StringUtils.isBlank(charset) ? null : charset.trim());
		row.setRequestHeaders(StringUtils.isBlank(headers) ? null : new Text(headers));
		return row.getId() == null ? store.insert(row).getId() : store.update(row).getId();
	}
}
