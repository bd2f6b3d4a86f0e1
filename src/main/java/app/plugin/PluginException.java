/*
 * Unchecked, message-only exception; JarClassLoader throws it for unreadable jar bytes.
 */
package app.plugin;

/**
 * 插件安装或加载失败.
 */
public class PluginException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public PluginException(String message) {
		super(message);
	}
}
