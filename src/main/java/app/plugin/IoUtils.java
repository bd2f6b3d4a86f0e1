/*
 * Static helper that copies an input stream into a byte array in 8 KB chunks and leaves the stream
 * open for the caller.
 */
package app.plugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流工具.
 */
public final class IoUtils {

	private IoUtils() {
	}

	/** 读到流末尾(不关闭流). */
	public static byte[] readAllBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
