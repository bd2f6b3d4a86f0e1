/*
 * Gson serializer and deserializer that write a Text as a plain JSON string and read such a string
 * back into a new Text, so Text fields appear as strings in JSON.
 */
package app.plugin;

import com.evsaro.common.datastore.Text;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

/**
 * 长文本读写为字符串.
 */
public final class TextAdapter implements JsonSerializer<Text>, JsonDeserializer<Text> {

	@Override
	public JsonElement serialize(Text src, Type type, JsonSerializationContext ctx) {
		// Emits the Text's value as a JSON string primitive.
		return new JsonPrimitive(src.getValue());
	}

	@Override
	public Text deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
		// getAsString also accepts a JSON number or boolean, storing its text form.
		return new Text(json.getAsString());
	}
}
