/*
 * JDO-persisted crawl schedule of a site: a cron expression and a next-link expression, keyed by a
 * store-generated id.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PrimaryKeyHolder;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

/**
 * Crawl schedule of a site.
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_CronTable implements PrimaryKeyHolder {
	/**
	 * Assigned by the store on insert; primaryKey returns it.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private Long siteId;
	@Persistent
	private String cronExpression;
	@Persistent
	private String nextLinkExpression;

	public Crawler_CronTable() {
	}

	@Override
	public Object primaryKey() {
		return id;
	}
}
