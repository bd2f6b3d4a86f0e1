/*
 * Process-wide singleton holding the HttpServletRequest of the current thread in a ThreadLocal.
 */
package app.plugin;

import javax.servlet.http.HttpServletRequest;

/**
 * 当前线程处理的请求.
 */
public final class WebContext {
	private static final WebContext INSTANCE = new WebContext();
	private final ThreadLocal<HttpServletRequest> request = new ThreadLocal<HttpServletRequest>();

	public static WebContext getInstance() {
		return INSTANCE;
	}

	public HttpServletRequest getRequest() {
		return request.get();
	}

	public void setRequest(HttpServletRequest req) {
		// Null removes the thread's entry rather than storing null, so a pooled thread does not
		// keep a finished request.
		if (req == null) {
			request.remove();
		} else {
			request.set(req);
		}
	}
}
