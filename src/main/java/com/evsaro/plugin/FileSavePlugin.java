package com.evsaro.plugin;

/**
 * 文件保存插件(插件类型3).
 */
public interface FileSavePlugin {
}
