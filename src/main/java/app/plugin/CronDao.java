package app.plugin;

import com.evsaro.crawler.model.Crawler_CronTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Crawl schedules of the sites (one a site).
 */
public class CronDao {
	private AppContext context;

	public CronDao(AppContext context) {
		this.context = context;
	}

	/**
	 * Saves the site's schedule (the row cronId, else the site's row, else a new one).
	 * 
	 * @return the schedule id, or null when no cron expression is given (nothing saved)
	 */
	public Long saveCron(Long siteId, Long cronId, String cronExpression, String nextLinkExpression) {
		if (StringUtils.isBlank(cronExpression)) {
			return null;
		}
		DataStore store = context.getDataStore();
		Crawler_CronTable cron = store.findById(Crawler_CronTable.class, cronId);
		if (cron == null) {
			cron = findBySite(siteId);
		}
		if (cron == null) {
			cron = new Crawler_CronTable();
		}
		cron.setSiteId(siteId);
		cron.setCronExpression(cronExpression);
		cron.setNextLinkExpression(nextLinkExpression);
		return cron.getId() == null ? store.insert(cron).getId() : store.update(cron).getId();
	}

	/**
	 * cronId, cronExpression and nextLinkExpression of the site's schedule; empty when it has none.
	 */
	public Map<String, Object> getCronParams(Long siteId) {
		Map<String, Object> params = new HashMap<String, Object>();
		Crawler_CronTable cron = findBySite(siteId);
		if (cron != null) {
			params.put("cronId", cron.getId());
			params.put("cronExpression", cron.getCronExpression());
			params.put("nextLinkExpression", cron.getNextLinkExpression());
		}
		return params;
	}

	private Crawler_CronTable findBySite(Long siteId) {
		List<Crawler_CronTable> list = context.getDataStore().queryRange("select from "
				+ Crawler_CronTable.class.getName() + " where siteId == " + siteId, 0, 1);
		return list.isEmpty() ? null : list.get(0);
	}
}
