/*
 * Stores plugin files under the webapp's real /file folder, which is resolved again on every call.
 * It proposes unused names, writes bytes after creating parent folders, and deletes single files
 * or whole trees. When the container gives no real path for /file, every operation throws
 * PluginException.
 */
package app.plugin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 插件文件存储区: webapp下的 /file 目录,所以 "file/..." 名称可作为webapp资源读取.
 */
public class PluginFileManager {
	private AppContext context;

	public PluginFileManager(AppContext context) {
		this.context = context;
	}

	private File root() {
		String path = context.getServletContext().getRealPath("/file");
		if (path == null) {
			throw new PluginException("The webapp has no real path for /file");
		}
		return new File(path);
	}

	/**
	 * 返回存储区中尚未使用的文件名:已存在时在扩展名前加序号.
	 */
	public String generateFileName(String name) {
		File root = root();
		if (!new File(root, name).exists()) {
			return name;
		}
		int dot = name.lastIndexOf('.');
		// A dot before the last slash belongs to a folder, not an extension: for "a.b/c" the whole
		// name is the base.
		if (dot <= name.lastIndexOf('/')) {
			dot = name.length();
		}
		String base = name.substring(0, dot);
		String ext = name.substring(dot);
		// With report.txt and report-1.txt taken, this returns report-2.txt; the loop stops at the
		// first free name.
		for (int i = 1;; i++) {
			String candidate = base + "-" + i + ext;
			if (!new File(root, candidate).exists()) {
				return candidate;
			}
		}
	}

	/**
	 * 保存文件.只有一个存储区,storage和bucket不区分.
	 */
	public void saveFile(String storage, String bucket, String name, byte[] bytes) throws IOException {
		File file = new File(root(), name);
		File dir = file.getParentFile();
		// A failed mkdirs is an error only when the folder still does not exist afterwards.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create folder " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	/**
	 * 删除文件或目录(含其内容).
	 * @return 是否删除了
	 */
	public boolean deleteFile(String path) {
		File file = new File(root(), path);
		// Children go first because File.delete fails on a non-empty folder; only the top-level
		// delete decides the result.
		return file.exists() && delete(file);
	}

	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
