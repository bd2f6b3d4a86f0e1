/*
 * Keeps one alert-threshold record per site and uses it to decide whether a finished crawl should
 * send a notice. save looks up an existing record by id, then by site, and creates one only if
 * both miss; it then drops the site's cached rule so the next getCached reloads it from the store.
 * getCached turns the stored record into an AlertRule through toRule and caches it under the site
 * id as a string. checkAndAlert compares each reported count with its threshold, builds a report
 * with one line per breach, and sends it through the rule's notice template, or logs it as a
 * warning when no template is found.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_CrawlAlertTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据抓取报警表
 * 
 *
 */
public class CrawlAlertRepositoryImpl implements CrawlAlertRepository {
	private AppContext context;
	
	public CrawlAlertRepositoryImpl(AppContext context) {
		this.context = context;
	}
	
	@Override
	public Crawler_CrawlAlertTable findBySiteId(Long siteId) {
		String query = "select from " + Crawler_CrawlAlertTable.class.getName()
				+ " where siteId==" + siteId;
		DataStore store = context.getDataStore();
		List<Crawler_CrawlAlertTable> alerts = store.queryRange(query, 0, 1);
		if (alerts != null && !alerts.isEmpty()) {
			return alerts.get(0);
		}
		return null;
	}

	@Override
	public Long save(Long id, Long siteId, Integer urlQueueOut, Integer dataCount, Integer urlException,
			Integer rulesError, Long emailNoticeId) {
		DataStore store = context.getDataStore();
		Crawler_CrawlAlertTable alert = null;
		if(id != null) {
			alert = store.findById(Crawler_CrawlAlertTable.class, id);
		}
		if(alert == null) {
			alert = this.findBySiteId(siteId);
		}
		if(alert == null) {
			alert = new Crawler_CrawlAlertTable();
		}
		alert.setCreateDate(new Date());
		alert.setSiteId(siteId);
		alert.setUrlQueueOut(urlQueueOut);
		alert.setDataCount(dataCount);
		alert.setRulesError(rulesError);
		alert.setUrlException(urlException);
		alert.setEmailNoticeId(emailNoticeId);

		// A record that came from neither lookup has no id yet, which is what sends it to insert
		// rather than update.
		if(alert.getId() == null) {
			store.insert(alert);
		} else {
			store.update(alert);
		}
		// Dropping the cached rule after the write keeps checkAndAlert from using the thresholds
		// from before this save.
		context.getCacheManager().getRuleCache().remove(siteId.toString());//删除cache
		return alert.getId();
	}
	
	/**
	 * Returns null when neither the cache nor the store has a rule; such misses are not cached, so
	 * every later call for that site queries the store again.
	 */
	public AlertRule getCached(Long siteId) {
		AlertRule rule = context.getCacheManager().getRuleCache().get(siteId.toString());
		if(rule == null) {
			Crawler_CrawlAlertTable table = findBySiteId(siteId);
			if(table != null) {
				rule = toRule(table);
				context.getCacheManager().getRuleCache().put(siteId.toString(), rule);
			}
		}
		return rule;
	}
	
	/**
	 * Copies only the four thresholds and the notice id; the site id and create date are not
	 * carried into the rule.
	 */
	public AlertRule toRule(Crawler_CrawlAlertTable poTable) {
		AlertRule rule = new AlertRule();
		rule.setDataCount(poTable.getDataCount());
		rule.setEmailNoticeId(poTable.getEmailNoticeId());
		rule.setRulesError(poTable.getRulesError());
		rule.setUrlException(poTable.getUrlException());
		rule.setUrlQueueOut(poTable.getUrlQueueOut());
		return rule;
	}
	
	/**
	 * 按站点的报警规则检查抓取统计，超出时发送报警通知
	 * @param siteId
	 * @param urlQueueOut
	 * @param dataCount
	 * @param urlException
	 * @param rulesError
	 */
	@Override
	public void checkAndAlert(Long siteId, Integer urlQueueOut, Integer dataCount, Integer urlException,
			Integer rulesError) {
		String errorReport = "";
		AlertRule rule = getCached(siteId);
		if(rule == null) {
			return;
		}
		
		if(rule.getUrlQueueOut() != null && rule.getUrlQueueOut() < urlQueueOut) {
			// Each breach is prefixed with CRLF, so a non-empty report starts with a line break.
			errorReport = errorReport + "\r\n";
			errorReport = errorReport + Messages.getMessage("crawl.alert.urlQueueOut", urlQueueOut, rule.getUrlQueueOut());
		}
		
		if(rule.getDataCount() != null && rule.getDataCount() < dataCount) {
			errorReport = errorReport + "\r\n";
			errorReport = errorReport + Messages.getMessage("crawl.alert.dataCount", dataCount, rule.getDataCount());
		}
		
		if(rule.getUrlException() !=null && rule.getUrlException() < urlException) {
			errorReport = errorReport + "\r\n";
			errorReport = errorReport + Messages.getMessage("crawl.alert.urlException", urlException, rule.getUrlException());
		}
		
		if(rule.getRulesError() != null && rule.getRulesError() < rulesError) {
			errorReport = errorReport + "\r\n";
			errorReport = errorReport + Messages.getMessage("crawl.alert.rulesError", rulesError, rule.getRulesError());
		}
		
		// An empty report means no threshold was exceeded, so nothing is looked up or sent.
		if(!"".equals(errorReport)) {
			Crawler_SiteTable site = context.getSiteDao().findSite(siteId);
			String title = Messages.getMessage("crawl.alert.title", site.getName());
			NoticeTemplate noticeTemplate = context.getNotifier().findById(rule.getEmailNoticeId());
			if(noticeTemplate != null) {
				// Receivers are stored as one semicolon-separated string, e.g. "a;b" gives two
				// recipients.
				String[] receivers = noticeTemplate.getReceivers().split(";");
				String content = noticeTemplate.getTemplateContent();
				Map<String, Object> replaceValues = new HashMap<String, Object>();
				replaceValues.put("ERROR_REPORT", errorReport);
				// A template with text gets its ERROR_REPORT placeholder filled with the report; a
				// null or empty template sends the bare report instead.
				if(content != null && !"".equals(content)) {
					content = TemplateFiller.fill(replaceValues, content);
				} else {
					content = errorReport;
				}
				context.getNotifier().send(content, title, null, null, receivers, null);
			} else {
				Logger.warn(errorReport);
			}
			
		}
	}
}
