package app.plugin;

import com.evsaro.crawler.bean.DataBean;
import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_SiteTable;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Selector;

/**
 * Tests a site's rules on given content or on a fetched page; applyRules is the one place rules are applied.
 */
public class Tester {
	private AppContext context;

	public Tester(AppContext context) {
		this.context = context;
	}

	/**
	 * The site's rules of version verId (only ruleIds when given) applied to content, or to url's page when content is
	 * empty. A failed fetch is reported in the output (the facade's caller would otherwise get null).
	 */
	public TestResult runTest(Long siteId, Long verId, String url, String content, Long[] ruleIds) throws IOException {
		long start = System.currentTimeMillis();
		Crawler_SiteTable site = siteId == null ? null : context.getSiteDao().findSite(siteId);
		if (site == null) {
			TestResult result = new TestResult();
			result.setOutput(Messages.getMessage("site.not.found"));
			return result;
		}
		FetchConfig config = context.getFetchConfigFactory().buildConfig(site, verId, ruleIds);
		TestResult result;
		String baseUrl = url;
		if (content == null || content.isEmpty()) {
			HttpClient client = context.getHttpService().createClient(null);
			try {
				result = client.fetch(config, url);
			} catch (IOException e) {
				// the report shows the failure instead of the page
				AppLog.warn(e);
				result = new TestResult();
				result.setOutput(e.toString());
				result.setTimeout(e instanceof SocketTimeoutException);
				return result;
			}
			content = result.getOutput();
			baseUrl = client.getRealUrl();
		} else {
			result = new TestResult();
			result.setContentLength(content.length());
		}
		applyRules(result, content, baseUrl, config.getRules());
		result.setTotalTime(System.currentTimeMillis() - start);
		return result;
	}

	/**
	 * Applies rules to html: each rule with a CSS selectExpress gives one value per element (its selectAttr, absolute
	 * for href/src; else its html when selectType is html, else its text). The i-th values of the labelType 1 rules
	 * form record i; the first value of a labelType 2 rule is the next URL. Output = the records as text, or the page
	 * when there are none; bad selectors are reported in extraInfo.
	 */
	public static void applyRules(TestResult result, String html, String baseUrl, List<Crawler_DataRulesTable> rules) {
		long start = System.currentTimeMillis();
		Document doc = Jsoup.parse(html == null ? "" : html, baseUrl == null ? "" : baseUrl);
		List<String> names = new ArrayList<String>();
		List<List<String>> columns = new ArrayList<List<String>>();
		StringBuilder errors = new StringBuilder();
		String nextUrl = null;
		int rows = 0;
		if (rules != null) {
			for (Crawler_DataRulesTable rule : rules) {
				String expr = rule.getSelectExpress();
				if (expr == null || expr.trim().isEmpty()) {
					continue;
				}
				List<String> values;
				try {
					values = select(doc, expr, rule.getSelectAttr(), rule.getSelectType());
				} catch (Selector.SelectorParseException e) {
					errors.append(rule.getName()).append(": ").append(e.getMessage()).append("\r\n");
					continue;
				}
				if ("2".equals(rule.getLabelType())) {
					if (nextUrl == null && !values.isEmpty()) {
						nextUrl = values.get(0);
					}
				} else if (rule.getLabelType() == null || "1".equals(rule.getLabelType())) {
					names.add(rule.getName());
					columns.add(values);
					rows = Math.max(rows, values.size());
				}
			}
		}
		List<List<DataBean>> dataLists = new ArrayList<List<DataBean>>();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows; i++) {
			List<DataBean> record = new ArrayList<DataBean>();
			sb.append(i + 1).append(".\r\n");
			for (int j = 0; j < names.size(); j++) {
				List<String> values = columns.get(j);
				String value = i < values.size() ? values.get(i) : null;
				record.add(new DataBean(names.get(j), value));
				sb.append(names.get(j)).append(": ").append(value == null ? "" : value).append("\r\n");
			}
			dataLists.add(record);
		}
		result.setDataLists(dataLists);
		result.setNextUrl(nextUrl);
		result.setOutput(rows == 0 ? html : sb.toString());
		if (errors.length() > 0) {
			result.setExtraInfo(errors.toString().trim());
		}
		result.setParseTime(System.currentTimeMillis() - start);
	}

	private static List<String> select(Document doc, String expr, String attr, String selectType) {
		List<String> values = new ArrayList<String>();
		for (Element el : doc.select(expr)) {
			if (attr != null && !attr.trim().isEmpty()) {
				String name = attr.trim();
				String value = "href".equalsIgnoreCase(name) || "src".equalsIgnoreCase(name) ? el.absUrl(name) : "";
				values.add(value.isEmpty() ? el.attr(name) : value);
			} else if ("html".equalsIgnoreCase(selectType)) {
				values.add(el.html());
			} else {
				values.add(el.text());
			}
		}
		return values;
	}
}
