/*
 * JDO-persisted alert settings of a site: four Integer counters named like those of
 * Crawler_CrawlDataLogTable, a linked email notice id and a creation date, with Lombok accessors.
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
 * 站点的报警规则.
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_CrawlAlertTable implements PrimaryKeyHolder {

	/**
	 * Generated by the store on insert; primaryKey returns it.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;

	@Persistent
	private Long siteId;

	/**
	 * The counters are boxed Integers, so an unset one is stored as null rather than 0.
	 */
	@Persistent
	private Integer urlQueueOut;

	@Persistent
	private Integer dataCount;

	@Persistent
	private Integer urlException;

	@Persistent
	private Integer rulesError;

	@Persistent
	private Long emailNoticeId;

	@Persistent
	private Date createDate;

	public Crawler_CrawlAlertTable() {
	}

	@Override
	public Object primaryKey() {
		return id;
	}
}
