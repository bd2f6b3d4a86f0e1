/*
 * Fetches one URL with HttpURLConnection under a FetchConfig parsed from JSON, and can then run
 * the config's rules on the page through Tester.applyRules. The request is built from the config's
 * HttpRequestConfig (a blank one when absent), a proxy is chosen, an optional body is sent, and
 * the response body is decoded in the resolved charset into a TestResult. Every fetch resets info
 * and realUrl, instance state read later through getInfo and getRealUrl, so concurrent fetches on
 * one client overwrite each other's values.
 */
package app.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;

import com.evsaro.plugin.bo.HttpCookieBo;

/**
 * Fetches pages with the JDK's HttpURLConnection under a FetchConfig (given as JSON), and tests rules on them.
 */
public class HttpClient {
	private static final String DEFAULT_AGENT = "Mozilla/5.0 (compatible; crawler)";

	private AppContext context;
	private Proxy proxy;
	private String info = "";
	private String realUrl;

	public HttpClient(AppContext context, Proxy proxy) {
		this.context = context;
		// A null proxy becomes a direct connection; a proxy given in the config still overrides it
		// for each fetch.
		this.proxy = proxy == null ? Proxy.NO_PROXY : proxy;
	}

	/** The page at url: output = its text, contentLength = its bytes, fetch and total time. */
	public TestResult fetch(String configJson, String url) throws IOException {
		return fetch(parse(configJson), url);
	}

	/** Fetches url and applies the config's rules to it (records, next URL, parse time). */
	public TestResult executeTest(String configJson, String url) throws IOException {
		long start = System.currentTimeMillis();
		FetchConfig config = parse(configJson);
		TestResult result = fetch(config, url);
		// realUrl was set by the fetch just above, so relative links resolve against the page
		// reached after redirects.
		Tester.applyRules(result, result.getOutput(), realUrl, config.getRules());
		// Replaces the fetch-only total with the time spent parsing, fetching and applying rules.
		result.setTotalTime(System.currentTimeMillis() - start);
		return result;
	}

	/** Status line and response headers of the last fetch ("" before any response). */
	public String getInfo() {
		return info;
	}

	/** The URL the last fetch ended on (after redirects). */
	public String getRealUrl() {
		return realUrl;
	}

