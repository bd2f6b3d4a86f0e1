package app.plugin;

import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.Date;

/**
 * The crawled sites.
 */
public class SiteDao {
	private AppContext context;

	public SiteDao(AppContext context) {
		this.context = context;
	}

	public Crawler_SiteTable findSite(Long id) {
		return context.getDataStore().findById(Crawler_SiteTable.class, id);
	}

	/**
	 * Sets the site's update date to now.
	 */
	public void touchSite(Long id) {
		Crawler_SiteTable site = findSite(id);
		if (site != null) {
			site.setUpdateDate(new Date());
			context.getDataStore().update(site);
		}
	}

	/**
	 * A new site fetched through plugin pluginId when usePlugin; an HTTP request row holds charset and headers
	 * when either is given. The site model keeps no site type: siteType is not stored.
	 */
	public Crawler_SiteTable createSite(String name, String url, Integer siteType, Long pluginId, boolean usePlugin,
			String charset, String headers) {
		Crawler_SiteTable site = new Crawler_SiteTable();
		site.setName(name);
		site.setUrl(url);
		site.setJavaScript(usePlugin);
		site.setUrlfetchPluginId(usePlugin ? pluginId : null);
		site.setHttpRequestId(context.getHttpRequestDao().saveHttpRequest(null, charset, headers));
		Date now = new Date();
		site.setCreateDate(now);
		site.setUpdateDate(now);
		return context.getDataStore().insert(site);
	}

	/**
	 * Saves the fetch settings of the site: javascript fetching through pluginId (else the site's plugin, else
	 * the default plugin), charset and headers.
	 * 
	 * @return the plugin id in force, null when the site is not fetched through a plugin
	 */
	public Long updateSiteConfig(Crawler_SiteTable site, boolean isJs, Long pluginId, String charset, String headers) {
		if (!isJs) {
			pluginId = null;
		} else if (pluginId == null) {
			pluginId = site.getUrlfetchPluginId() != null ? site.getUrlfetchPluginId()
					: context.getPluginService().getDefaultPluginId();
		}
		site.setJavaScript(pluginId != null);
		site.setUrlfetchPluginId(pluginId);
		site.setHttpRequestId(context.getHttpRequestDao().saveHttpRequest(site.getHttpRequestId(), charset, headers));
		site.setUpdateDate(new Date());
		context.getDataStore().update(site);
		return pluginId;
	}
}
