/*
 * Static wrappers that send messages to the java.util.logging logger named app.plugin at severe,
 * warning and info levels.
 */
package app.plugin;

import java.util.logging.Level;

/**
 * 应用日志.
 */
public final class Logger {
	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("app.plugin");

	private Logger() {
	}

	public static void error(String msg) {
		LOG.log(Level.SEVERE, msg);
	}

	public static void warn(String msg) {
		LOG.log(Level.WARNING, msg);
	}

	public static void info(String msg) {
		LOG.log(Level.INFO, msg);
	}
}
