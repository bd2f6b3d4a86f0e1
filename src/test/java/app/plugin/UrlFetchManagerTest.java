/*
 * Runs fetches through the UrlFetchManager with the default javascript plugin config, against a
 * local JDK HttpServer. start looks up the default config id under a request set by
 * PluginServiceTest.setRequest, clears it, and keeps the resulting FetchRequest, with an X-Test
 * header added, for all tests. The page handler echoes the method, body, Cookie and X-Test and
 * sets a cookie; it redirects /moved to /page, names no charset on /plain and answers 404 on
 * /missing. Tests also release and close the manager's plugin instances, one of them while other
 * threads fetch.
 */
package app.plugin;

import static org.junit.Assert.*;

import com.evsaro.plugin.bo.HttpCookieBo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** URL fetch through the javascript plugin config (the stand-in jar in the webapp). */
public class UrlFetchManagerTest {
	private static TestServer server;
	private static HttpServer pages;
	/**
	 * Shared by all tests; release acts on its id.
	 */
	private static FetchRequest request;

	@BeforeClass
	public static void start() throws Exception {
		server = TestServer.start();
		pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pages.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				String path = ex.getRequestURI().getPath();
				if (path.equals("/moved")) {
					ex.getResponseHeaders().add("Location", "/page");
					// Length -1 sends the 302 without a body.
					ex.sendResponseHeaders(302, -1);
					ex.close();
					return;
				}
				String body = ex.getRequestMethod() + " " + new String(IoUtils.readAllBytes(ex.getRequestBody()), "UTF-8")
						+ " cookie=" + ex.getRequestHeaders().getFirst("Cookie")
						+ " x=" + ex.getRequestHeaders().getFirst("X-Test") + " caf\u00e9";
				// /plain names no charset, so the fetch reports no encoding for it.
				ex.getResponseHeaders().add("Content-Type", path.equals("/plain") ? "text/html" : "text/html; charset=UTF-8");
				// The cookie path /app should come back unchanged in the result's cookie list.
				ex.getResponseHeaders().add("Set-Cookie", "sid=s1; Path=/app");
				byte[] bytes = body.getBytes("UTF-8");
				ex.sendResponseHeaders(path.equals("/missing") ? 404 : 200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		pages.start();
		PluginServiceTest.setRequest(server.context().getServletContext());
		Long configId = server.context().getPluginService().getDefaultPluginId();
		WebContext.getInstance().setRequest(null);
		request = server.context().getPluginService().getPluginInfo(configId);
		request.setHeaders(Collections.<String, Object>singletonMap("X-Test", "yes"));
	}

	@AfterClass
	public static void stop() throws Exception {
		pages.stop(0);
		server.stop();
	}

	private static String page(String path) {
		return "http://127.0.0.1:" + pages.getAddress().getPort() + path;
	}

	private static FetchResult fetch(FetchRequest req, String path, String method, String data) throws Exception {
		FetchResult r = new FetchResult();
		// Each fetch sends the cookie c=1 for 127.0.0.1.
		List<HttpCookieBo> cookies = Arrays.asList(new HttpCookieBo("c", "1", "127.0.0.1", "/"));
		// fetch fills r in place instead of returning a result.
		server.context().getUrlFetchManager().fetch(r, req, page(path), null, req.getProperties(), method, data, cookies);
		return r;
	}

	@Test
	public void fetchThroughPluginFollowsRedirectAndReturnsCookiesAndCharset() throws Exception {
		FetchResult r = fetch(request, "/moved", "GET", null);
		// A GET with no body gives two spaces in the echo; the redirect was followed, so realUrl
		// is /page.
		assertEquals("GET  cookie=c=1 x=yes caf\u00e9", r.getContent());
		assertEquals("UTF-8", r.getEncoding());
		assertEquals(page("/page"), r.getRealUrl());
		assertNull(r.getError());
		assertEquals("sid", r.getCookies().get(0).getName());
		assertEquals("s1", r.getCookies().get(0).getValue());
		assertEquals("/app", r.getCookies().get(0).getPath());

		r = fetch(request, "/plain", "POST", "a=b");
		assertTrue(r.getContent(), r.getContent().startsWith("POST a=b "));
		// Without a charset in the response the encoding stays null, although the content is still
		// decoded.
		assertNull("no charset named", r.getEncoding());

		r = fetch(request, "/missing", "GET", null);
		// A 404 gives an error that starts with the plugin exception message and names the failed
		// URL.
		assertTrue(r.getError(), r.getError().startsWith(Messages.getMessage("fetch.url.plugin.exception")));
		assertTrue(r.getError().contains(page("/missing")));
	}

	@Test
	public void releaseReloadsThePluginButCloseAllStopsIt() throws Exception {
		UrlFetchManager manager = server.context().getUrlFetchManager();
		assertNotNull(fetch(request, "/page", "GET", null).getContent());
		// After release the next fetch still gets content; after closeAll fetches give none until
		// release is called again.
		manager.release(request.getId());
		assertNotNull(fetch(request, "/page", "GET", null).getContent());
		manager.closeAll();
		assertNull("closed plugin gives no result", fetch(request, "/page", "GET", null).getContent());
		manager.release(request.getId());
		assertNotNull(fetch(request, "/page", "GET", null).getContent());
	}

	/** Fetches on several threads while the plugin is released again and again: each fetch finds a holder. */
	@Test
	public void fetchesWhileReleasing() throws Exception {
		final UrlFetchManager manager = server.context().getUrlFetchManager();
		final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
		final AtomicBoolean done = new AtomicBoolean();
		// Releases the same plugin as often as it can until the fetchers are done.
		Thread releaser = new Thread() {
			@Override
			public void run() {
				while (!done.get()) {
					manager.release(request.getId());
				}
			}
		};
		Thread[] fetchers = new Thread[4];
		for (int i = 0; i < fetchers.length; i++) {
			fetchers[i] = new Thread() {
				@Override
				public void run() {
					try {
						// 200 fetches per thread; any exception is collected and shown in the
						// assertion message.
						for (int j = 0; j < 200; j++) {
							fetch(request, "/page", "GET", null);
						}
					} catch (Throwable e) {
						failures.add(e);
					}
				}
			};
			fetchers[i].start();
		}
		releaser.start();
		for (Thread t : fetchers) {
			t.join();
		}
		// done is set only after all fetchers have joined, so releasing goes on through every
		// fetch.
		done.set(true);
		releaser.join();
		assertEquals(String.valueOf(failures), 0, failures.size());
	}

	@Test(expected = PluginException.class)
	public void missingPluginJarFails() throws Exception {
		// A request whose only library jar does not exist; fetching with it throws
		// PluginException.
		FetchRequest bad = new FetchRequest();
		bad.setId(-1L);
		bad.setMainclass(request.getMainclass());
		bad.setPluginLibs(new String[] { "/file/plugin/none.jar" });
		fetch(bad, "/page", "GET", null);
	}
}