	TestResult fetch(FetchConfig config, String url) throws IOException {
		long start = System.currentTimeMillis();
		info = "";
		realUrl = url;
		HttpRequestConfig req = config == null ? null : config.getHttpRequest();
		if (req == null) {
			req = new HttpRequestConfig();
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection(proxyOf(config));
		// The setting is in seconds: 30 gives 30000 ms for both connect and read, and 0 means no
		// timeout to HttpURLConnection.
		int timeout = context.getTimeoutSeconds() * 1000;
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		// A blank method picks POST when postData is non-null, otherwise GET; a given method is
		// trimmed and upper-cased, e.g. " post" becomes "POST".
		String method = isBlank(req.getMethod()) ? (req.getPostData() != null ? "POST" : "GET")
				: req.getMethod().trim().toUpperCase();
		conn.setRequestMethod(method);
		conn.setRequestProperty("User-Agent", isBlank(req.getUserAgent()) ? DEFAULT_AGENT : req.getUserAgent());
		if (req.getHeaders() != null) {
			for (Map.Entry<String, Object> h : req.getHeaders().entrySet()) {
				if (h.getKey() != null && h.getValue() != null) {
					// Entries with a null key or value are skipped; the rest are stringified and
					// may replace the User-Agent set above.
					conn.setRequestProperty(h.getKey(), String.valueOf(h.getValue()));
				}
			}
		}
		List<HttpCookieBo> cookies = req.getCookies();
		if (cookies != null && !cookies.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (HttpCookieBo c : cookies) {
				if (sb.length() > 0) {
					sb.append("; ");
				}
				// Cookies are joined as name=value pairs, e.g. a=1 and b=2 give "a=1; b=2".
				sb.append(c.getName()).append('=').append(c.getValue());
			}
			conn.setRequestProperty("Cookie", sb.toString());
		}
		try {
			// A body is written only for non-GET methods, so an explicit GET with postData sends
			// none.
			if (req.getPostData() != null && !"GET".equals(method)) {
				conn.setDoOutput(true);
				// A Content-Type from the configured headers wins; otherwise contentType,
				// otherwise the form-encoded default.
				if (conn.getRequestProperty("Content-Type") == null) {
					conn.setRequestProperty("Content-Type", isBlank(req.getContentType())
							? "application/x-www-form-urlencoded" : req.getContentType());
				}
				OutputStream out = conn.getOutputStream();
				try {
					out.write(req.getPostData().getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			// getResponseCode sends the request; headers and the final URL are known only after
			// it.
			int status = conn.getResponseCode();
			info = headersOf(conn);
			realUrl = conn.getURL().toString();
			// Status 400 and above read the error stream, which may be null; in that case the body
			// is empty.
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			byte[] bytes = in == null ? new byte[0] : IoUtils.readAllBytes(in);
			TestResult result = new TestResult();
			result.setOutput(new String(bytes, charsetOf(req.getEncoding(), conn.getContentType())));
			result.setContentLength(bytes.length);
			List<String> setCookies = conn.getHeaderFields().get("Set-Cookie");
			if (setCookies != null && !setCookies.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (String c : setCookies) {
					// Only the name=value part of each Set-Cookie is kept, e.g. "sid=x; Path=/"
					// gives "sid=x".
					sb.append(sb.length() > 0 ? "; " : "").append(c.split(";")[0]);
				}
				result.setCookie(sb.toString());
			}
			result.setFetchTime(System.currentTimeMillis() - start);
			// totalTime equals fetchTime here; executeTest and Tester overwrite it.
			result.setTotalTime(result.getFetchTime());
			return result;
		} finally {
			// Disconnecting in finally releases the connection even when reading or writing
			// throws.
			conn.disconnect();
		}
	}

	private FetchConfig parse(String configJson) {
		// The anonymous subclass fixes the JsonUtils type argument to FetchConfig; blank JSON or a
		// null parse result gives an empty config.
		FetchConfig config = isBlank(configJson) ? null : new JsonUtils<FetchConfig>() {
		}.fromJson(configJson);
		return config == null ? new FetchConfig() : config;
	}

	private Proxy proxyOf(FetchConfig config) {
		String p = config == null ? null : config.getProxy();
		if (isBlank(p)) {
			return proxy;
		}
		// Splits at the last colon: "h:8080" gives host h and port 8080, and no colon means port
		// 80. A non-numeric port throws NumberFormatException.
		int colon = p.lastIndexOf(':');
		String host = colon < 0 ? p.trim() : p.substring(0, colon).trim();
		int port = colon < 0 ? 80 : Integer.parseInt(p.substring(colon + 1).trim());
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
	}

	private static String headersOf(HttpURLConnection conn) {
		StringBuilder sb = new StringBuilder();
		String status = conn.getHeaderField(0);
		// Index 0 with a null key holds the status line, e.g. "HTTP/1.1 200 OK".
		if (status != null && conn.getHeaderFieldKey(0) == null) {
			sb.append(status).append("\r\n");
		}
		for (int i = 1;; i++) {
			String key = conn.getHeaderFieldKey(i);
			String value = conn.getHeaderField(i);
			// The header list ends where both key and value are null; later entries with a null
			// key are skipped.
			if (key == null && value == null) {
				break;
			}
			if (key != null) {
				sb.append(key).append(": ").append(value).append("\r\n");
			}
		}
		return sb.toString();
	}

	private static Charset charsetOf(String forced, String contentType) {
		// A charset forced in the site settings wins over the one taken from Content-Type.
		String name = isBlank(forced) ? HostResolver.charsetOf(contentType) : forced;
		try {
			if (!isBlank(name) && Charset.isSupported(name.trim())) {
				return Charset.forName(name.trim());
			}
		} catch (IllegalArgumentException e) {
			Logger.warn("Unknown charset: " + name);
		}
		return Charset.forName("UTF-8");
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}
