package app.plugin;

import com.evsaro.crawler.model.Crawler_CrawlDataLogTable;

/**
 * 判断抓取日志是否仍在进行 (未结束且未过期).
 */
public class RuleEngine {
	private AppContext context;

	public RuleEngine(AppContext context) {
		this.context = context;
	}

	public int getExpireMinutes() {
		return context.getAppConfig().getInt("expire.minutes", 60);
	}

	/**
	 * 1 when the log (of the site, any site when siteId is null) is unfinished and younger than the expire minutes.
	 */
	public int countMatches(Long siteId, Long logId) {
		Crawler_CrawlDataLogTable log = context.getDataStore().findById(Crawler_CrawlDataLogTable.class, logId);
		if (log == null || (siteId != null && !siteId.equals(log.getSiteId()))
				|| Boolean.TRUE.equals(log.getIsFinished()) || log.getCreateDate() == null) {
			return 0;
		}
		long expireAt = log.getCreateDate().getTime() + getExpireMinutes() * 60000L;
		return expireAt > System.currentTimeMillis() ? 1 : 0;
	}
}
