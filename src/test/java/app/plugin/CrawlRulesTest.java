/*
 * Drives the crawlRules web API through TestServer.call and checks the stored sites, versions,
 * rules and HTTP settings through the context's DAOs. The call helper parses results that arrive
 * as JSON text a second time and fails the test on any error object. Each createSite uses a fresh
 * host name from a static counter, and the returned site name is that host with dots turned into
 * underscores. A rule with labelType 2 brings three SYS_VAR next-link variables with it, which is
 * why rule counts go from two to five. Other tests cover matching rules by id or by name on
 * update, importing rules between sites, and the plugin branch of site creation.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_SiteTable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Sites and rules through the crawlRules web API (CrawlRulesApi).
 */
public class CrawlRulesTest {
	/**
	 * Two selector rules: title takes the text of h1, and next takes the href of a.next and,
	 * through labelType 2, adds the next-link variables.
	 */
	private static final String RULES = "[{\"name\":\"title\",\"selectExpress\":\"h1\",\"selectType\":\"text\"},"
			+ "{\"name\":\"next\",\"selectExpress\":\"a.next\",\"selectAttr\":\"href\",\"labelType\":\"2\"}]";
	private static TestServer server;
	/**
	 * Incremented before each site is created, so every site gets its own host name.
	 */
	private static int sites;

	@BeforeClass
	public static void start() throws Exception {
		server = TestServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** Calls the API; a String result holding JSON is parsed once more. */
	private static JsonElement call(String method, Object... args) throws Exception {
		// server.call returns the raw response body, which is parsed here.
		String body = server.call("crawlRules", method, args);
		JsonElement e = JsonParser.parseString(body);
		// Any object with an error key fails the test, with the body as the message.
		assertFalse(body, e.isJsonObject() && e.getAsJsonObject().has("error"));
		// Only strings that start with [ or { are parsed again; (?s) lets the dot match newlines
		// in multi-line JSON.
		if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("(?s)[\\[{].*")) {
			return JsonParser.parseString(e.getAsString());
		}
		return e;
	}

	/** A new site from a URL with the given rules (no plugin); its createSiteFromUrl result. */
	private static JsonObject createSite(String rules, String cron, String charset, String headers) throws Exception {
		// Arguments in order: URL, rules JSON, null, cron, next-link expression, JavaScript flag,
		// charset and headers.
		return call("createSiteFromUrl", "http://www.s" + (++sites) + ".test/list.html", rules, null, cron, "${next}",
				false, charset, headers).getAsJsonObject();
	}

	private static Long id(JsonObject o, String key) {
		return o.get(key).getAsLong();
	}

	/** Rules of the site's latest version by name. */
	private static Map<String, JsonObject> rules(Long siteId) throws Exception {
		Map<String, JsonObject> byName = new HashMap<String, JsonObject>();
		// A null version reads the site's latest version; rules with the same name would overwrite
		// one another in the map.
		for (JsonElement e : call("getRulesJson", siteId, null).getAsJsonArray()) {
			byName.put(e.getAsJsonObject().get("name").getAsString(), e.getAsJsonObject());
		}
		return byName;
	}

