/*
 * Starts the application and serves its JSON API. init builds one AppContext, stores it as a
 * servlet-context attribute, initialises the plugin loader and registers each API object beside
 * the interface whose public methods may be called. doPost maps /{api}/{method} to an interface
 * method, converts each element of the JSON array body to that parameter's type with Gson, invokes
 * the object and writes the result as JSON. The request is exposed through WebContext only during
 * the invocation, and destroy closes fetches and the data store.
 */
package app.plugin;

import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

/**
 * 启动应用并提供web API: POST /api/pluginConfig/{method} 和 /api/crawlRules/{method},
 * 请求体为参数的JSON数组, 返回结果的JSON.
 */
public final class ApiServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private final Gson gson = new Gson();
	/**
	 * Both maps use the same keys: apis holds the object that is invoked, and apiTypes holds the
	 * interface whose methods are looked up, so only interface methods are reachable.
	 */
	private final Map<String, Object> apis = new HashMap<String, Object>();
	private final Map<String, Class<?>> apiTypes = new HashMap<String, Class<?>>();
	private AppContext context;

	@Override
	public void init() throws ServletException {
		context = new AppContext(getServletContext());
		getServletContext().setAttribute(AppContext.class.getName(), context);
		context.getPluginLoader().init(getServletContext());
		apis.put("pluginConfig", new PluginConfigWebApiImpl(context));
		apiTypes.put("pluginConfig", PluginConfigWebApi.class);
		apis.put("crawlRules", new CrawlRulesFacade(context));
		apiTypes.put("crawlRules", CrawlRulesApi.class);
	}

	@Override
	public void destroy() {
		context.getUrlFetchManager().closeAll();
		context.getDataStore().close();
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws IOException {
		// A null path info becomes the string "null" and fails the length check;
		// "/crawlRules/getRulesJson" splits to ["", "crawlRules", "getRulesJson"], hence the
		// length of 3 and indexes 1 and 2.
		String[] path = String.valueOf(req.getPathInfo()).split("/");
		Method method = null;
		if (path.length == 3 && apiTypes.containsKey(path[1])) {
			for (Method m : apiTypes.get(path[1]).getMethods()) {
				// When several methods share the name, the last one that getMethods reports is
				// used.
				if (m.getName().equals(path[2])) {
					method = m;
				}
			}
		}
		resp.setContentType("application/json;charset=UTF-8");
		if (method == null) {
			resp.setStatus(HttpServletResponse.SC_NOT_FOUND);
			resp.getWriter().write(gson.toJson(Collections.singletonMap("error", "No such method")));
			return;
		}
		JsonArray body = JsonParser.parseReader(new InputStreamReader(req.getInputStream(), "UTF-8")).getAsJsonArray();
		Type[] types = method.getGenericParameterTypes();
		Object[] args = new Object[types.length];
		// Missing trailing arguments stay null and extra elements are ignored; for example, a
		// two-element body for a three-parameter method leaves args[2] null.
		for (int i = 0; i < types.length && i < body.size(); i++) {
			args[i] = gson.fromJson(body.get(i), types[i]);
		}
		WebContext.getInstance().setRequest(req);
		try {
			resp.getWriter().write(gson.toJson(method.invoke(apis.get(path[1]), args)));
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			// The invoked method's own exception is unwrapped, so the log and the 500 body show
			// the real cause.
			AppLog.error(cause instanceof Exception ? (Exception) cause : e);
			resp.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			resp.getWriter().write(gson.toJson(Collections.singletonMap("error", String.valueOf(cause))));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} finally {
			WebContext.getInstance().setRequest(null);
		}
	}
}
