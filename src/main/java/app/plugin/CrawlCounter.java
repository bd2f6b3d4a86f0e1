/*
 * Keeps thread-safe in-memory integer counters, keyed by a name or by a name and a holder joined
 * with '@'.
 */
package app.plugin;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 内存中的抓取计数: 按名称, 或按名称和持有者 (站点、日志 id).
 */
public class CrawlCounter {
	private final ConcurrentMap<String, AtomicInteger> counts = new ConcurrentHashMap<String, AtomicInteger>();

	public void addCount(int delta, String key) {
		counter(key).addAndGet(delta);
	}

	public void addCountByKey(int delta, String key, String holderKey) {
		// For example, key pages with holder 7 uses counter "pages@7", the same one that
		// addCount("pages@7") changes.
		counter(key + "@" + holderKey).addAndGet(delta);
	}

	public Integer getCount(String key, String holderKey) {
		AtomicInteger count = counts.get(key + "@" + holderKey);
		// Returns 0 without creating an entry when nothing has been counted.
		return count == null ? 0 : count.get();
	}

	private AtomicInteger counter(String name) {
		AtomicInteger count = counts.get(name);
		if (count == null) {
			AtomicInteger fresh = new AtomicInteger();
			// If another thread inserted first, its counter is kept and fresh is dropped, so no
			// increments are lost.
			count = counts.putIfAbsent(name, fresh);
			if (count == null) {
				count = fresh;
			}
		}
		return count;
	}
}
