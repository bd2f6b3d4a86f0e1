/*
 * Exercises the plugin loader and plugin service of one embedded server, started once for the
 * class: installing uploaded jars, listing, getting and deleting plugins, scanning the plugin
 * folder, picking the default plugin config and loading stored jars at start. All tests share the
 * server, its AppContext and its ServletContext, so a plugin installed by one test stays visible
 * to the others, and the list checks use containsAll rather than exact lists. Jars are built in
 * memory by pluginJar and installed through upload. setRequest puts into WebContext a request
 * whose session yields the servlet context; the scan test sets it before its calls and clears it
 * at its end.
 */
package app.plugin;

import static org.junit.Assert.*;

import com.evsaro.crawler.model.Crawler_PluginConfigTable;
import com.evsaro.crawler.model.Crawler_PluginTable;
import com.newcrawler.plugin.urlfetch.js.UrlFetchPluginService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plugins: install, list/get/delete, scan, default plugin, plugin info, loading at start. */
public class PluginServiceTest {
	/**
	 * Set in start and shared by every test; stop shuts the server down after the last one.
	 */
	private static TestServer server;
	private static AppContext ctx;
	private static ServletContext sc;

	@BeforeClass
	public static void start() throws Exception {
		server = TestServer.start();
		ctx = server.context();
		sc = ctx.getServletContext();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	/** Sets WebContext's request to one whose session gives the servlet context. */
	static void setRequest(final ServletContext sc) {
		// Serves both the request and the session proxy: getSession answers with a session proxy
		// built on this same handler, so that session's getServletContext also returns sc; any
		// other method returns null.
		InvocationHandler h = new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getName().equals("getSession")) {
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class }, this);
				}
				return m.getName().equals("getServletContext") ? sc : null;
			}
		};
		// The request stays in the WebContext singleton until it is set to null again, so callers
		// clear it when they are done.
		WebContext.getInstance().setRequest((HttpServletRequest) Proxy.newProxyInstance(
				PluginServiceTest.class.getClassLoader(), new Class<?>[] { HttpServletRequest.class }, h));
	}

	/** A jar with the stand-in plugin class (when withClass) and a system.properties. */
	static byte[] pluginJar(boolean withClass) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		JarOutputStream jar = new JarOutputStream(bytes);
		if (withClass) {
			// Turns the class name into its entry path, e.g. a class a.b.C becomes a/b/C.class,
			// and copies its bytes from the test class path.
			String name = UrlFetchPluginService.class.getName().replace('.', '/') + ".class";
			jar.putNextEntry(new JarEntry(name));
			jar.write(IoUtils.readAllBytes(PluginServiceTest.class.getResourceAsStream("/" + name)));
		}
		// system.properties is written in both cases, so a jar built without the class still has
		// properties and fails only on the missing class.
		jar.putNextEntry(new JarEntry("system.properties"));
		jar.write("timeout.connection=3000\nlabel=\\u00e9t\\u00e9\n".getBytes("UTF-8"));
		// Closing the stream finishes the jar's central directory, which must happen before the
		// bytes are taken.
		jar.close();
		return bytes.toByteArray();
	}

	/**
	 * Installs a complete plugin jar under /plugin/up/ with the given name and stored file name;
	 * version, OS list and label are fixed, with label javascript and order 50.
	 */
	static Crawler_PluginTable upload(String name, String file) throws Exception {
		return ctx.getPluginLoader().installPlugin(sc, "/plugin/up/", file, pluginJar(true), false, name, "1",
				new String[] { "linux" }, "javascript", 50);
	}

	@Test
	public void installUploadedJarThenListGetDeleteIt() throws Exception {
		Crawler_PluginTable a = upload("up-a", "ab.jar");
		Crawler_PluginTable b = upload("up-b", "ab.jar");
		assertEquals(UrlFetchPluginService.class.getName(), a.getMainclass());
		assertEquals("file/plugin/ab.jar", a.getFilename());
		// Both uploads use the file name ab.jar: names must differ, but a taken file name is
		// stored with a numbered suffix, ab.jar then ab-1.jar.
		assertEquals("file/plugin/ab-1.jar", b.getFilename());
		// Libs hold the web path with a leading slash, while the file name has none.
		assertArrayEquals(new String[] { "/file/plugin/ab.jar" }, a.getLibs());
		assertTrue(a.getProperties().getValue().contains("label=\u00e9t\u00e9"));
		// The jar is copied into the webapp's file/plugin folder, so it exists on disk and as a
		// servlet resource.
		File stored = new File(sc.getRealPath("/file/plugin/ab.jar"));
		assertTrue(stored.isFile());
		assertNotNull(sc.getResource("/file/plugin/ab.jar"));

		assertEquals("up-a", ctx.getPluginService().getPlugin(a.getId()).getName());
		List<Long> ids = ids(ctx.getPluginService().listPlugins());
		assertTrue(ids.containsAll(Arrays.asList(a.getId(), b.getId())));

		// Deleting removes the stored jar as well as the record; a second delete of the same id
		// throws CrawlException rather than returning false.
		assertTrue(ctx.getPluginService().deletePlugin(a.getId()));
		assertFalse(stored.exists());
		assertNull(ctx.getPluginService().getPlugin(a.getId()));
		assertFalse(ids(ctx.getPluginService().listPlugins()).contains(a.getId()));
		try {
			ctx.getPluginService().deletePlugin(a.getId());
			fail();
		} catch (CrawlException expected) {
		}
	}

	@Test
	public void installRejectsTakenNameAndJarWithoutPluginClass() throws Exception {
		upload("up-taken", "t.jar");
		try {
			// A second install under a taken name fails with the isExist.name message.
			upload("up-taken", "t.jar");
			fail();
		} catch (PluginException e) {
			assertEquals(Messages.getMessage("isExist.name"), e.getMessage());
		}
		try {
			// A jar holding only system.properties has no plugin class, so the install throws
			// PluginNotFoundException.
			ctx.getPluginLoader().installPlugin(sc, "/plugin/x/", "x.jar", pluginJar(false), false, "x", "1",
					new String[0], "javascript", 1);
			fail();
		} catch (PluginNotFoundException expected) {
		}
	}

	@Test
	public void scanThenDefaultPluginIdInstallsJavascriptPluginOnceAndInfoIsCached() throws Exception {
		setRequest(sc);
		// The packaged urlfetch-js plugin, not yet installed, is found and described by its
		// folder, jar name, label and order 10.
		List<PluginDescriptor> found = ctx.getPluginService().scanPluginDirectory();
		PluginDescriptor d = found.get(0);
		assertEquals(1, found.size());
		assertEquals("urlfetch-js", d.getName());
		assertEquals("/plugin/urlfetch-js/", d.getPath());
		assertEquals("urlfetch-js.jar", d.getFileName());
		assertEquals("javascript", d.getLabel());
		assertEquals(Integer.valueOf(10), d.getOrder());

		// The first call installs the scanned plugin and creates its config; the second call
		// returns the same id, and a later scan finds nothing left to install.
		Long configId = ctx.getPluginService().getDefaultPluginId();
		assertNotNull(configId);
		assertEquals(configId, ctx.getPluginService().getDefaultPluginId());
		assertTrue(ctx.getPluginService().scanPluginDirectory().isEmpty());
		Crawler_PluginConfigTable config = ctx.getPluginConfigService().findById(configId);
		assertEquals("urlfetch-js", config.getName());

		// Builds the fetch request from the config: plugin URL without a leading slash, libs with
		// one, and properties from the packaged jar, whose timeout is 10000. The same object comes
		// back on the second call, so it is cached per config id.
		FetchRequest info = ctx.getPluginService().getPluginInfo(configId);
		assertEquals(UrlFetchPluginService.class.getName(), info.getMainclass());
		assertEquals("plugin/urlfetch-js/urlfetch-js.jar", info.getPluginUrl());
		assertEquals("/plugin/urlfetch-js/urlfetch-js.jar", info.getPluginLibs()[0]);
		assertEquals("10000", info.getProperties().get("timeout.connection"));
		assertEquals(configId, info.getId());
		assertSame(info, ctx.getPluginService().getPluginInfo(configId));

		// the default is the javascript config of lowest order (10, then 20 and 5 added)
		Long lowest = null;
		// Adds configs of order 20 then 5 on freshly uploaded plugins; lowest ends as the order 5
		// config's id, which beats the scanned config's order 10.
		for (int order : new int[] { 20, 5 }) {
			PluginRecord r = new PluginRecord();
			r.setName("js" + order);
			// Both loop passes use the file name js.jar, so the second jar is stored under a
			// numbered name.
			r.setPluginId(ctx.getPluginLoader().installPlugin(sc, "/plugin/up/", "js.jar", pluginJar(true), false,
					"js" + order, "1", new String[0], "javascript", order).getId());
			lowest = ctx.getPluginConfigService().addFromPlugin(r);
		}
		assertEquals(lowest, ctx.getPluginService().getDefaultPluginId());
		WebContext.getInstance().setRequest(null);
	}

	@Test
	public void loadStoredPluginsAddsTheirJarsToThePluginLoader() throws Exception {
		Crawler_PluginTable p = upload("up-load", "l.jar");
		URL jar = sc.getResource("/" + p.getFilename());
		// A freshly uploaded jar is not on the loader's class path until loadPluginJars adds the
		// jars of the stored plugins.
		assertFalse(Arrays.asList(ctx.getPluginLoader().getClassLoader().getURLs()).contains(jar));
		ctx.getPluginLoader().loadPluginJars(sc);
		assertTrue(Arrays.asList(ctx.getPluginLoader().getClassLoader().getURLs()).contains(jar));
	}

	/**
	 * Collects the plugin ids in list order, for the containment checks.
	 */
	private static List<Long> ids(List<Crawler_PluginTable> plugins) {
		Long[] ids = new Long[plugins.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = plugins.get(i).getId();
		}
		return Arrays.asList(ids);
	}
}