	@Test
	public void createSiteFromUrlWithSelectorRulesAndSettings() throws Exception {
		JsonObject rs = createSite(RULES, "0 0 * * *", "GBK", "X-A: 1\nX-B: b:2");
		assertEquals("1", rs.get("code").getAsString());
		// No plugin is used, so pluginId comes back as an empty string.
		assertEquals("", rs.get("pluginId").getAsString());
		assertEquals("www_s" + sites + "_test", rs.get("name").getAsString());
		Long siteId = id(rs, "siteId");
		Crawler_SiteTable site = server.context().getSiteDao().findSite(siteId);
		assertEquals("http://www.s" + sites + ".test/list.html", site.getUrl());
		assertFalse(site.getJavaScript());

		JsonObject data = call("getSiteRulesJson", siteId, null).getAsJsonObject();
		assertFalse(data.get("isJs").getAsBoolean());
		assertEquals("GBK", data.get("charset").getAsString());
		// Headers come back as the raw text that was sent.
		assertEquals("X-A: 1\nX-B: b:2", data.get("headers").getAsString());
		assertEquals(id(rs, "cronId"), id(data, "cronId"));
		assertEquals("0 0 * * *", data.get("cronExpression").getAsString());
		assertEquals("${next}", data.get("nextLinkExpression").getAsString());
		Map<String, JsonObject> rules = rules(siteId);
		// title, next and the three next-link variables of the labelType 2 rule
		assertEquals(5, data.get("rules").getAsJsonArray().size());
		assertEquals("h1", rules.get("title").get("selectExpress").getAsString());
		// A rule without a searchMode is stored as csspath, and title is stored with index 1001.
		assertEquals("csspath", rules.get("title").get("searchMode").getAsString());
		assertEquals(1001, rules.get("title").get("index").getAsInt());
		assertEquals(id(rs, "rulesVerId"), id(rules.get("title"), "rulesVerId"));
		// next is marked absolute, and the site's nextLinkExpression ${next} becomes the default
		// value of SYS_VAR_NEXTLINKEXPRESS.
		assertEquals("true", rules.get("next").get("isAbsolute").getAsString());
		assertEquals("${next}", rules.get("SYS_VAR_NEXTLINKEXPRESS").get("defaultValue").getAsString());

		// The header map splits each line at its first colon only, so X-B keeps the value b:2.
		HttpRequestConfig cfg = server.context().getHttpRequestDao().findHttpRequestConfig(site.getHttpRequestId());
		assertEquals("1", cfg.getHeaders().get("X-A"));
		assertEquals("b:2", cfg.getHeaders().get("X-B"));
	}

	@Test
	public void updateSiteRulesRemovesRulesMissingFromTheList() throws Exception {
		JsonObject rs = createSite(RULES, "0 0 * * *", "GBK", "X-A: 1");
		Long siteId = id(rs, "siteId");
		Long titleId = id(rules(siteId).get("title"), "id");
		// Keeps title's id but renames it head with selector h2, and adds body; next and its three
		// variables are missing from the list and are removed.
		String rules = "[{\"id\":\"" + titleId + "\",\"name\":\"head\",\"selectExpress\":\"h2\"},{\"name\":\"body\"}]";
		// With the existing cronId and a new expression, the same cron is updated; empty headers
		// remove them from the site data.
		JsonObject up = call("updateSiteRules", siteId, null, rules, id(rs, "cronId"), "1 1 * * *", null, false, null,
				"UTF-8", "").getAsJsonObject();
		assertEquals("1", up.get("code").getAsString());
		assertEquals(id(rs, "cronId"), id(up, "cronId"));
		// Updating the rules keeps the same version.
		assertEquals(rs.get("rulesVerId"), up.get("rulesVerId"));
		Map<String, JsonObject> after = rules(siteId);
		// Only head and body remain out of the five rules that were there.
		assertEquals(2, after.size());
		assertEquals(titleId, id(after.get("head"), "id"));
		assertEquals("h2", after.get("head").get("selectExpress").getAsString());
		JsonObject data = call("getSiteRulesJson", siteId, null).getAsJsonObject();
		assertEquals("UTF-8", data.get("charset").getAsString());
		assertFalse(data.has("headers"));
		assertEquals("1 1 * * *", data.get("cronExpression").getAsString());
		// an id that no longer exists: the rule is found by its name
		rules = "[{\"id\":\"" + (titleId + 1000) + "\",\"name\":\"head\",\"selectExpress\":\"h3\"}]";
		call("updateSiteRules", siteId, null, rules, null, null, null, false, null, null, null);
		after = rules(siteId);
		// The unknown id falls back on the name, so head keeps its original id and takes selector
		// h3.
		assertEquals(titleId, id(after.get("head"), "id"));
		assertEquals("h3", after.get("head").get("selectExpress").getAsString());
	}

