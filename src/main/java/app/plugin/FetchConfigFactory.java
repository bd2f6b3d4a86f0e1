package app.plugin;

import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the fetch settings of a site, with or without its rules.
 */
public class FetchConfigFactory {
	private AppContext context;

	public FetchConfigFactory(AppContext context) {
		this.context = context;
	}

	public FetchConfig buildSiteConfig(Crawler_SiteTable site) {
		FetchConfig config = new FetchConfig();
		if (site.getHttpRequestId() != null) {
			config.setHttpRequest(context.getHttpRequestDao().findHttpRequestConfig(site.getHttpRequestId()));
		}
		return config;
	}

	/** The site's settings and its rules of version verId (latest when null), only ruleIds when given. */
	public FetchConfig buildConfig(Crawler_SiteTable site, Long verId, Long[] ruleIds) {
		FetchConfig config = buildSiteConfig(site);
		List<Crawler_DataRulesTable> rules = context.getRulesDao().findRules(site.getId(), verId);
		List<Crawler_DataRulesTable> chosen = new ArrayList<Crawler_DataRulesTable>();
		if (rules != null) {
			List<Long> ids = ruleIds == null || ruleIds.length == 0 ? null : Arrays.asList(ruleIds);
			for (Crawler_DataRulesTable rule : rules) {
				if (ids == null || ids.contains(rule.getId())) {
					chosen.add(rule);
				}
			}
		}
		config.setRules(chosen);
		return config;
	}
}
