/*
 * Loads one plugin instance in its own URLClassLoader, built from webapp resources and parented by
 * the context's plugin loader. init must run before getPlugin returns anything. shutdown drops the
 * instance and closes the loader, and can be called more than once.
 */
package app.plugin;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 持有一个插件实例及加载它的类加载器(webapp中的插件jar及其依赖jar).
 */
public class PluginHolder<T> {
	private AppContext context;
	private URLClassLoader loader;
	private T plugin;

	public PluginHolder(AppContext context) {
		this.context = context;
	}

	/**
	 * @param jar 插件jar(可为空),相对webapp根目录
	 * @param jars 插件自身jar及依赖jar
	 * @param className 插件入口类
	 */
	@SuppressWarnings("unchecked")
	public void init(String jar, String[] jars, String className) {
		// LinkedHashSet keeps the given order for class lookup and drops a jar listed twice.
		Set<URL> urls = new LinkedHashSet<URL>();
		try {
			addResource(urls, jar);
			if (jars != null) {
				for (String path : jars) {
					addResource(urls, path);
				}
			}
			ClassLoader parent = context.getPluginLoader().getClassLoader();
			// Without a loader from the context, the holder's own class loader becomes the parent.
			if (parent == null) {
				parent = getClass().getClassLoader();
			}
			loader = new URLClassLoader(urls.toArray(new URL[0]), parent);
			// forName with true runs static initializers; newInstance needs an accessible no-arg
			// constructor.
			plugin = (T) Class.forName(className, true, loader).newInstance();
		} catch (Exception e) {
			// Closes any loader built before the failure so its jars are released.
			shutdown();
			throw new PluginException("Cannot load plugin class '" + className + "': " + e);
		}
	}

	private void addResource(Set<URL> urls, String path) throws MalformedURLException {
		if (path == null || "".equals(path)) {
			return;
		}
		// ServletContext.getResource needs a leading slash, so "lib/a.jar" becomes "/lib/a.jar".
		URL url = context.getServletContext().getResource(path.startsWith("/") ? path : "/" + path);
		if (url == null) {
			throw new PluginException("Plugin file not found: " + path);
		}
		urls.add(url);
	}

	public T getPlugin() {
		return plugin;
	}

	/** 单实例,归还时无需处理. */
	public void releasePlugin(T p) {
	}

	public void shutdown() {
		plugin = null;
		if (loader != null) {
			try {
				loader.close();
			} catch (IOException e) {
				AppLog.warn(e);
			}
			loader = null;
		}
	}
}
