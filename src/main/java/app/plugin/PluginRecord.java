/*
 * Mutable bean with Lombok getters and setters for a plugin configuration's id, plugin id, name,
 * filename and remark.
 */
package app.plugin;

import lombok.Getter;
import lombok.Setter;

/**
 * 插件配置的输入: 配置id、所用插件的id、名称、文件名和备注(共享配置).
 */
@Getter
@Setter
public class PluginRecord {
	private Long id;
	private Long pluginId;
	private String name;
	private String filename;
	private String remark;
}
