/*
 * JDO-persisted HTTP request settings of a site: an encoding and request headers held in a Text,
 * keyed by a store-generated id, with Lombok accessors.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PrimaryKeyHolder;
import com.evsaro.common.datastore.Text;

import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;

import lombok.Getter;
import lombok.Setter;

/**
 * HTTP request settings of a site: charset and request headers (one `Name: value` a line).
 */
@Getter
@Setter
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_HttpRequestTable implements PrimaryKeyHolder {
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;
	@Persistent
	private String encoding;
	/**
	 * serialized="true" stores the whole Text object as one serialized value rather than as a
	 * separately persisted object.
	 */
	@Persistent(serialized = "true")
	private Text requestHeaders;

	public Crawler_HttpRequestTable() {
	}

	/**
	 * Returns the generated id, null until the row is inserted.
	 */
	@Override
	public Object primaryKey() {
		return id;
	}
}
