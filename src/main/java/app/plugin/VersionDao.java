package app.plugin;

import com.evsaro.crawler.model.Crawler_RulesVersionTable;

import java.util.Date;
import java.util.List;

/**
 * Versions of a site's rules.
 */
public class VersionDao {
	private AppContext context;

	public VersionDao(AppContext context) {
		this.context = context;
	}

	/**
	 * The site's newest rules version; the first one is created when the site has none.
	 */
	public Crawler_RulesVersionTable findLatestVersion(Long siteId) {
		DataStore store = context.getDataStore();
		List<Crawler_RulesVersionTable> list = store.queryRange("select from "
				+ Crawler_RulesVersionTable.class.getName() + " where siteId == " + siteId + " order by id descending", 0, 1);
		if (!list.isEmpty()) {
			return list.get(0);
		}
		Crawler_RulesVersionTable ver = new Crawler_RulesVersionTable();
		ver.setSiteId(siteId);
		ver.setCreateDate(new Date());
		return store.insert(ver);
	}
}
