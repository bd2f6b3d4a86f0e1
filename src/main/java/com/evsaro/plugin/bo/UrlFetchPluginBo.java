/*
 * Immutable request handed to a URL fetch plugin, carrying plugin properties, headers, URL,
 * method, cookies, request body and content type; only getters exist.
 */
package com.evsaro.plugin.bo;

import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * URL抓取插件的请求: 插件属性、请求头、URL、方法、cookie、请求体和其内容类型.
 */
@Getter
public class UrlFetchPluginBo {
	/**
	 * The fields are final, but the maps and list are kept by reference.
	 */
	private final Map<String, String> properties;
	private final Map<String, Object> headers;
	private final String url;
	private final String method;
	private final List<HttpCookieBo> cookies;
	private final String postData;
	private final String contentType;

	/**
	 * Four of the parameters are Strings, so swapped arguments still compile.
	 */
	public UrlFetchPluginBo(Map<String, String> properties, Map<String, Object> headers, String url,
			String method, List<HttpCookieBo> cookies, String postData, String contentType) {
		this.properties = properties;
		this.headers = headers;
		this.url = url;
		this.method = method;
		this.cookies = cookies;
		this.postData = postData;
		this.contentType = contentType;
	}
}
