/*
 * Loads the messages resource bundle once and formats a key's text with MessageFormat arguments; a
 * missing key throws MissingResourceException.
 */
package app.plugin;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * messages.properties 中的提示信息.
 */
public final class Messages {
	private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("messages");

	private Messages() {
	}

	public static String getMessage(String key, Object... args) {
		return MessageFormat.format(BUNDLE.getString(key), args);
	}
}
