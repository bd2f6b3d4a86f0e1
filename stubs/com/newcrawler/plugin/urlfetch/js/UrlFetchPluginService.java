package com.newcrawler.plugin.urlfetch.js;

import com.evsaro.plugin.UrlFetchPlugin;
import com.evsaro.plugin.bo.HttpCookieBo;
import com.evsaro.plugin.bo.UrlFetchPluginBo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the headless-browser URL-fetch plugin (urlfetch-js). It runs NO JavaScript and loads no
 * sub-resources: it makes one plain HTTP request with java.net.HttpURLConnection (the bo's method, headers,
 * cookies, post body and content type; property `timeout.connection` in ms as connect and read timeout;
 * redirects followed) and returns `content` (the body, decoded with the Content-Type charset or UTF-8),
 * `encoding` (the Content-Type charset or null), `cookies` (List&lt;HttpCookieBo&gt; from Set-Cookie),
 * `realURL` (the URL after redirects) and `exceptionURL` (the URL when the response status is 400 or more,
 * else empty). A connection failure is thrown as IOException. The `js.*` properties are ignored.
 */
public class UrlFetchPluginService implements UrlFetchPlugin {

	@Override
	public Map<String, Object> execute(UrlFetchPluginBo bo) throws IOException {
		URL url = new URL(bo.getUrl());
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			int timeout = timeout(bo.getProperties());
			conn.setConnectTimeout(timeout);
			conn.setReadTimeout(timeout);
			String post = bo.getPostData();
			String method = bo.getMethod();
			if (method == null || "".equals(method)) {
				method = post == null ? "GET" : "POST";
			}
			conn.setRequestMethod(method.toUpperCase());
			if (bo.getHeaders() != null) {
				for (Map.Entry<String, Object> h : bo.getHeaders().entrySet()) {
					if (h.getValue() instanceof Collection) {
						for (Object v : (Collection<?>) h.getValue()) {
							conn.addRequestProperty(h.getKey(), String.valueOf(v));
						}
					} else if (h.getValue() != null) {
						conn.setRequestProperty(h.getKey(), h.getValue().toString());
					}
				}
			}
			if (bo.getCookies() != null && !bo.getCookies().isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (HttpCookieBo c : bo.getCookies()) {
					sb.append(sb.length() == 0 ? "" : "; ").append(c.getName()).append('=').append(c.getValue());
				}
				conn.setRequestProperty("Cookie", sb.toString());
			}
			if (post != null) {
				conn.setDoOutput(true);
				if (bo.getContentType() != null) {
					conn.setRequestProperty("Content-Type", bo.getContentType());
				} else if (conn.getRequestProperty("Content-Type") == null) {
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				}
				OutputStream out = conn.getOutputStream();
				try {
					out.write(post.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}
			int status = conn.getResponseCode();
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			String encoding = charsetOf(conn.getContentType());
			byte[] body = in == null ? new byte[0] : readAll(in);

			Map<String, Object> result = new HashMap<String, Object>();
			result.put("content", new String(body, encoding == null ? "UTF-8" : encoding));
			result.put("encoding", encoding);
			result.put("cookies", cookies(conn, conn.getURL()));
			result.put("realURL", conn.getURL().toString());
			List<String> failed = new ArrayList<String>();
			if (status >= 400) {
				failed.add(bo.getUrl());
			}
			result.put("exceptionURL", failed);
			return result;
		} finally {
			conn.disconnect();
		}
	}

	private static int timeout(Map<String, String> properties) {
		String value = properties == null ? null : properties.get("timeout.connection");
		try {
			return value == null ? 30000 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 30000;
		}
	}

	private static List<HttpCookieBo> cookies(HttpURLConnection conn, URL url) {
		List<HttpCookieBo> list = new ArrayList<HttpCookieBo>();
		for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
			if (h.getKey() == null || !"set-cookie".equalsIgnoreCase(h.getKey())) {
				continue;
			}
			for (String header : h.getValue()) {
				try {
					for (HttpCookie c : HttpCookie.parse(header)) {
						list.add(new HttpCookieBo(c.getName(), c.getValue(),
								c.getDomain() == null ? url.getHost() : c.getDomain(),
								c.getPath() == null ? "/" : c.getPath()));
					}
				} catch (IllegalArgumentException e) {
					// malformed Set-Cookie: skipped
				}
			}
		}
		return list;
	}

	private static String charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=") && part.length() > 8) {
					return part.substring(8).trim().replace("\"", "");
				}
			}
		}
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
