/*
 * Gson adapter that writes a Date as a string in the given SimpleDateFormat pattern and parses
 * such strings back.
 */
package app.plugin;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 按格式读写日期.
 */
public final class DateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
	private final String pattern;

	public DateAdapter(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public JsonElement serialize(Date src, Type type, JsonSerializationContext ctx) {
		// A new SimpleDateFormat is built per call because that class keeps mutable state and
		// cannot be shared between threads.
		return new JsonPrimitive(new SimpleDateFormat(pattern).format(src));
	}

	@Override
	public Date deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
		try {
			return new SimpleDateFormat(pattern).parse(json.getAsString());
		} catch (ParseException e) {
			// A string that does not match the pattern becomes JsonParseException, which aborts
			// the whole Gson read.
			throw new JsonParseException(e);
		}
	}
}
