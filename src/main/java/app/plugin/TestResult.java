package app.plugin;

import com.evsaro.crawler.bean.DataBean;

import java.util.List;

import lombok.Data;

/**
 * Result of a page fetch or a rule test: the page or report text, times (ms), records and next URL.
 */
@Data
public class TestResult {
	private String output;
	private long fetchTime;
	private long parseTime;
	private long totalTime;
	private int contentLength;
	private String spider;
	private String cookie;
	private String nextUrl;
	private String extraInfo;
	private int resultsPerPage;
	private List<List<DataBean>> dataLists;
	private boolean timeout;
	private String responseInfo;
}
