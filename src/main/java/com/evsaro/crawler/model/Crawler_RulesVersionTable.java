/*
 * JDO-persisted record of one rules version for a site, with Lombok generating getters and setters
 * for every field.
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
 * A version of a site's rules.
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_RulesVersionTable implements PrimaryKeyHolder {
	/**
	 * Left null until the datastore assigns an identity value on insert, so an unsaved record has
	 * no key.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	/**
	 * Stores the site's id as a plain Long, with no mapped relationship.
	 */
	@Persistent
	private Long siteId;
	@Persistent
	private Date createDate;

	/**
	 * JDO needs a no-argument constructor to instantiate records.
	 */
	public Crawler_RulesVersionTable() {
	}

	@Override
	public Object primaryKey() {
		return id;
	}
}
