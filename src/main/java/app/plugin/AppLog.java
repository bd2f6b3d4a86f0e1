/*
 * Static helpers that log an exception's message and stack trace to the "app.plugin" logger as
 * SEVERE or WARNING.
 */
package app.plugin;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 异常日志.
 */
public final class AppLog {
	private static final Logger LOG = Logger.getLogger("app.plugin");

	private AppLog() {
	}

	public static void error(Exception e) {
		LOG.log(Level.SEVERE, e.getMessage(), e);
	}

	public static void warn(Exception e) {
		LOG.log(Level.WARNING, e.getMessage(), e);
	}
}
