/*
 * Sends a GET to a URL, waits for the status line and pulls the charset parameter from the
 * Content-Type header; any failure is logged and yields null.
 */
package app.plugin;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

/**
 * 读取URL响应(GET,不读正文)的Content-Type中的字符集.
 */
public final class HostResolver {

	private HostResolver() {
	}

	/**
	 * @return Content-Type中指定的字符集,没有或出错时为null
	 */
	public static String resolve(Proxy proxy, String url, int timeoutMillis) {
		HttpURLConnection conn = null;
		try {
			// A null proxy means a direct connection.
			conn = (HttpURLConnection) new URL(url).openConnection(proxy == null ? Proxy.NO_PROXY : proxy);
			conn.setConnectTimeout(timeoutMillis);
			conn.setReadTimeout(timeoutMillis);
			// getResponseCode forces the request out so the headers can be read; the body is never
			// read.
			conn.getResponseCode();
			return charsetOf(conn.getContentType());
		} catch (Exception e) {
			AppLog.warn(e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	static String charsetOf(String contentType) {
		if (contentType == null) {
			return null;
		}
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("charset=")) {
				// 8 is the length of "charset="; text/html; charset="UTF-8" gives UTF-8, and an
				// empty value gives null.
				String cs = part.substring(8).trim().replace("\"", "");
				return cs.length() == 0 ? null : cs;
			}
		}
		return null;
	}
}
