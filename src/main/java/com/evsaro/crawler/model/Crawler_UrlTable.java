/*
 * JDO-persisted start URL of a site, keyed by a datastore-generated id, with Lombok-generated
 * getters and setters.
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
 * A start URL of a site.
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_UrlTable implements PrimaryKeyHolder {
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private Long siteId;
	/**
	 * The column is sized for URLs of up to 3000 characters.
	 */
	@Persistent
	@Column(length = 3000)
	private String url;
	/**
	 * Another record's id held as a plain Long; no relationship is declared for it.
	 */
	@Persistent
	private Long parentId;

	public Crawler_UrlTable() {
	}

	/**
	 * Returns the generated id through PrimaryKeyHolder, which is null before the record is
	 * stored.
	 */
	@Override
	public Object primaryKey() {
		return id;
	}
}
