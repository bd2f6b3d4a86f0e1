/*
 * Checks alert rules stored per site and the notice mailed when a crawl's counts exceed them,
 * using a local GreenMail SMTP server and one shared TestServer. Class setup starts the mail
 * server and sets the smtp host and port system properties before TestServer starts. Each test
 * begins with empty mailboxes, so message counts and indexes see only mail sent by that test.
 * Sites come from the site DAO, and rules from the repository's save, whose last argument picks
 * the notice.
 */
package app.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import javax.mail.Address;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evsaro.crawler.model.Crawler_CrawlAlertTable;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.icegreen.greenmail.util.ServerSetupTest;

/**
 * Alert rules (CrawlAlertRepository) and the notice mailed when a finished crawl breaks them.
 */
public class CrawlAlertTest {
	private static GreenMail mail;
	private static TestServer server;
	private static CrawlAlertRepository alerts;

	@BeforeClass
	public static void start() throws Exception {
		ServerSetup smtp = ServerSetupTest.SMTP.createCopy("127.0.0.1");
		mail = new GreenMail(smtp);
		mail.start();
		// Points the application's mail sending at the GreenMail server; these are set before
		// TestServer starts.
		System.setProperty("mail.smtp.host", "127.0.0.1");
		System.setProperty("mail.smtp.port", String.valueOf(smtp.getPort()));
		server = TestServer.start();
		alerts = server.context().getAlertRepository();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
		mail.stop();
	}

	@Before
	public void purge() throws Exception {
		// Without this, mail from earlier tests would shift the getReceivedMessages indexes and
		// break the zero-count checks.
		mail.purgeEmailFromAllMailboxes();
	}

	/** A new site with an alert rule mailing notice 1 (shipped: admin@localhost, "Crawl alert for site:${ERROR_REPORT}"). */
	private Long siteWithRule(String name, Integer urlQueueOut, Integer dataCount, Integer urlException, Integer rulesError) {
		// The first save argument is the rule id, left null so the rule is stored for the site;
		// thresholds may be null.
		Long site = site(name);
		alerts.save(null, site, urlQueueOut, dataCount, urlException, rulesError, 1L);
		return site;
	}

	private Long site(String name) {
		// The URL is built from the name, so each test site gets a distinct URL; the other
		// createSite arguments are null or false.
		return server.context().getSiteDao().createSite(name, "http://127.0.0.1/" + name, null, null, false, null, null).getId();
	}

	@Test
	public void saveAndFindBySite() {
		Long site = siteWithRule("s1", 10, 20, 3, 4);
		Crawler_CrawlAlertTable rule = alerts.findBySiteId(site);
		assertEquals(Integer.valueOf(10), rule.getUrlQueueOut());
		assertEquals(Integer.valueOf(20), rule.getDataCount());
		assertEquals(Integer.valueOf(3), rule.getUrlException());
		assertEquals(Integer.valueOf(4), rule.getRulesError());
		assertEquals(Long.valueOf(1), rule.getEmailNoticeId());
		// saving again for the site (no id) updates its one rule
		assertEquals(rule.getId(), alerts.save(null, site, 11, null, null, null, 2L));
		rule = alerts.findBySiteId(site);
		assertEquals(Integer.valueOf(11), rule.getUrlQueueOut());
		// A null threshold overwrites the earlier value rather than keeping it: dataCount was 20
		// and is now null.
		assertEquals(null, rule.getDataCount());
		assertEquals(Long.valueOf(2), rule.getEmailNoticeId());
	}

	@Test
	public void finishedCrawlOverTheRuleMailsTheFilledNotice() throws Exception {
		Long site = siteWithRule("s2", 10, null, null, null);
		CrawlDataLogDao logs = server.context().getCrawlDataLogDao();
		Long log = logs.create(site, "t", "q");
		// Adds 11 to the queue-out counter keyed by the log id as a string; with the rule's
		// threshold of 10, finishing the log should mail one alert, and the test waits up to five
		// seconds for it.
		server.context().getCrawlCounter().addCountByKey(11, CrawlCounterKey.SCHEDULE_URL_QUEUE_OUT.name(), String.valueOf(log));
		logs.finish(log, new Date());
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage message = mail.getReceivedMessages()[0];
		assertEquals(Messages.getMessage("crawl.alert.title", "s2"), message.getSubject());
		assertArrayEquals(new Address[] { new InternetAddress("admin@localhost") }, message.getAllRecipients());
		// Line endings are turned into newlines so the body matches the notice template with
		// ${ERROR_REPORT} replaced by a newline and the queue-out message for 11 over 10.
		String body = ((String) message.getContent()).replace("\r\n", "\n");
		assertEquals("Crawl alert for site:\n" + Messages.getMessage("crawl.alert.urlQueueOut", 11, 10), body.trim());
	}

	/** Each count alerts when it exceeds the rule's value. */
	@Test
	public void eachComparisonDirection() throws Exception {
		Long site = siteWithRule("s3", 10, 10, 5, 5);
		// Counts equal to the thresholds, and then counts below them, must both stay silent, so an
		// alert needs a count strictly greater than its threshold.
		alerts.checkAndAlert(site, 10, 10, 5, 5);
		alerts.checkAndAlert(site, 9, 9, 4, 4);
		assertEquals(0, mail.getReceivedMessages().length);
		// Every count is one above its threshold, and the one mail lists all four messages, each
		// with the actual count followed by the threshold.
		alerts.checkAndAlert(site, 11, 11, 6, 6);
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		String body = (String) mail.getReceivedMessages()[0].getContent();
		assertTrue(body.contains(Messages.getMessage("crawl.alert.urlQueueOut", 11, 10)));
		assertTrue(body.contains(Messages.getMessage("crawl.alert.dataCount", 11, 10)));
		assertTrue(body.contains(Messages.getMessage("crawl.alert.urlException", 6, 5)));
		assertTrue(body.contains(Messages.getMessage("crawl.alert.rulesError", 6, 5)));
		// a rule saved again is the one checked next
		alerts.save(null, site, 5, null, null, null, 1L);
		// The saved rule now has threshold 5 for queue-out and null for the rest; 7 over 5 must
		// appear in the second mail.
		alerts.checkAndAlert(site, 7, 0, 0, 0);
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		body = (String) mail.getReceivedMessages()[1].getContent();
		assertTrue(body, body.contains(Messages.getMessage("crawl.alert.urlQueueOut", 7, 5)));
	}

	@Test
	public void noMailWithoutRuleOrNotice() {
		// A site with no rule sends nothing, however large the counts.
		alerts.checkAndAlert(site("s4"), 1000, 1000, 0, 0);
		Long other = site("s5");
		// The rule refers to notice 99, and although 1000 exceeds 10, the test expects no mail.
		alerts.save(null, other, 10, null, null, null, 99L);
		alerts.checkAndAlert(other, 1000, 0, 0, 0);
		assertEquals(0, mail.getReceivedMessages().length);
	}
}
