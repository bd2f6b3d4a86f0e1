/*
 * Class loader over a jar held in memory. The constructor reads every non-directory entry into a
 * map keyed by entry path, then findClass and getResourceAsStream serve bytes from that map.
 * Standard parent-first delegation applies to classes, so the parent's copy of a class name wins
 * over the jar's.
 */
package app.plugin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

/**
 * 从内存中的jar包加载类和资源.
 */
public class JarClassLoader extends ClassLoader {
	private final Map<String, byte[]> entries = new HashMap<String, byte[]>();

	public JarClassLoader(byte[] jar, ClassLoader parent) {
		super(parent);
		try {
			JarInputStream in = new JarInputStream(new ByteArrayInputStream(jar));
			try {
				JarEntry entry;
				while ((entry = in.getNextJarEntry()) != null) {
					if (!entry.isDirectory()) {
						// JarInputStream reports end of stream at the end of each entry, so this
						// reads exactly the current entry.
						entries.put(entry.getName(), IoUtils.readAllBytes(in));
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			// Bad jar bytes surface as PluginException, the same type used for other plugin
			// failures.
			throw new PluginException("Invalid jar: " + e.getMessage());
		}
	}

	/** jar中的类名(不含内部类). */
	public List<String> getClassNames() {
		List<String> names = new ArrayList<String>();
		for (String name : entries.keySet()) {
			if (name.endsWith(".class") && name.indexOf('$') == -1) {
				// Inner classes are skipped by their '$'; com/x/Main.class becomes com.x.Main, and
				// 6 is the length of ".class".
				names.add(name.substring(0, name.length() - 6).replace('/', '.'));
			}
		}
		return names;
	}

	@Override
	protected Class<?> findClass(String name) throws ClassNotFoundException {
		byte[] bytes = entries.get(name.replace('.', '/') + ".class");
		if (bytes == null) {
			throw new ClassNotFoundException(name);
		}
		return defineClass(name, bytes, 0, bytes.length);
	}

	@Override
	public InputStream getResourceAsStream(String name) {
		// Entry names have no leading slash, so one is stripped; names not in the jar fall back to
		// the parent.
		byte[] bytes = entries.get(name.startsWith("/") ? name.substring(1) : name);
		if (bytes != null) {
			return new ByteArrayInputStream(bytes);
		}
		return super.getResourceAsStream(name);
	}
}