	@Test
	public void exportAndImportRulesReusesRulesOfSameNameAndLabelType() throws Exception {
		Long from = id(createSite(RULES, null, null, null), "siteId");
		// The target site already has a title rule with selector p.
		Long to = id(createSite("[{\"name\":\"title\",\"selectExpress\":\"p\"}]", null, null, null), "siteId");
		Long toTitle = id(rules(to).get("title"), "id");
		String json = call("exportRulesJson", from, null).toString();
		// Export gives the same JSON as getRulesJson for the latest version.
		assertEquals(json, call("getRulesJson", from, null).toString());

		// title matches by name and labelType, so it keeps its id and takes h1; the other four
		// rules are added, giving five.
		assertTrue(call("importRulesJson", to, null, json).getAsBoolean());
		Map<String, JsonObject> imported = rules(to);
		assertEquals(5, imported.size());
		assertEquals(toTitle, id(imported.get("title"), "id"));
		assertEquals("h1", imported.get("title").get("selectExpress").getAsString());
		// The source site's rules are left as they were.
		assertEquals(5, rules(from).size());
		// Importing sets the target site's update date.
		assertNotNull(server.context().getSiteDao().findSite(to).getUpdateDate());
	}

	@Test
	public void saveNextLinkVarsUpdatesTheVersionsVariables() throws Exception {
		JsonObject rs = createSite(null, null, null, null);
		Long siteId = id(rs, "siteId");
		Long verId = id(rs, "rulesVerId");
		// With no rules, the new version starts empty.
		assertEquals(0, call("getRulesJson", siteId, verId).getAsJsonArray().size());
		assertTrue(call("saveNextLinkVars", siteId, null, "${a}", "5", "true").getAsBoolean());
		// Saving the same variables twice still leaves three rules, so the second save updates
		// them instead of adding more.
		assertTrue(call("saveNextLinkVars", siteId, null, "${a}", "5", "true").getAsBoolean());
		assertEquals(3, call("getRulesJson", siteId, verId).getAsJsonArray().size());
		// With an explicit version id, the same three rules are updated: expression ${b}, max
		// times 9, match rules false.
		assertTrue(call("saveNextLinkVars", siteId, verId, "${b}", "9", "false").getAsBoolean());
		Map<String, JsonObject> vars = rules(siteId);
		assertEquals(3, vars.size());
		assertEquals("${b}", vars.get("SYS_VAR_NEXTLINKEXPRESS").get("labelCombination").getAsString());
		assertEquals("9", vars.get("SYS_VAR_NEXTPAGEMAXTIMES").get("defaultValue").getAsString());
		assertEquals("false", vars.get("SYS_VAR_NEXTLINKMATCHRULES").get("defaultValue").getAsString());
		// The match-rules variable is stored with labelType 2.
		assertEquals("2", vars.get("SYS_VAR_NEXTLINKMATCHRULES").get("labelType").getAsString());
		// saving the site's rules with a next-link rule keeps the variables' settings
		call("updateSiteRules", siteId, null, RULES, null, null, null, false, null, null, null);
		vars = rules(siteId);
		// Five rules: title, next and the same three variables, whose max-times and match-rules
		// values from the earlier save are kept.
		assertEquals(5, vars.size());
		assertEquals("${next}", vars.get("SYS_VAR_NEXTLINKEXPRESS").get("defaultValue").getAsString());
		assertEquals("9", vars.get("SYS_VAR_NEXTPAGEMAXTIMES").get("defaultValue").getAsString());
		assertEquals("false", vars.get("SYS_VAR_NEXTLINKMATCHRULES").get("defaultValue").getAsString());
	}

