/*
 * Gson-backed JSON reading and writing; fromJson takes its target type from the anonymous
 * subclass's type argument, so a raw subclass fails the ParameterizedType cast.
 */
package app.plugin;

import java.lang.reflect.ParameterizedType;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * JSON读写(Gson). 读取的类型取自子类的类型参数: new JsonUtils&lt;X&gt;(){}.fromJson(json).
 */
public abstract class JsonUtils<T> {
	private static final Gson GSON = new Gson();

	public T fromJson(String json) {
		return GSON.fromJson(json, ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]);
	}

	public static String toJson(Object o) {
		return GSON.toJson(o);
	}

	public static String toJson(Object o, GsonBuilder builder) {
		return builder.create().toJson(o);
	}
}
