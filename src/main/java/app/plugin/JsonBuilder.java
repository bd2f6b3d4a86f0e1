package app.plugin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 可注册类型转换的JSON构造器.
 */
public final class JsonBuilder {
	private final GsonBuilder builder = new GsonBuilder();

	public JsonBuilder registerTypeAdapter(Class<?> type, Object adapter) {
		builder.registerTypeAdapter(type, adapter);
		return this;
	}

	public Gson create() {
		return builder.create();
	}
}
