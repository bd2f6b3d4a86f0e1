/*
 * Tests the pluginConfig web API against a plugin installed directly through the plugin loader,
 * checking the stored config fields, the name check, the JSON listing and the plugin info that the
 * plugin service returns. The add, update and delete steps run in order in one test, because
 * update and delete work on the config that add created.
 */
package app.plugin;

import static org.junit.Assert.*;

import com.evsaro.crawler.model.Crawler_PluginConfigTable;
import com.google.gson.Gson;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Plugin configs through the web API. */
public class PluginConfigTest {
	private static TestServer server;

	@BeforeClass
	public static void start() throws Exception {
		server = TestServer.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static PluginRecord record(Long id, Long pluginId, String name, String remark) {
		PluginRecord r = new PluginRecord();
		r.setId(id);
		r.setPluginId(pluginId);
		r.setName(name);
		r.setRemark(remark);
		return r;
	}

	@Test
	public void addListUpdateDeleteConfig() throws Exception {
		AppContext ctx = server.context();
		// Installs a test jar from PluginServiceTest.pluginJar; the label javascript and the order
		// 5 show up later on the config.
		Long pluginId = ctx.getPluginLoader().installPlugin(ctx.getServletContext(), "/plugin/up/", "up.jar",
				PluginServiceTest.pluginJar(true), false, "up", "1", new String[0], "javascript", 5).getId();
		// addPlugin returns the new config id as text, and the file name and libs come from the
		// installed plugin.
		Long id = Long.valueOf(server.call("pluginConfig", "addPlugin", record(null, pluginId, "cfg", "a=1")));
		Crawler_PluginConfigTable c = ctx.getPluginConfigService().findById(id);
		assertEquals(pluginId, c.getPluginId());
		assertEquals("a=1", c.getProperties().getValue());
		assertEquals("file/plugin/up.jar", c.getFilename());
		assertArrayEquals(new String[] { "/file/plugin/up.jar" }, c.getPluginLibs());
		// isNameTaken skips the config with the given id, so a config's own name counts as free.
		assertEquals("true", server.call("pluginConfig", "isNameTaken", null, "cfg"));
		assertEquals("false", server.call("pluginConfig", "isNameTaken", id, "cfg"));
		assertEquals("false", server.call("pluginConfig", "isNameTaken", null, "other"));
		// The listing is a JSON string wrapped in JSON, so Gson first decodes it to a String.
		String json = new Gson().fromJson(server.call("pluginConfig", "listConfigsJson"), String.class);
		assertTrue(json, json.contains("\"name\":\"cfg\"") && json.contains("\"pluginLibs\":[\"/file/plugin/up.jar\"]"));

		// The properties text a=1 is parsed into a map of key to value.
		FetchRequest cached = ctx.getPluginService().getPluginInfo(id);
		assertEquals("1", cached.getProperties().get("a"));
		// Update with a null pluginId keeps the plugin fields and returns the config id;
		// afterwards the service returns a=2 rather than the earlier a=1.
		assertEquals(String.valueOf(id), server.call("pluginConfig", "updatePlugin", record(id, null, "cfg2", "a=2")));
		c = ctx.getPluginConfigService().findById(id);
		assertEquals("cfg2", c.getName());
		assertEquals("a=2", c.getProperties().getValue());
		assertEquals(pluginId, c.getPluginId());
		assertEquals("1", c.getType());
		assertNotNull(c.getMainclass());
		assertEquals("javascript", c.getLabel());
		assertEquals(Integer.valueOf(5), c.getOrder());
		assertArrayEquals(new String[] { "/file/plugin/up.jar" }, c.getPluginLibs());
		assertEquals("2", ctx.getPluginService().getPluginInfo(id).getProperties().get("a"));

		assertEquals("true", server.call("pluginConfig", "deleteConfig", id));
		assertNull(ctx.getPluginConfigService().findById(id));
		assertFalse(server.call("pluginConfig", "listConfigsJson").contains("cfg2"));
	}

	@Test
	public void unknownPluginOrMethodFails() throws Exception {
		// An unknown plugin id gives an error body that names the id.
		String body = server.call("pluginConfig", "addPlugin", record(null, 987654L, "none", null));
		assertTrue(body, body.contains("error") && body.contains("987654"));
		assertTrue(server.call("pluginConfig", "noSuchMethod").contains("error"));
	}
}
