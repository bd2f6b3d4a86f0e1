/*
 * Regex replacement in which each match's replacement text is computed by a callback given the
 * whole input and the chosen group.
 */
package app.plugin;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用回调替换正则匹配.
 */
public final class RegexUtils {

	private RegexUtils() {
	}

	/** 返回替换文本. */
	public interface RegexCallback {
		String replaceMatch(String context, String match);
	}

	/**
	 * 把input中regex的每个匹配替换为callback对其第group组的返回值.
	 */
	public static String replaceAll(String regex, String input, RegexCallback callback, int group) {
		// Null input returns null without compiling the pattern.
		if (input == null) {
			return null;
		}
		Matcher m = Pattern.compile(regex).matcher(input);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// quoteReplacement keeps any $ or \ in the callback's text literal; e.g. regex (\d+),
			// input a1b22, group 1 and a callback wrapping its match in <> gives a<1>b<22>.
			m.appendReplacement(sb, Matcher.quoteReplacement(callback.replaceMatch(input, m.group(group))));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
