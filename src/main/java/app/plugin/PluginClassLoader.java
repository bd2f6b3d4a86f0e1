/*
 * URLClassLoader whose jar list can grow after creation; addURLs exposes the protected addURL and
 * skips a null array and null entries.
 */
package app.plugin;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 插件及其依赖jar的类加载器,可追加jar.
 */
public class PluginClassLoader extends URLClassLoader {

	public PluginClassLoader(URL[] urls, ClassLoader parent) {
		super(urls, parent);
	}

	public void addURLs(URL[] urls) {
		if (urls == null) {
			return;
		}
		for (URL url : urls) {
			if (url != null) {
				addURL(url);
			}
		}
	}
}
