/*
 * Deletes a plugin configuration's stored files through the context's plugin file manager, at
 * paths built from the configuration id.
 */
package app.plugin;

/**
 * 插件配置的脚本文件和依赖库(存储区 plugin/script/&lt;id&gt;, plugin/lib/&lt;id&gt;).
 */
public class ScriptPluginDao {
	private AppContext context;

	public ScriptPluginDao(AppContext context) {
		this.context = context;
	}

	public boolean deleteByConfigId(Long configId) {
		// The path is plugin/script/ plus the id, e.g. id 7 gives plugin/script/7; the boolean is
		// whatever the file manager returns.
		return context.getPluginFileManager().deleteFile("plugin/script/" + configId);
	}

	public boolean deleteLibsByConfigId(Long configId) {
		return context.getPluginFileManager().deleteFile("plugin/lib/" + configId);
	}
}
