/*
 * Stores a start URL row for a site, with an optional parent, through the context's data store.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_UrlTable;

/**
 * Start URLs of the sites.
 */
public class UrlDao {
	private AppContext context;

	public UrlDao(AppContext context) {
		this.context = context;
	}

	public Long saveUrl(String url, Long siteId, Long parentId) {
		Crawler_UrlTable row = new Crawler_UrlTable();
		row.setUrl(url);
		row.setSiteId(siteId);
		row.setParentId(parentId);
		// Returns the id read from the object that insert hands back, so the caller gets the key
		// the store assigned.
		return context.getDataStore().insert(row).getId();
	}
}
