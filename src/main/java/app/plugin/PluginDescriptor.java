/*
 * Mutable bean with Lombok accessors describing one plugin: path, label, file name, order, name,
 * type, platforms and dependency.
 */
package app.plugin;

import lombok.Getter;
import lombok.Setter;

/**
 * /plugin/&lt;dir&gt;/config.xml 描述的插件.
 */
@Getter
@Setter
public class PluginDescriptor {
	private String path;
	private String label;
	private String fileName;
	private Integer order;
	private String name;
	private String type;
	private String[] platform;
	private String depend;
}
