/*
 * Immutable holder of one nullable Double rate, fixed at construction.
 */
package app.plugin;

/**
 * 一个队列的抓取速率.
 */
public class RateHolder {
	private final Double rate;

	public RateHolder(Double rate) {
		this.rate = rate;
	}

	public Double getRate() {
		return rate;
	}
}
