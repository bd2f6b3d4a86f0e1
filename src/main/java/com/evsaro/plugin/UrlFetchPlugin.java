package com.evsaro.plugin;

import com.evsaro.plugin.bo.UrlFetchPluginBo;

import java.io.IOException;
import java.util.Map;

/**
 * URL抓取插件(插件类型1): 结果含 content, encoding, cookies, realURL, exceptionURL.
 */
public interface UrlFetchPlugin {

	@SuppressWarnings("rawtypes")
	Map execute(UrlFetchPluginBo bo) throws IOException;
}
