/*
 * Wraps a string in an immutable serializable holder; getValue and toString both return the stored
 * string unchanged.
 */
package com.evsaro.common.datastore;

import java.io.Serializable;

/**
 * 长文本值,序列化存储.
 */
public final class Text implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String value;

	public Text(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return value;
	}
}
