/*
 * A mutable carrier of one rule's fields. Lombok generates a getter and setter for each of its 56
 * fields, and all of them start null. Only siteId, id, rulesVerId and cronId are Long; every other
 * field is a String, so numbers and flags arrive as text and must be converted by the code that
 * reads them.
 */
package app.plugin;

import lombok.Getter;
import lombok.Setter;

/**
 * The fields of one rule as the web API and the facade pass them (see Crawler_DataRulesTable).
 */
@Getter
@Setter
public class RuleParams {
	/**
	 * Ids are boxed Longs rather than primitives, so a request that gives none leaves them null
	 * instead of zero.
	 */
	private Long siteId;
	private Long id;
	private Long rulesVerId;
	private String name;
	private String labelType;
	private String defaultValue;
	private String labelCombination;
	private String displayMode;
	private String position;
	private String absoluteFlag;
	private String absoluteUrlBase;
	private String absoluteUrlRegex;
	private String trimFlag;
	private String filterRegex;
	private String replaceFrom;
	private String replaceTo;
	private String attrName;
	private String dataType;
	private String multiValue;
	private String required;
	private String searchMode;
	private String sortOrder;
	private String pageMode;
	private String maxPages;
	private String pageRegex;
	private String pageStep;
	private String pageStart;
	private String pageEnd;
	private String pageTimeout;
	private String pageSize;
	private String fetchMode;
	private String retryCount;
	private String retryDelay;
	private String charset;
	private String encodingName;
	private String headerFlag;
	private String userAgent;
	private String referer;
	private String redirectFlag;
	private String timeoutMs;
	private String saveFlag;
	private Long cronId;
	private String nextLinkFlag;
	private String extraA;
	private String extraB;
	private String extraC;
	private String extraD;
	private String extraE;
	private String extraF;
	private String selectExpress;
	private String selectType;
	private String selectAttr;
	private String extraG;
	private String extraH;
	private String extraI;
	private String href;
}
