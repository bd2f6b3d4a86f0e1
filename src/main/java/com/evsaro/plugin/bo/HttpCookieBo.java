/*
 * Mutable holder for one HTTP cookie's name, value, domain and path, built empty or all at once.
 */
package com.evsaro.plugin.bo;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 一个HTTP cookie.
 */
@Getter
@Setter
@NoArgsConstructor
public class HttpCookieBo {
	private String name;
	private String value;
	private String domain;
	private String path;

	/**
	 * Stores each argument as given, without checks.
	 */
	public HttpCookieBo(String name, String value, String domain, String path) {
		this.name = name;
		this.value = value;
		this.domain = domain;
		this.path = path;
	}
}
