/*
 * Declares the plugin operations: checking that a name is free apart from a given id, storing a
 * plugin record, reading and listing records, deleting one together with its stored jar, cached
 * fetch info, scanning plugin directories for config.xml, and resolving the default javascript
 * plugin configuration.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_PluginTable;

import java.util.List;

/**
 * 插件的安装、查询、删除和默认插件.
 */
public interface PluginService {

	/** 除id外是否已有同名插件. */
	boolean isNameTaken(Long id, String name);

	/** 保存一条插件记录. */
	Crawler_PluginTable createPlugin(String filepath, String filename, String mainclass,
			String name, String type, String properties, String[] platforms,
			String[] libs, String label, Integer order);

	Crawler_PluginTable getPlugin(Long pluginId);

	List<Crawler_PluginTable> listPlugins();

	/** 删除插件,存储区中的插件jar一并删除. */
	boolean deletePlugin(Long pluginId);

	/** 插件配置的抓取信息(缓存). */
	FetchRequest getPluginInfo(Long pluginId);

	/** 扫描/plugin/下各插件目录的config.xml. */
	List<PluginDescriptor> scanPluginDirectory();

	/** 默认javascript插件配置的id,没有时安装一个. */
	Long getDefaultPluginId();
}
