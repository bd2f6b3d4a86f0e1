/*
 * Deletes a configuration's file or folder at plugin/java/<id> in the plugin file store.
 */
package app.plugin;

/**
 * 插件配置的java文件(存储区 plugin/java/&lt;id&gt;).
 */
public class JarPluginDao {
	private AppContext context;

	public JarPluginDao(AppContext context) {
		this.context = context;
	}

	public boolean deleteByConfigId(Long configId) {
		return context.getPluginFileManager().deleteFile("plugin/java/" + configId);
	}
}
