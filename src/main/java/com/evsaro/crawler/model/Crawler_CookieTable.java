/*
 * JDO-persisted cookie of a site with Lombok accessors, keyed by an application identity that the
 * store generates on insert; primaryKey exposes that id.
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
 * A stored cookie of a site.
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_CookieTable implements PrimaryKeyHolder {
	/**
	 * IDENTITY strategy leaves id null until the row is inserted.
	 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private Long siteId;
	@Persistent
	private String name;
	/**
	 * The value goes to column COOKIE_VALUE, declared 4000 long.
	 */
	@Persistent
	@Column(name = "COOKIE_VALUE", length = 4000)
	private String value;
	/**
	 * domain and path are mapped to the explicit columns COOKIE_DOMAIN and COOKIE_PATH instead of
	 * their field names.
	 */
	@Persistent
	@Column(name = "COOKIE_DOMAIN")
	private String domain;
	@Persistent
	@Column(name = "COOKIE_PATH")
	private String path;

	public Crawler_CookieTable() {
	}

	@Override
	public Object primaryKey() {
		return id;
	}
}