	@Test
	public void createUpdateAndDeleteRules() throws Exception {
		Long siteId = id(createSite(null, null, null, null), "siteId");
		// The second site supplies a foreign site id for the ownership checks below.
		Long other = id(createSite(null, null, null, null), "siteId");
		RuleParams p = new RuleParams();
		p.setSiteId(siteId);
		p.setName("price");
		p.setLabelType("1");
		p.setSearchMode("xpath");
		p.setSelectExpress("//b");
		// createRule returns the new rule id; the same params object is reused with a different
		// mode and name.
		Long xpathId = call("createRule", p).getAsLong();
		p.setSearchMode("csspath");
		p.setName("price2");
		Long cssId = call("createRule", p).getAsLong();

		// Setting the id turns the same params into an update of the csspath rule.
		p.setId(cssId);
		p.setSelectExpress("span.price");
		p.setSelectAttr("title");
		assertTrue(call("updateRule", p).getAsBoolean());
		RulesDao dao = server.context().getRulesDao();
		Crawler_DataRulesTable css = dao.getRule(cssId);
		assertEquals("span.price", css.getSelectExpress());
		// Rules made through createRule are stored with index 1000 and share the site's latest
		// version.
		assertEquals(Integer.valueOf(1000), css.getIndex());
		assertEquals(dao.getRule(xpathId).getRulesVerId(), css.getRulesVerId());

		// updateRuleFields sets one named field from a string, so "7" is stored as index 7; an
		// unknown field, cronId, or a site that does not own the rule each return false.
		assertTrue(call("updateRuleFields", siteId, null, cssId, "index", "7").getAsBoolean());
		assertTrue(call("updateRuleFields", siteId, null, cssId, "selectAttr", "src").getAsBoolean());
		assertFalse(call("updateRuleFields", siteId, null, cssId, "noSuchField", "x").getAsBoolean());
		assertFalse(call("updateRuleFields", siteId, null, cssId, "cronId", "x").getAsBoolean());
		assertFalse(call("updateRuleFields", other, null, cssId, "selectAttr", "alt").getAsBoolean());
		css = dao.getRule(cssId);
		assertEquals(Integer.valueOf(7), css.getIndex());
		assertEquals("src", css.getSelectAttr());

		// deleteRules removes only the listed ids whose search mode is xpath, so the css rule
		// survives, and a repeated call that deletes nothing returns false; deleteRulesByIds
		// refuses another site but deletes for the owner with the version given.
		Long[] both = { xpathId, cssId };
		assertFalse(call("deleteRulesByIds", other, null, both).getAsBoolean());
		assertTrue(call("deleteRules", siteId, null, both, "xpath").getAsBoolean());
		assertNull(dao.getRule(xpathId));
		assertNotNull(dao.getRule(cssId));
		assertFalse(call("deleteRules", siteId, null, both, "xpath").getAsBoolean());
		assertTrue(call("deleteRulesByIds", siteId, css.getRulesVerId(), both).getAsBoolean());
		assertNull(dao.getRule(cssId));
	}

	@Test
	public void createSiteWithPluginUsesTheDefaultJavascriptPlugin() throws Exception {
		// With the JavaScript flag set, the site uses the default JavaScript plugin as its URL
		// fetch plugin, has no HTTP request config, and has no cron because none was given.
		JsonObject rs = call("createSiteFromUrl", "http://js.test/", RULES, null, null, null, true, null, null)
				.getAsJsonObject();
		Long pluginId = id(rs, "pluginId");
		Crawler_SiteTable site = server.context().getSiteDao().findSite(id(rs, "siteId"));
		assertTrue(site.getJavaScript());
		assertEquals(pluginId, site.getUrlfetchPluginId());
		assertNull(site.getHttpRequestId());
		JsonObject data = call("getSiteRulesJson", site.getId(), null).getAsJsonObject();
		assertTrue(data.get("isJs").getAsBoolean());
		assertEquals(pluginId, id(data, "pluginId"));
		assertFalse(data.has("cronId"));

		// Updating with the JavaScript flag false clears it even though the plugin id is passed,
		// and the result then has no pluginId.
		JsonObject up = call("updateSiteRules", site.getId(), null, null, null, null, null, false, pluginId, null, null)
				.getAsJsonObject();
		assertFalse(up.has("pluginId"));
		assertFalse(server.context().getSiteDao().findSite(site.getId()).getJavaScript());
	}
}
