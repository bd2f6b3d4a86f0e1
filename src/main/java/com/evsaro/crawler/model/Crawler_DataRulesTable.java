/*
 * JDO-persisted extraction rule of one rules version, with Lombok accessors and a full constructor
 * that sets each field in declaration order. RulesDao selects, orders, updates and deletes these
 * rows by rulesVerId, index and searchMode, and Tester.applyRules turns selectExpress, selectAttr,
 * selectType and labelType into values. Only id, rulesVerId, cronId and index are numbers; the
 * rest are Strings.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PrimaryKeyHolder;

import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

/**
 * One extraction rule of a site's rules version (one field per constructor parameter).
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_DataRulesTable implements PrimaryKeyHolder {
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	/**
	 * listRulesByVersion filters on this, updateRule copies the stored value back when the
	 * incoming rule has none, and belongs compares it or looks up its version's site.
	 */
	@Persistent
	private Long rulesVerId;
	/**
	 * applyRules uses the name as the record field name and selector error prefix;
	 * RulesDao.findRule matches version, name and labelType together.
	 */
	@Persistent
	private String name;
	/**
	 * Stored as text: applyRules makes "1" or null a record column and "2" a next-URL source using
	 * its first value; other values are skipped.
	 */
	@Persistent
	private String labelType;
	/**
	 * defaultValue, labelCombination, selectorExpression and selectExpress are the columns
	 * declared 2000 long.
	 */
	@Persistent
	@Column(length = 2000)
	private String defaultValue;
	@Persistent
	@Column(length = 2000)
	private String labelCombination;
	@Persistent
	private String displayMode;
	@Persistent
	@Column(name = "RULE_POSITION")
	private String position;
	/**
	 * Lombok names the accessors getIsAbsolute and setIsAbsolute, so updateRuleFields sees this
	 * property as isAbsolute; the constructor fills it from absoluteFlag.
	 */
	@Persistent
	private String isAbsolute;
	@Persistent
	private String absoluteUrlBase;
	@Persistent
	private String absoluteUrlRegex;
	@Persistent
	private String trimFlag;
	@Persistent
	private String filterRegex;
	@Persistent
	private String replaceFrom;
	@Persistent
	private String replaceTo;
	@Persistent
	private String attrName;
	@Persistent
	private String dataType;
	@Persistent
	private String multiValue;
	@Persistent
	private String required;
	/**
	 * RulesDao.removeRules compares its selectorType argument with this field when choosing which
	 * rules to delete.
	 */
	@Persistent
	private String searchMode;
	@Persistent
	private String sortOrder;
	@Persistent
	private String pageMode;
	@Persistent
	private String maxPages;
	@Persistent
	private String pageRegex;
	@Persistent
	private String pageStep;
	@Persistent
	private String pageStart;
	@Persistent
	private String pageEnd;
	@Persistent
	private String pageTimeout;
	@Persistent
	private String pageSize;
	@Persistent
	private String fetchMode;
	@Persistent
	private String retryCount;
	@Persistent
	private String retryDelay;
	@Persistent
	private String charset;
	@Persistent
	private String encodingName;
	@Persistent
	private String headerFlag;
	@Persistent
	private String userAgent;
	@Persistent
	private String referer;
	@Persistent
	private String redirectFlag;
	@Persistent
	private String timeoutMs;
	@Persistent
	private String saveFlag;
	@Persistent
	private Long cronId;
	@Persistent
	private String nextLinkFlag;
	@Persistent
	@Column(length = 2000)
	private String selectorExpression;
	@Persistent
	private String extraA;
	@Persistent
	private String extraB;
	@Persistent
	private String extraC;
	@Persistent
	private String selectorType;
	@Persistent
	private String extraD;
	@Persistent
	private String extraE;
	@Persistent
	private String extraF;
	/**
	 * Mapped to RULE_INDEX; listRulesByVersion sorts by index, ties broken by id. updateRuleFields
	 * trims and parses a new value with Integer.valueOf: " 3 " gives 3, blank gives null, "x"
	 * makes it return false.
	 */
	@Persistent
	@Column(name = "RULE_INDEX")
	private Integer index;
	/**
	 * The CSS selector jsoup runs in applyRules; a null or blank value skips the rule, and an
	 * unparsable selector is reported in extraInfo as name: message.
	 */
	@Persistent
	@Column(length = 2000)
	private String selectExpress;
	/**
	 * "html" in any case makes applyRules take each element's inner HTML instead of its text, only
	 * when selectAttr is blank.
	 */
	@Persistent
	private String selectType;
	/**
	 * Trimmed attribute read from each matched element; for href or src applyRules takes the URL
	 * resolved against the page, falling back to the raw attribute when that is empty.
	 */
	@Persistent
	private String selectAttr;
	@Persistent
	private String extraG;
	@Persistent
	private String extraH;
	@Persistent
	private String extraI;

	public Crawler_DataRulesTable() {
	}

	/**
	 * index is a primitive int here, so rules built through this constructor never have a null
	 * index.
	 */
	public Crawler_DataRulesTable(Long id, Long rulesVerId, String name, String labelType, String defaultValue,
			String labelCombination, String displayMode, String position, String absoluteFlag, String absoluteUrlBase,
			String absoluteUrlRegex, String trimFlag, String filterRegex, String replaceFrom, String replaceTo,
			String attrName, String dataType, String multiValue, String required, String searchMode, String sortOrder,
			String pageMode, String maxPages, String pageRegex, String pageStep, String pageStart, String pageEnd,
			String pageTimeout, String pageSize, String fetchMode, String retryCount, String retryDelay,
			String charset, String encodingName, String headerFlag, String userAgent, String referer,
			String redirectFlag, String timeoutMs, String saveFlag, Long cronId, String nextLinkFlag,
			String selectorExpression, String extraA, String extraB, String extraC, String selectorType,
			String extraD, String extraE, String extraF, int index, String selectExpress, String selectType,
			String selectAttr, String extraG, String extraH, String extraI) {
		this.id = id;
		this.rulesVerId = rulesVerId;
		this.name = name;
		this.labelType = labelType;
		this.defaultValue = defaultValue;
		this.labelCombination = labelCombination;
		this.displayMode = displayMode;
		this.position = position;
		this.isAbsolute = absoluteFlag;
		this.absoluteUrlBase = absoluteUrlBase;
		this.absoluteUrlRegex = absoluteUrlRegex;
		this.trimFlag = trimFlag;
		this.filterRegex = filterRegex;
		this.replaceFrom = replaceFrom;
		this.replaceTo = replaceTo;
		this.attrName = attrName;
		this.dataType = dataType;
		this.multiValue = multiValue;
		this.required = required;
		this.searchMode = searchMode;
		this.sortOrder = sortOrder;
		this.pageMode = pageMode;
		this.maxPages = maxPages;
		this.pageRegex = pageRegex;
		this.pageStep = pageStep;
		this.pageStart = pageStart;
		this.pageEnd = pageEnd;
		this.pageTimeout = pageTimeout;
		this.pageSize = pageSize;
		this.fetchMode = fetchMode;
		this.retryCount = retryCount;
		this.retryDelay = retryDelay;
		this.charset = charset;
		this.encodingName = encodingName;
		this.headerFlag = headerFlag;
		this.userAgent = userAgent;
		this.referer = referer;
		this.redirectFlag = redirectFlag;
		this.timeoutMs = timeoutMs;
		this.saveFlag = saveFlag;
		this.cronId = cronId;
		this.nextLinkFlag = nextLinkFlag;
		this.selectorExpression = selectorExpression;
		this.extraA = extraA;
		this.extraB = extraB;
		this.extraC = extraC;
		this.selectorType = selectorType;
		this.extraD = extraD;
		this.extraE = extraE;
		this.extraF = extraF;
		this.index = index;
		this.selectExpress = selectExpress;
		this.selectType = selectType;
		this.selectAttr = selectAttr;
		this.extraG = extraG;
		this.extraH = extraH;
		this.extraI = extraI;
	}

	@Override
	public Object primaryKey() {
		return id;
	}
}
