/*
 * Holds three in-memory caches shared through AppContext: fetch requests by configuration id,
 * alert rules by string key, and per-key field maps. The maps are handed out directly, so callers
 * read and write them concurrently.
 */
package app.plugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 内存缓存: 插件配置的抓取信息、站点报警规则、日志字段.
 */
public class CacheManager {
	private final Map<Long, FetchRequest> recordCache = new ConcurrentHashMap<Long, FetchRequest>();
	private final Map<String, AlertRule> ruleCache = new ConcurrentHashMap<String, AlertRule>();
	private final LogCache logCache = new LogCache();

	public Map<Long, FetchRequest> getRecordCache() {
		return recordCache;
	}

	public Map<String, AlertRule> getRuleCache() {
		return ruleCache;
	}

	public LogCache getLogCache() {
		return logCache;
	}

	/** 每个key一组字段值. */
	public static class LogCache {
		private final Map<String, Map<String, Object>> entries = new ConcurrentHashMap<String, Map<String, Object>>();

		/**
		 * Synchronized so two callers cannot each create a map for the same new key and lose one
		 * another's fields; a null value removes the field, since ConcurrentHashMap rejects null
		 * values.
		 */
		public synchronized void updateField(String key, String field, Object value) {
			Map<String, Object> fields = entries.get(key);
			if (fields == null) {
				fields = new ConcurrentHashMap<String, Object>();
				entries.put(key, fields);
			}
			if (value == null) {
				fields.remove(field);
			} else {
				fields.put(field, value);
			}
		}
	}
}
