package com.evsaro.plugin;

/**
 * 数据过滤插件(插件类型2).
 */
public interface DataFilterPlugin {
}
