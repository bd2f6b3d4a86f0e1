package com.evsaro.plugin;

/**
 * 数据发布插件(插件类型4).
 */
public interface DataDeployPlugin {
}
