/*
 * Declares the calls that ApiServlet exposes under /api/crawlRules. Each method name is the URL's
 * last segment, and the parameters are read by position from the JSON array body. Results are
 * written with Gson from their runtime class, so the Object returns serialise as whatever the
 * implementation produces.
 */
package app.plugin;

import java.util.Map;

/**
 * The crawl-rules web API (sites, rules and rule tests), served at /api/crawlRules/{method}.
 */
public interface CrawlRulesApi {
	/**
	 * Method names here must stay unique, because the servlet matches by name alone and ignores
	 * parameter types.
	 */
	boolean deleteRules(Long siteId, Long verId, Long[] ruleIds, String selectorType);

	boolean importRulesJson(Long siteId, Long verId, String rulesJson);

	String getRulesJson(Long siteId, Long verId);

	String exportRulesJson(Long siteId, Long verId);

	String getSiteRulesJson(Long siteId, Long verId);

	boolean saveNextLinkVars(Long siteId, Long verId, String nextLinkExp, String maxNextPages,
			String sameSiteUrlsOnly);

	/**
	 * params is built by Gson from the JSON object at position 0.
	 */
	Long createRule(RuleParams params);

	Map<String, String> createSiteFromUrl(String url, String rules, Long cronId, String cronExpression,
			String nextLinkExpression, boolean usePlugin, String charset, String headers);

	Map<String, String> updateSiteRules(Long siteId, Long verId, String rules, Long cronId,
			String cronExpression, String nextLinkExpression, boolean isJs, Long pluginId, String charset,
			String headers);

	boolean updateRule(RuleParams params);

	boolean deleteRulesByIds(Long siteId, Long verId, Long[] ruleIds);

	/**
	 * Long[] parameters arrive as JSON arrays of numbers, and a missing trailing element arrives
	 * as null.
	 */
	String formatTestReport(Long siteId, Long verId, String url, String requestJson, Long[] ruleIds);

	String testSiteCrawl(Long siteId, Long verId, String url, Long[] ruleIds);

	String notImplemented(Long siteId, Long verId, String url);

	boolean updateRuleFields(Long siteId, Long verId, Long ruleId, String fieldName, String fieldValue);

	String fetchPageContent(Long siteId, String url, String contentRegx);

	Object runRuleTestAsObject(Long siteId, Long verId, String url, String requestJson, Long[] ruleIds);

	Object fetchSiteResponseAsObject(Long siteId, String url);
}
