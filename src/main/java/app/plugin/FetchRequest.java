/*
 * A plain mutable holder: Lombok generates a getter and setter for each of its seven fields, and
 * none has a default.
 */
package app.plugin;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 通过插件抓取所需的插件信息: 入口类、jar、依赖jar、配置id、属性和请求头.
 */
@Getter
@Setter
public class FetchRequest {
	private String name;
	private String mainclass;
	private String pluginUrl;
	private String[] pluginLibs;
	private Long id;
	private Map<String, String> properties;
	private Map<String, Object> headers;
}
