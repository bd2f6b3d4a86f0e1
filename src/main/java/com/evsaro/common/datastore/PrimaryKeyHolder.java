/*
 * Lets persisted model objects expose their primary key as a plain Object.
 */
package com.evsaro.common.datastore;

/**
 * 持久化对象的主键.
 */
public interface PrimaryKeyHolder {
	Object primaryKey();
}
