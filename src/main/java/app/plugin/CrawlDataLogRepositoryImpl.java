/*
 * Manages crawl-run log records: create opens an unfinished log for a site, task and queue, and
 * finish later copies the run's counters into it, marks it finished and passes the counts to the
 * alert repository. finishExpired closes a site's unfinished logs that are older than the rule
 * engine's expiry window. Counters are read from the shared CrawlCounter using the log id as a
 * string, so finish must get the same id the crawl counted against. The paging queries first fetch
 * a window of ids sorted newest first, then load the full records for those ids.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_CrawlDataLogTable;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.jdo.PersistenceManager;
import javax.jdo.Transaction;

/**
 * 数据抓取日志表
 * 
 *
 */
public class CrawlDataLogRepositoryImpl implements CrawlDataLogDao {
	private AppContext context;
	
	public CrawlDataLogRepositoryImpl(AppContext context) {
		this.context = context;
	}
	
	@Override
	public Crawler_CrawlDataLogTable findById(Long id) {
		return context.getDataStore().findById(Crawler_CrawlDataLogTable.class, id);
	}

	@Override
	public void deleteById(Long id) {
		context.getDataStore().deleteById(Crawler_CrawlDataLogTable.class, id);
	}
	
	@Override
	public void finishExpired(Long siteId) {
		GregorianCalendar now = new GregorianCalendar();
		now.setTimeInMillis(System.currentTimeMillis());
		now.add(GregorianCalendar.MINUTE, -context.getRuleEngine().getExpireMinutes());
		String sql = "select id from " + Crawler_CrawlDataLogTable.class.getName() + " where siteId==" + siteId
				+ " && isFinished==false && createDate < expireParam parameters java.util.Date expireParam";
		List<Long> ids = context.getDataStore().queryWithParam(sql, now.getTime());
		// Each id is finished in its own transaction, so a CrawlException from one stops the loop
		// and leaves the later ids unfinished until the next call.
		for (Long id : ids) {
			finish(id, now.getTime());
		}
	}

	/**
	 * 完成日志
	 */
	@Override
	public void finish(Long id, Date finishedDate) {
		// 读取数据
		String holderKey = String.valueOf(id);
		// Counters are read before the transaction opens, so the same values are written to the
		// log and later handed to the alert check.
		CrawlCounter counter = context.getCrawlCounter();
		Integer urlQueueIn = counter.getCount(CrawlCounterKey.SCHEDULE_URL_QUEUE_IN.name(), holderKey);
		Integer urlQueueOut = counter.getCount(CrawlCounterKey.SCHEDULE_URL_QUEUE_OUT.name(), holderKey);
		Integer dataCount = counter.getCount(CrawlCounterKey.SCHEDULE_DATA_COUNT.name(), holderKey);
		Integer deploySuccess = counter.getCount(CrawlCounterKey.SCHEDULE_URL_DEPLOY_SUCCESS.name(), holderKey);
		Integer urlFetchException = counter.getCount(CrawlCounterKey.SCHEDULE_URL_FETCH_EXCEPTION.name(), holderKey);
		Integer rulesError = counter.getCount(CrawlCounterKey.SCHEDULE_URL_RULES_ERROR.name(), holderKey);
		Long siteId = null;
		
		// The log is loaded and changed inside one JDO transaction; the finally block rolls back
		// if commit was not reached and closes the manager in every case.
		PersistenceManager manager = context.getDataStore().getPersistenceManager();
		Transaction tx = manager.currentTransaction();
		try {
			tx.begin();
			Crawler_CrawlDataLogTable log = manager.getObjectById(Crawler_CrawlDataLogTable.class, id);
			log.setUrlQueueIn(urlQueueIn);
			log.setUrlQueueOut(urlQueueOut);
			log.setDataCount(dataCount);
			log.setDeploySuccess(deploySuccess);
			log.setUrlException(urlFetchException);
			log.setRulesError(rulesError);
			// Counter values are overwritten on every call, but the finish date and flag are set
			// only the first time, so a repeated finish keeps the original finish date.
			if(!log.getIsFinished()) {
				log.setFinishDate(finishedDate);
				log.setIsFinished(true);
			}
			
			siteId = log.getSiteId();
			manager.makePersistent(log);
			tx.commit();
		} catch (Exception e) {
			Logger.error("finished(Long id(" + id + "), Date finishDate), Log:" + e.getMessage());
			// Because the error is rethrown, the cache update and alert check below run only after
			// a successful commit.
			throw new CrawlException("finish log " + id + ": " + e.getMessage());
		} finally {
			if (tx.isActive()) {
			     tx.rollback();
			}
			manager.close();
		}
		context.getCacheManager().getLogCache().updateField(holderKey, "FINISHEDDATE", finishedDate);
		
		// 报警
		if (siteId != null) {
			context.getAlertRepository().checkAndAlert(siteId, urlQueueOut, dataCount, urlFetchException, rulesError);
		}
	}

