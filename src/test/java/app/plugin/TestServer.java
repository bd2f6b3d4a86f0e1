/*
 * Runs the web application in an embedded Jetty for tests and gives them its AppContext and a
 * helper for HTTP API calls. start gives each server a new in-memory H2 database through the
 * jdbc.url system property, copies the webapp and plugin folders into a fresh temporary directory,
 * and serves that directory at /; stop shuts Jetty down and deletes the directory. The port is
 * read from the first connector, so start must run before url or call.
 */
package app.plugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.IO;
import org.eclipse.jetty.webapp.WebAppContext;

import com.google.gson.Gson;

/**
 * The web application in an embedded Jetty on 127.0.0.1, with a fresh in-memory database:
 * the war's layout (src/main/webapp and the packaged plugins) copied to a temporary folder.
 */
public final class TestServer {
	/**
	 * Counts servers started in this JVM so each gets its own database name; DB_CLOSE_DELAY=-1
	 * keeps an in-memory database alive after its connections close.
	 */
	private static int count;
	/**
	 * Port 0: a free port is chosen when the server starts.
	 */
	private final Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
	private final WebAppContext webapp = new WebAppContext();
	private File dir;

	public static TestServer start() throws Exception {
		System.setProperty("jdbc.url", "jdbc:h2:mem:test" + (++count) + ";DB_CLOSE_DELAY=-1");
		TestServer s = new TestServer();
		File dir = s.dir = Files.createTempDirectory("webapp").toFile();
		IO.copyDir(new File("src/main/webapp"), dir);
		IO.copyDir(new File(System.getProperty("plugin.web", "target/plugin-web")), dir);
		s.webapp.setContextPath("/");
		s.webapp.setResourceBase(dir.getPath());
		// Classes are looked up in the test class path first, so the cast in context() sees the
		// same AppContext class as the webapp.
		s.webapp.setParentLoaderPriority(true);
		s.server.setHandler(s.webapp);
		s.server.start();
		return s;
	}

	public AppContext context() {
		// The application keeps its context as a servlet context attribute keyed by the class
		// name.
		return (AppContext) webapp.getServletContext().getAttribute(AppContext.class.getName());
	}

	public String url(String path) {
		return "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path;
	}

	/** Calls an API method with the arguments as a JSON array; returns the response body. */
	public String call(String api, String method, Object... args) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url("/api/" + api + "/" + method)).openConnection();
		con.setDoOutput(true);
		OutputStream out = con.getOutputStream();
		out.write(new Gson().toJson(args).getBytes("UTF-8"));
		out.close();
		// A status of 400 or more reads the error stream, so the error text can be checked instead
		// of an exception being thrown.
		InputStream in = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		IO.copy(in, bytes);
		return bytes.toString("UTF-8");
	}

	public void stop() throws Exception {
		server.stop();
		IO.delete(dir);
	}
}
