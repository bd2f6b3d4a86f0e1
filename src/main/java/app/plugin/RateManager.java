/*
 * Shares one synchronized map from queue name to RateHolder.
 */
package app.plugin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * 各队列的抓取速率 (队列名 → 速率).
 */
public class RateManager {
	private final Map<String, RateHolder> rates = Collections.synchronizedMap(new HashMap<String, RateHolder>());

	public Map<String, RateHolder> getRates() {
		// Returns the live map, not a copy, so iterating it must synchronize on the map, as
		// Collections.synchronizedMap requires.
		return rates;
	}
}
