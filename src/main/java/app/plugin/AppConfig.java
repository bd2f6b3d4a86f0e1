/*
 * Loads crawler.properties from the classpath once and answers lookups in which a JVM system
 * property with the same key overrides the file.
 */
package app.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 系统设置: crawler.properties, 同名的系统属性优先.
 */
public final class AppConfig {
	private final Properties settings = new Properties();

	public AppConfig() {
		InputStream is = AppConfig.class.getResourceAsStream("/crawler.properties");
		try {
			settings.load(is);
			is.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 设置值,未设置或为空时返回null.
	 */
	public String get(String key) {
		// Blank counts as unset, so a system property set to spaces yields null even when the file
		// has a value.
		String value = System.getProperty(key, settings.getProperty(key));
		if (value == null || "".equals(value.trim())) {
			return null;
		}
		return value.trim();
	}

	public int getInt(String key, int defaultValue) {
		String value = get(key);
		// A non-numeric value throws NumberFormatException; only a missing or blank value falls
		// back to defaultValue.
		return value == null ? defaultValue : Integer.parseInt(value);
	}

	public String getDateFormat() {
		return get("date.format");
	}
}
