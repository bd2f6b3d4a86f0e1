/*
 * Declares web-facing plugin configuration operations, with configuration listings returned as a
 * JSON string.
 */
package app.plugin;

/**
 * 对外提供查询、保存、修改、删除插件配置功能
 */
public interface PluginConfigWebApi {

	public boolean deleteConfig(Long id);

	public Long addPlugin(PluginRecord p);

	public Long updatePlugin(PluginRecord p);

	/**
	 * 查找插件配置
	 */
	public String listConfigsJson();

	public boolean isNameTaken(Long id, String name);
}
