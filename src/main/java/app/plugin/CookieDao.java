/*
 * Reads a site's stored cookie rows through the data store and copies name, value, domain and path
 * into new cookie objects.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_CookieTable;
import com.evsaro.plugin.bo.HttpCookieBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cookies stored for the sites.
 */
public class CookieDao {
	private AppContext context;

	public CookieDao(AppContext context) {
		this.context = context;
	}

	/**
	 * At most max cookies of the site.
	 */
	public List<HttpCookieBo> findCookies(Long siteId, int max) {
		// Ordering by id ascending makes repeated calls return the same leading cookies.
		List<Crawler_CookieTable> rows = context.getDataStore().queryRange("select from "
				+ Crawler_CookieTable.class.getName() + " where siteId == " + siteId + " order by id ascending", 0, max);
		// A fresh list is returned each time, and it is empty when the site has no rows.
		List<HttpCookieBo> cookies = new ArrayList<HttpCookieBo>();
		for (Crawler_CookieTable row : rows) {
			HttpCookieBo c = new HttpCookieBo();
			c.setName(row.getName());
			c.setValue(row.getValue());
			c.setDomain(row.getDomain());
			c.setPath(row.getPath());
			cookies.add(c);
		}
		return cookies;
	}
}
