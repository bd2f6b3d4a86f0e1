package app.plugin;

/**
 * 插件分类(config.xml 的 label).
 */
public enum PluginType {
	javascript
}
