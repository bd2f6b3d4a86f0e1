/*
 * An unchecked-by-nothing subtype of PluginException that carries only a message to its parent.
 */
package app.plugin;

/**
 * jar中没有实现插件接口的类.
 */
public class PluginNotFoundException extends PluginException {
	private static final long serialVersionUID = 1L;

	public PluginNotFoundException(String message) {
		super(message);
	}
}
