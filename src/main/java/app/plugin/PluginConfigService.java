/*
 * Declares the plugin configuration operations that PluginConfigServiceImpl implements: name-clash
 * checks, lookups, inserts, updates and deletes of Crawler_PluginConfigTable records, and building
 * a configuration from a PluginRecord.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_PluginConfigTable;

import java.util.List;

public interface PluginConfigService {

	/**
	 * 检查是否有重复的名称
	 */
	boolean isNameTaken(Long id, String name);

	/**
	 * 查找所有的插件配置
	 */
	List<Crawler_PluginConfigTable> findAll();

	/**
	 * 根据id查找插件配置
	 */
	Crawler_PluginConfigTable findById(Long id);

	/**
	 * Returns the id the record holds after it is inserted.
	 */
	Long saveConfig(Crawler_PluginConfigTable config);

	/**
	 * Returns the updated record's id; the implementation throws CrawlException when no stored
	 * record has that id.
	 */
	Long updateConfig(Crawler_PluginConfigTable config);

	/**
	 * 删除记录
	 */
	boolean deleteConfig(Long id);

	/**
	 * 根据插件新增配置
	 * 
	 * @return 返回新增的记录的主键
	 */
	Long addFromPlugin(PluginRecord p);

	/**
	 * 查找javascript类型，order最小的插件
	 */
	Crawler_PluginConfigTable findJavascriptConfig();
}
