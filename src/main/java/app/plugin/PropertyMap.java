/*
 * Extends Properties so properties-syntax text can be loaded straight from a String, read through
 * a StringReader.
 */
package app.plugin;

import java.io.IOException;
import java.io.StringReader;
import java.util.Properties;

/**
 * 可从文本加载的Properties.
 */
public class PropertyMap extends Properties {
	private static final long serialVersionUID = 1L;

	/** 加载properties格式的文本,null时不加载. */
	public void load(String text) {
		if (text == null) {
			return;
		}
		try {
			load(new StringReader(text));
		} catch (IOException e) {
			// Reading a StringReader involves no real I/O, so the checked IOException is rethrown
			// unchecked to keep the signature clean.
			throw new IllegalStateException(e);
		}
	}
}
