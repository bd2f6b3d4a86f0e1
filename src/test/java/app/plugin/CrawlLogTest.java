/*
 * Exercises the crawl log DAO and the rule engine's match count against a shared TestServer,
 * covering creation, saving, paging, counting unfinished logs, finishing with a copy of the
 * counters, and expiry. Site ids come from a static counter, so each test works on site ids that
 * no other test in this class uses. The age helper back-dates a log's creation to push it past the
 * 60-minute expiry that several tests rely on. Counters are keyed by the log id as a string, and
 * finish copies them onto the log.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Date;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evsaro.crawler.model.Crawler_CrawlDataLogTable;

/**
 * Crawl logs (CrawlDataLogDao) through the AppContext the start servlet builds.
 */
public class CrawlLogTest {
	private static TestServer server;
	private static CrawlDataLogDao dao;
	/**
	 * Incremented before use, so the first id is 101; these ids serve only as log site ids and no
	 * site rows are created for them.
	 */
	private static long nextSite = 100;

	@BeforeClass
	public static void start() throws Exception {
		server = TestServer.start();
		dao = server.context().getCrawlDataLogDao();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static Long newSite() {
		return ++nextSite;
	}

	/** Moves the log's creation back by the given minutes. */
	private static void age(Long id, int minutes) {
		Crawler_CrawlDataLogTable log = dao.findById(id);
		// The long literal keeps the product in long arithmetic; 61 minutes gives 3,660,000 ms.
		log.setCreateDate(new Date(System.currentTimeMillis() - minutes * 60000L));
		dao.save(log);
	}

	@Test
	public void createFindDelete() {
		Long site = newSite();
		// Registers a rate of 2.5 for queue q1, which create copies onto the log's rate field.
		server.context().getRateManager().getRates().put("q1", new RateHolder(2.5));
		Long id = dao.create(site, "task", "q1");
		Crawler_CrawlDataLogTable log = dao.findById(id);
		assertEquals(site, log.getSiteId());
		assertEquals("task", log.getTaskName());
		assertEquals("q1", log.getQueueName());
		assertFalse(log.getIsFinished());
		assertNotNull(log.getCreateDate());
		assertEquals(Double.valueOf(2.5), log.getRate());
		CrawlCounter counter = server.context().getCrawlCounter();
		// create also adds one to the CRAWL_DATA_LOG counter keyed by the site id.
		assertEquals(Integer.valueOf(1), counter.getCount(CrawlCounterKey.CRAWL_DATA_LOG.name(), String.valueOf(site)));
		dao.deleteById(id);
		assertNull(dao.findById(id));
	}

	@Test
	public void saveInsertsAndUpdates() {
		Crawler_CrawlDataLogTable log = new Crawler_CrawlDataLogTable();
		log.setSiteId(newSite());
		log.setTaskName("a");
		// save ignores this true flag on insert: the stored log comes back unfinished, with equal
		// create and update dates.
		log.setIsFinished(true);
		Long id = dao.save(log);
		Crawler_CrawlDataLogTable stored = dao.findById(id);
		assertFalse(stored.getIsFinished());
		assertEquals(stored.getCreateDate(), stored.getUpdateDate());
		stored.setTaskName("b");
		assertEquals(id, dao.save(stored));
		stored = dao.findById(id);
		assertEquals("b", stored.getTaskName());
		// An update keeps the id and leaves updateDate no earlier than createDate.
		assertFalse(stored.getUpdateDate().before(stored.getCreateDate()));
	}

	@Test
	public void pagesAllAndFinished() throws Exception {
		Long site = newSite();
		Long first = dao.create(site, "t", "q");
		// The sleeps give the three logs distinct creation times, which the newest-first order
		// checked below relies on.
		Thread.sleep(20);
		Long second = dao.create(site, "t", "q");
		Thread.sleep(20);
		Long third = dao.create(site, "t", "q");
		dao.finish(second, new Date());
		List<Crawler_CrawlDataLogTable> page = dao.findPage(site, 0, 2);
		assertEquals(2, page.size());
		// Offset 0 with size 2 gives third then second; offset 2 gives first.
		assertEquals(third, page.get(0).getId());
		assertEquals(second, page.get(1).getId());
		assertEquals(first, dao.findPage(site, 2, 2).get(0).getId());
		List<Crawler_CrawlDataLogTable> finished = dao.findFinishedPage(site, 0, 10);
		assertEquals(1, finished.size());
		assertEquals(second, finished.get(0).getId());
		// An empty result comes back as null, not an empty list, both for a site with no logs and
		// for an offset past the single finished log.
		assertNull(dao.findPage(newSite(), 0, 10));
		assertNull(dao.findFinishedPage(site, 1, 10));
	}

	@Test
	public void countUnfinishedSkipsFinishedExpiredAndOtherTasks() {
		Long site = newSite();
		dao.create(site, "t", "q");
		dao.create(site, "t", "q");
		dao.create(site, "other", "q");
		dao.finish(dao.create(site, "t", "q"), new Date());
		age(dao.create(site, "t", "q"), 61);
		// Of five logs, only the two young, unfinished ones of task t count; the other task, the
		// finished log and the 61-minute-old log are left out.
		assertEquals(2, dao.countUnfinished(site, "t"));
	}

	@Test
	public void finishCopiesCountersOnce() {
		Long id = dao.create(newSite(), "t", "q");
		String holder = String.valueOf(id);
		CrawlCounter counter = server.context().getCrawlCounter();
		counter.addCountByKey(7, CrawlCounterKey.SCHEDULE_URL_QUEUE_IN.name(), holder);
		counter.addCountByKey(5, CrawlCounterKey.SCHEDULE_URL_QUEUE_OUT.name(), holder);
		counter.addCountByKey(4, CrawlCounterKey.SCHEDULE_DATA_COUNT.name(), holder);
		counter.addCountByKey(3, CrawlCounterKey.SCHEDULE_URL_DEPLOY_SUCCESS.name(), holder);
		counter.addCountByKey(2, CrawlCounterKey.SCHEDULE_URL_FETCH_EXCEPTION.name(), holder);
		counter.addCountByKey(1, CrawlCounterKey.SCHEDULE_URL_RULES_ERROR.name(), holder);
		// A date one second in the past tells the stored finish date apart from the time of the
		// call.
		Date finished = new Date(System.currentTimeMillis() - 1000);
		dao.finish(id, finished);
		Crawler_CrawlDataLogTable log = dao.findById(id);
		assertTrue(log.getIsFinished());
		assertEquals(finished, log.getFinishDate());
		assertEquals(Integer.valueOf(7), log.getUrlQueueIn());
		assertEquals(Integer.valueOf(5), log.getUrlQueueOut());
		assertEquals(Integer.valueOf(4), log.getDataCount());
		assertEquals(Integer.valueOf(3), log.getDeploySuccess());
		assertEquals(Integer.valueOf(2), log.getUrlException());
		assertEquals(Integer.valueOf(1), log.getRulesError());
		// a second finish updates the counts but keeps the first finish date
		counter.addCountByKey(1, CrawlCounterKey.SCHEDULE_DATA_COUNT.name(), holder);
		dao.finish(id, new Date());
		log = dao.findById(id);
		assertEquals(finished, log.getFinishDate());
		// The data count is the earlier 4 plus the extra 1, read again from the counter.
		assertEquals(Integer.valueOf(5), log.getDataCount());
	}

	@Test
	public void finishExpiredFinishesTheSitesExpiredLogsAtTheExpireTime() {
		Long site = newSite();
		Long expired = dao.create(site, "t", "q");
		age(expired, 61);
		Long young = dao.create(site, "t", "q");
		Long otherSite = dao.create(newSite(), "t", "q");
		age(otherSite, 61);
		// Expired logs get a finish date of about the call time minus the 60-minute expiry, not
		// their own creation time; the check allows 5 seconds either way.
		long before = System.currentTimeMillis();
		dao.finishExpired(site);
		Crawler_CrawlDataLogTable log = dao.findById(expired);
		assertTrue(log.getIsFinished());
		long expected = before - 60 * 60000L;
		assertTrue(Math.abs(log.getFinishDate().getTime() - expected) < 5000);
		assertFalse(dao.findById(young).getIsFinished());
		// Only logs of the given site are finished; the other site's equally old log stays open.
		assertFalse(dao.findById(otherSite).getIsFinished());
	}

	@Test
	public void finishFailsForAnUnknownLogAndFinishesALogWithoutSite() {
		try {
			// An unknown id throws CrawlException, and its message contains the id.
			dao.finish(-5L, new Date());
			fail();
		} catch (CrawlException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("-5"));
		}
		// A null site id is accepted by both create and finish.
		Long id = dao.create(null, "t", "q");
		dao.finish(id, new Date());
		assertTrue(dao.findById(id).getIsFinished());
	}

	@Test
	public void countMatchesYoungOnlyAndOfTheSite() {
		RuleEngine engine = server.context().getRuleEngine();
		Long site = newSite();
		Long young = dao.create(site, "t", "q");
		Long expired = dao.create(site, "t", "q");
		age(expired, 61);
		Long finished = dao.create(site, "t", "q");
		dao.finish(finished, new Date());
		// The expiry is 60 minutes, which is why age uses 61.
		assertEquals(60, engine.getExpireMinutes());
		// A null site matches the young log whatever its site; another site, an expired log, a
		// finished log or an unknown id each give 0.
		assertEquals(1, engine.countMatches(null, young));
		assertEquals(1, engine.countMatches(site, young));
		assertEquals(0, engine.countMatches(newSite(), young));
		assertEquals(0, engine.countMatches(site, expired));
		assertEquals(0, engine.countMatches(site, finished));
		assertEquals(0, engine.countMatches(null, -1L));
	}
}
