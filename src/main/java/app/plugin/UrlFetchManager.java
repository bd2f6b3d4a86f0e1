/*
 * Runs URL fetches through per-configuration plugins loaded from a jar and copies what they return
 * into a FetchResult. Holders are kept in a map keyed by the request id, created and initialised
 * on first use and reused afterwards. Map access is synchronized on this instance, while the
 * plugin call itself runs outside the lock. release shuts down and removes one holder; closeAll
 * shuts down every holder but leaves them in the map.
 */
package app.plugin;

import com.evsaro.plugin.UrlFetchPlugin;
import com.evsaro.plugin.bo.HttpCookieBo;
import com.evsaro.plugin.bo.UrlFetchPluginBo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义URL抓取插件处理
 * 
 */
public final class UrlFetchManager {
	/**
	 * Guarded by this object's monitor: every read and write happens in a synchronized method or
	 * block.
	 */
	private final Map<Long, PluginHolder<UrlFetchPlugin>> holders = new HashMap<Long, PluginHolder<UrlFetchPlugin>>();
	private AppContext context;

	public UrlFetchManager(AppContext context) {
		this.context = context;
	}

	/**
	 * A shutdown that throws is logged and the loop goes on to the next holder.
	 */
	public synchronized void closeAll() {
		for (Long key : holders.keySet()) {
			PluginHolder<UrlFetchPlugin> holder = holders.get(key);
			try {
				holder.shutdown();
			} catch (Exception e) {
				AppLog.error(e);
			}
		}
	}
	
	/**
	 * The holder is removed even if its shutdown throws, so the next fetch for this id builds and
	 * initialises a new one.
	 */
	public synchronized void release(Long configId) {
		PluginHolder<UrlFetchPlugin> hold = holders.get(configId);
		if(hold == null) {
			return;
		}
		try {
			hold.shutdown();
		} catch (Exception e) {
			AppLog.error(e);
		}
		holders.remove(configId);
	}

	/**
	 * 调用抓取插件处理请求
	 * 
	 * @param result
	 * @param request
	 * @param host
	 * @param referer
	 * @param requestParams
	 * @param method
	 * @param data
	 * @param cookies
	 * @throws IOException
	 */
	public void fetch(FetchResult result, FetchRequest request, String host,
			String referer, Map<String, String> requestParams, String method,
			String data, List<HttpCookieBo> cookies)
			throws IOException {
		String className = request.getMainclass(); // 抓取插件
		Map<String, Object> headerRequests = request.getHeaders(); // 请求头
		String jarFile = request.getPluginUrl(); // 插件文件路径
		String[] pluginLibs = request.getPluginLibs();

		PluginHolder<UrlFetchPlugin> hold = null;
		UrlFetchPlugin plugin = null;
		
		// Checking and creating under one lock means concurrent first fetches for an id initialise
		// only one holder; the plugin is also borrowed from the holder inside the lock.
		synchronized (this) {
			if (!holders.containsKey(request.getId())) {
				hold = context.newPluginHolder();
				hold.init(jarFile, pluginLibs, className);
				holders.put(request.getId(), hold);
			}
			hold = holders.get(request.getId());
			plugin = hold.getPlugin();
		}
		Map<String, Object> resultHeader = null;
		// A plugin exception is stored as the result's error and leaves resultHeader null, so none
		// of the fields below are copied.
		try {
			resultHeader = plugin.execute(new UrlFetchPluginBo(requestParams, headerRequests, host,
					method, cookies, data, null));

		} catch (Exception e) {
			AppLog.warn(e);
			result.setError(e.toString());
		} finally {
			// The borrowed plugin is handed back to its holder whether execute returned or threw.
			hold.releasePlugin(plugin);
		}

		// The plugin reports through map keys: a missing cookies, content or realURL key sets that
		// field to null, while encoding is overwritten only when its key is present.
		if (resultHeader != null) {
			if (resultHeader.containsKey("encoding")) {
				result.setEncoding((String) resultHeader.get("encoding"));
			}
			result.setCookies((List<HttpCookieBo>) resultHeader.get("cookies"));
			result.setContent((String) resultHeader.get("content"));
			result.setRealUrl((String) resultHeader.get("realURL"));
			List<String> exceptionURL = (List<String>) resultHeader
					.get("exceptionURL");
			// Each exception URL is put on its own line between the header and description
			// messages.
			if (exceptionURL != null && !exceptionURL.isEmpty()) {
				String msg = Messages.getMessage("fetch.url.plugin.exception");
				for (String u : exceptionURL) {
					msg = msg + "\r\n" + u;
				}
				msg = msg + "\r\n"
						+ Messages.getMessage("fetch.url.plugin.exception.desc");
				result.setError(msg);
			}

			// When neither the plugin nor the result gave an encoding, it is resolved from the
			// host, with the timeout converted from seconds to milliseconds, e.g. 30 becomes
			// 30000.
			if (result.getEncoding() == null) {
				result.setEncoding(HostResolver.resolve(
						context.getNetworkConfig(), host,
						context.getTimeoutSeconds() * 1000));
			}
		}
	}
}