	/**
	 * 创建日志
	 */
	@Override
	public Long create(Long siteId, String taskName, String queueName) {
		DataStore manager = context.getDataStore();
		Crawler_CrawlDataLogTable log = new Crawler_CrawlDataLogTable();
		Date now = new Date();
		log.setCreateDate(now);
		log.setSiteId(siteId);
		log.setQueueName(queueName);
		log.setTaskName(taskName);
		log.setIsFinished(false);
		RateHolder rate = context.getRateManager().getRates().get(log.getQueueName());
		if (rate != null ) {
			log.setRate(rate.getRate());
		}

		manager.insert(log);
		context.getCrawlCounter().addCount(1, CrawlCounterKey.CRAWL_DATA_LOG.name());
		if(siteId != null) {
			context.getCrawlCounter().addCountByKey(1, CrawlCounterKey.CRAWL_DATA_LOG.name(), String.valueOf(siteId));
		}
		return log.getId();
	}

	/**
	 * 保存日志
	 */
	@Override
	public Long save(Crawler_CrawlDataLogTable log) {
		DataStore manager = context.getDataStore();
		Long id = log.getId();
		if (id != null) {
			log.setUpdateDate(new Date());
			log = manager.merge(Crawler_CrawlDataLogTable.class, id, log);
		} else {
			log.setIsFinished(false);
			log.setCreateDate(new Date());
			log.setUpdateDate(log.getCreateDate());
			manager.insert(log);
			context.getCrawlCounter().addCount(1, CrawlCounterKey.CRAWL_DATA_LOG.name());
		}
		return log.getId();
	}

	/**
	 * 统计任务未结束的数量
	 */
	@Override
	public int countUnfinished(Long siteId, String taskName) {
		String sql = "select  id from " + Crawler_CrawlDataLogTable.class.getName()
				+ " where siteId==" + siteId  + " && isFinished==false && taskName==taskNameParam parameters String taskNameParam";
		int count = 0;
		DataStore manager = context.getDataStore();
		List<Long> ids = manager.queryWithParam(sql, taskName);
		if(ids != null && !ids.isEmpty()) {
			RuleEngine engine = context.getRuleEngine();
			for (Long logId : ids) {
				if(engine.countMatches(null, logId) == 1) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * 分页查询
	 */
	@Override
	public List<Crawler_CrawlDataLogTable> findPage(Long siteId, int startPos, Integer pageSize) {
		String baseSql = "select id from " + Crawler_CrawlDataLogTable.class.getName();
		if(siteId != null) {
			baseSql = baseSql + " where siteId==" + siteId;
		}
		baseSql = baseSql + " order by createDate desc";
		DataStore manager = context.getDataStore();
		List<Long> ids = manager.queryRange(baseSql, startPos, startPos + pageSize);
		
		List<Crawler_CrawlDataLogTable> dbDatas = null;
		if (ids != null && !ids.isEmpty()) {
			baseSql = "select from " + Crawler_CrawlDataLogTable.class.getName() + " where :p.contains(id)"
					+ " order by createDate desc";
			dbDatas = manager.queryWithList(baseSql, ids);
		}
		return dbDatas;
	}

	@Override
	public List<Crawler_CrawlDataLogTable> findFinishedPage(Long siteId, int startPos, Integer pageSize) {
		String baseSql = "select id from " + Crawler_CrawlDataLogTable.class.getName() 
				+ " where siteId==" + siteId + " && isFinished == true "
				+ " order by createDate desc";
		DataStore manager = context.getDataStore();
		List<Long> ids = manager.queryRange(baseSql, startPos, startPos + pageSize);

		List<Crawler_CrawlDataLogTable> dbDatas = null;
		if (ids != null && !ids.isEmpty()) {
			baseSql = "select from " + Crawler_CrawlDataLogTable.class.getName() + " where :p.contains(id)"
					+ " order by createDate desc";
			dbDatas = manager.queryWithList(baseSql, ids);
		}
		return dbDatas;
	}

}
