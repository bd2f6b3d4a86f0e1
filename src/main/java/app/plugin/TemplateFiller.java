/*
 * Fills ${KEY} placeholders in a template from a map of values.
 */
package app.plugin;

import java.util.Map;

/**
 * 用值替换模板中的 ${KEY}.
 */
public final class TemplateFiller {
	private TemplateFiller() {
	}

	public static String fill(Map<String, Object> values, String template) {
		// A null template gives null.
		if (template == null) {
			return null;
		}
		String text = template;
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			// Each key is replaced literally in map iteration order, and a null value becomes the
			// text "null"; e.g. {A=1} turns x${A} into x1.
			text = text.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
		}
		return text;
	}
}
