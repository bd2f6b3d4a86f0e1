/*
 * JDO-persisted log of one crawl run for a site and queue: a finished flag, create, update and
 * finish dates, a rate and Integer counters. RuleEngine.countMatches reads siteId, isFinished and
 * createDate to decide whether the run still counts as active before its expiry.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PrimaryKeyHolder;

import java.util.Date;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

/**
 * 数据抓取日志: 一次抓取任务的计数.
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_CrawlDataLogTable implements PrimaryKeyHolder {

	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;

	@Persistent
	private Long siteId;

	@Persistent
	private String queueName;

	@Persistent
	private String taskName;

	/**
	 * RuleEngine treats only Boolean.TRUE as finished, so a null flag counts as unfinished.
	 */
	@Persistent
	private Boolean isFinished;

	/**
	 * A null createDate makes RuleEngine count the log as not running; otherwise the run expires
	 * createDate plus expire.minutes (default 60) later, e.g. 60 * 60000 = 3,600,000 ms after
	 * creation.
	 */
	@Persistent
	private Date createDate;

	@Persistent
	private Date updateDate;

	@Persistent
	private Date finishDate;

	/**
	 * A Double, like the rate a RateHolder carries.
	 */
	@Persistent
	private Double rate;

	@Persistent
	private Integer urlQueueIn;

	@Persistent
	private Integer urlQueueOut;

	@Persistent
	private Integer dataCount;

	@Persistent
	private Integer deploySuccess;

	@Persistent
	private Integer urlException;

	@Persistent
	private Integer rulesError;

	public Crawler_CrawlDataLogTable() {
	}

	@Override
	public Object primaryKey() {
		return id;
	}
}
