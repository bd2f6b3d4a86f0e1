package app.plugin;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * 通过插件抓取所需的插件信息: 入口类、jar、依赖jar、配置id(持有者键)、属性和请求头.
 */
@Getter
@Setter
public class FetchRequest {
	private String name;
	private String pluginKey;
	private String pluginPath;
	private String[] pluginArgs;
	private Long holderKey;
	private Map<String, String> properties;
	private Map<String, Object> headers;
}
