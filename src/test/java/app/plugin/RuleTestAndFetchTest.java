/*
 * Checks rule tests and page fetches of the crawlRules API end to end, against a local JDK
 * HttpServer that serves fixed HTML, then drives the Tester's rule branches directly. start
 * launches the page server first, because its port goes into the site URL, then the application,
 * and creates one shared site whose rules take the h1 texts as data and the href of a.next as the
 * next URL. Most tests call an API method by name through TestServer.call and decode the JSON body
 * with Gson. ruleBranches creates its own site and passes the page content in, so that host is not
 * fetched.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evsaro.crawler.bean.DataBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Rule tests and page fetches of CrawlRulesApi, on pages served by a JDK HttpServer; then the rule branches (Tester).
 */
public class RuleTestAndFetchTest {
	/**
	 * Two h1 values and a relative next link; the tests expect the link back resolved against the
	 * page URL.
	 */
	private static final String PAGE = "<html><body><h1>First</h1><h1>Second</h1>"
			+ "<a class='next' href='/list2.html'>next</a></body></html>";
	/**
	 * The title rule, with labelType 1, gives the data rows; the rule with labelType 2 and
	 * selectAttr href gives the next URL.
	 */
	private static final String RULES = "[{\"name\":\"title\",\"selectExpress\":\"h1\",\"labelType\":\"1\"},"
			+ "{\"name\":\"next\",\"selectExpress\":\"a.next\",\"selectAttr\":\"href\",\"labelType\":\"2\"}]";
	private static final Gson GSON = new Gson();
	private static TestServer server;
	private static HttpServer pages;
	private static String base;
	private static long siteId;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the system choose a free port; base reads it back after start.
		pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		pages.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				// /echo returns the X-Test request header it received, so a test can see which
				// headers a site sends; every other path serves PAGE.
				String echo = ex.getRequestHeaders().getFirst("X-Test");
				byte[] body = (ex.getRequestURI().getPath().equals("/echo") ? "<p>X-Test=" + echo + "</p>" : PAGE)
						.getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		pages.start();
		base = "http://127.0.0.1:" + pages.getAddress().getPort();
		// The application starts after the page server, so the site URL below can carry the page
		// server's port.
		server = TestServer.start();
		siteId = createSite(base + "/list.html", RULES, null);
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		pages.stop(0);
	}

	private static long createSite(String url, String rules, String headers) throws Exception {
		// Arguments are positional and follow createSiteFromUrl's parameters; only url, rules and
		// headers vary here. siteId is read with getAsString and then parsed, which works whether
		// it comes as a JSON string or a number.
		String rs = server.call("crawlRules", "createSiteFromUrl", url, rules, null, null, null, false, null, headers);
		return Long.parseLong(GSON.fromJson(rs, JsonObject.class).get("siteId").getAsString());
	}

	private static String callString(String method, Object... args) throws Exception {
		// The API answers with a JSON string literal, which is decoded here to its plain text.
		return GSON.fromJson(server.call("crawlRules", method, args), String.class);
	}

	@Test
	public void formatTestReportOnUrlAndOnContent() throws Exception {
		// Empty content makes the site fetch the page at the URL; the report lists each record and
		// the resolved next URL.
		String report = callString("formatTestReport", siteId, null, base + "/list.html", "", null);
		assertTrue(report, report.contains("Fetch time: "));
		assertTrue(report, report.contains("Data:[title>First]") && report.contains("Data:[title>Second]"));
		assertTrue(report, report.contains("Next URL: " + base + "/list2.html"));

		// Given content replaces the fetched page: only Given is extracted, and since it has no
		// a.next the next URL is reported as no match.
		report = callString("formatTestReport", siteId, null, base + "/list.html", "<h1>Given</h1>", null);
		assertTrue(report, report.contains("Data:[title>Given]") && !report.contains("First"));
		assertTrue(report, report.contains("Next URL: (no match)"));
	}

	@Test
	public void runRuleTestAsObjectGivesRecords() throws Exception {
		JsonObject rs = GSON.fromJson(server.call("crawlRules", "runRuleTestAsObject", siteId, null,
				base + "/list.html", "", null), JsonObject.class);
		JsonArray lists = rs.getAsJsonArray("dataLists");
		// One list per matched h1, each holding the records of that row.
		assertEquals(2, lists.size());
		JsonObject second = lists.get(1).getAsJsonArray().get(0).getAsJsonObject();
		assertEquals("title", second.get("name").getAsString());
		assertEquals("Second", second.get("value").getAsString());
		assertEquals(base + "/list2.html", rs.get("nextUrl").getAsString());
	}

	@Test
	public void testSiteCrawlFetchesAndApplies() throws Exception {
		// testSiteCrawl fetches the page, applies the rules and also prints response headers such
		// as Content-Length.
		String report = callString("testSiteCrawl", siteId, null, base + "/list.html", null);
		assertTrue(report, report.contains("title: First") && report.contains("title: Second"));
		assertTrue(report, report.contains("Next URL: " + base + "/list2.html"));
		assertTrue(report, report.contains("Content-Length"));
	}

	@Test
	public void fetchSiteResponseSendsSiteHeaders() throws Exception {
		// This site carries the header X-Test: yes, and the echo page shows that the header went
		// out with the fetch.
		long echoSite = createSite(base + "/echo", RULES, "X-Test: yes");
		JsonObject rs = GSON.fromJson(server.call("crawlRules", "fetchSiteResponseAsObject", echoSite, base + "/echo"),
				JsonObject.class);
		assertEquals("<p>X-Test=yes</p>", rs.get("output").getAsString());
		String info = rs.get("responseInfo").getAsString();
		assertTrue(info, info.startsWith("HTTP/1.1 200 OK") && info.contains("text/html; charset=UTF-8"));
	}

	@Test
	public void fetchPageContentThroughJavascriptPlugin() throws Exception {
		// The content returned here is the rule report text, with data and next URL, not the raw
		// HTML; realURL is the page that was fetched.
		String json = callString("fetchPageContent", siteId, base + "/list.html", null);
		Map<?, ?> rs = GSON.fromJson(json, Map.class);
		String content = (String) rs.get("content");
		assertTrue(content, content.contains("Data:[title>First]") && content.contains(base + "/list2.html"));
		assertEquals(base + "/list.html", rs.get("realURL"));
	}

	@Test
	public void unknownSiteAndUnreachablePage() throws Exception {
		// An unknown site id gives the bare message from testSiteCrawl and the same message inside
		// the formatTestReport text. Port 1 refuses the connection, and the exception name shows
		// up in the report instead of failing the call.
		assertEquals("Site not found.", callString("testSiteCrawl", 9999, null, base + "/list.html", null));
		assertTrue(callString("formatTestReport", 9999, null, base + "/list.html", "", null).contains("Site not found."));
		String refused = callString("formatTestReport", siteId, null, "http://127.0.0.1:1/", "", null);
		assertTrue(refused, refused.contains("java.net.ConnectException"));
		// Read raw, without decoding, and only checked to contain the message.
		String error = server.call("crawlRules", "fetchPageContent", 9999, base + "/list.html", null);
		assertTrue(error, error.contains("Site not found."));
	}

	@Test
	public void ruleBranches() throws Exception {
		// These rules have no labelType and act as data rules, except next. selectType html keeps
		// inner markup, selectAttr takes an attribute and resolves it against the page URL, and
		// div[ is an invalid selector.
		long site = createSite("http://example.test/dir/page", "[{\"name\":\"title\",\"selectExpress\":\"h1\"},"
				+ "{\"name\":\"body\",\"selectExpress\":\"div.b\",\"selectType\":\"html\"},"
				+ "{\"name\":\"link\",\"selectExpress\":\"a.item\",\"selectAttr\":\"href\"},"
				+ "{\"name\":\"bad\",\"selectExpress\":\"div[\"},"
				+ "{\"name\":\"next\",\"selectExpress\":\"a.next\",\"selectAttr\":\"href\",\"labelType\":\"2\"}]", null);
		// Two h1 make two rows. div.b matches once, so the second row's body is null, and the
		// relative p2 resolves against /dir/ to /dir/p2.
		String content = "<h1>A <b>1</b></h1><h1>B</h1><div class=b><i>x</i></div>"
				+ "<a class=item href='/x/1'>one</a><a class=item href='/x/2'>two</a><a class=next href='p2'>n</a>";
		Tester tester = server.context().getTester();
		TestResult rs = tester.runTest(site, null, "http://example.test/dir/page", content, null);
		List<List<DataBean>> lists = rs.getDataLists();
		assertEquals(2, lists.size());
		// Text of nested tags is flattened, so A <b>1</b> gives A 1, and /x/1 is resolved against
		// the page's host.
		assertEquals("[DataBean(name=title, value=A 1), DataBean(name=body, value=<i>x</i>), "
				+ "DataBean(name=link, value=http://example.test/x/1)]", lists.get(0).toString());
		assertEquals("[DataBean(name=title, value=B), DataBean(name=body, value=null), "
				+ "DataBean(name=link, value=http://example.test/x/2)]", lists.get(1).toString());
		assertEquals("http://example.test/dir/p2", rs.getNextUrl());
		// The invalid selector does not stop the run: its error goes to extraInfo, prefixed with
		// the rule name.
		assertTrue(rs.getExtraInfo(), rs.getExtraInfo().startsWith("bad: "));

		Long titleId = null;
		// Finds the id of the title rule in the site's rules JSON.
		for (JsonElement r : GSON.fromJson(callString("getRulesJson", site, null), JsonArray.class)) {
			if ("title".equals(r.getAsJsonObject().get("name").getAsString())) {
				titleId = r.getAsJsonObject().get("id").getAsLong();
			}
		}
		// Passing rule ids limits the run to those rules: titles only, no next URL, and no
		// extraInfo because the bad rule is not run.
		rs = tester.runTest(site, null, "http://example.test/dir/page", content, new Long[] { titleId });
		assertEquals("[[DataBean(name=title, value=A 1)], [DataBean(name=title, value=B)]]", rs.getDataLists().toString());
		assertNull(rs.getNextUrl());
		assertNull(rs.getExtraInfo());
	}
}
