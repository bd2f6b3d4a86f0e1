/*
 * Constant-only holder: defaultValue always returns the storage name "file".
 */
package app.plugin;

/**
 * 唯一的文件存储区名称.
 */
public final class StorageDefaults {
	private static final String DEFAULT = "file";

	private StorageDefaults() {
	}

	public static String defaultValue() {
		return DEFAULT;
	}
}
