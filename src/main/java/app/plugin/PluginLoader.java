/*
 * Builds one shared PluginClassLoader and keeps adding plugin jars and their lib jars to it, then
 * inspects an uploaded or webapp-resident jar to find the class implementing the plugin interface
 * matching the plugin type, and to read its system.properties text. init must run first, because
 * loadWebLibs creates the loader that loadPluginJars, loadPluginLibs and installPlugin then
 * extend. The loadedJarNames set is shared by these calls: a lib jar whose bare file name was
 * already seen is not added again. installPlugin checks the name, inspects the jar, stores it when
 * needed, and finally creates the database record.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_PluginTable;
import com.evsaro.plugin.DataDeployPlugin;
import com.evsaro.plugin.DataFilterPlugin;
import com.evsaro.plugin.FileSavePlugin;
import com.evsaro.plugin.UrlFetchPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import javax.servlet.ServletContext;

import lombok.SneakyThrows;

/**
 * 用于加载插件及其依赖库.
 */
public class PluginLoader {
	
	/**
	 * Holds bare jar file names keeping their leading slash, e.g. "/WEB-INF/lib/a.jar" becomes
	 * "/a.jar", so two jars with the same file name in different folders count as one.
	 */
	private Set<String> loadedJarNames = new HashSet<String>();
	/**
	 * Null until loadWebLibs runs; every later load adds URLs to this one instance.
	 */
	private PluginClassLoader classLoader;
	private AppContext services;

	public PluginLoader(AppContext services){
		this.services = services;
	}
	
	/**
	 * 返回用于插件加载的类加载器.
	 */
	public PluginClassLoader getClassLoader(){
		return classLoader;
	}
	
	/**
	 * Order matters: loadPluginJars calls addURLs on the loader that loadWebLibs creates.
	 */
	public void init(ServletContext context){
		loadWebLibs(context);
		loadPluginJars(context);
	}
	
	/**
	 * 加载WebApp类路径下的所有依赖包.
	 */
	public void loadWebLibs(ServletContext context){
		Set<String> paths = context.getResourcePaths("/WEB-INF/lib/");
		for( String path : paths ){
			// substring keeps the slash, so the recorded name is "/a.jar", matching the form
			// checked in the other load methods.
			int index = path.lastIndexOf("/");
			if( index != -1 ){
				path = path.substring(index);
			}
			if( loadedJarNames.contains(path)){
				continue;
			}else{
				loadedJarNames.add(path);
			}
		}
		URL[] urls = new URL[0];
		// The loader starts with no URLs of its own; the webapp's lib jars are only recorded by
		// name, and their classes come from the parent loader.
		classLoader = new PluginClassLoader(urls,this.getClass().getClassLoader());
	}
	
	/**
	 * 加载所有已配置到数据库中的插件.
	 */
	public void loadPluginJars(ServletContext context){
		PluginService pluginService = services.getPluginService();
		List<Crawler_PluginTable> plugins = pluginService.listPlugins();
		if( plugins == null || plugins.isEmpty() ){
			return;
		}
		Set<String> paths = new HashSet<String>();
		for( Crawler_PluginTable record : plugins ){
			// Record filenames are relative to the webapp root, so a slash is added to form a
			// resource path.
			String pluginjar = "/" + record.getFilename();
			//加入当前插件自身的jar包.
			if( !paths.contains(pluginjar)){
				paths.add(pluginjar);
			}
			
			//获取当前插件的libraries.
			String pluginPath = record.getPath();
			// getPath is used as a directory prefix, so it is expected to end with a slash for
			// "lib/" to land inside it.
			Set<String> jarfiles = context.getResourcePaths(pluginPath + "lib/");
			if( jarfiles == null || jarfiles.isEmpty() ){
				continue;
			}
			for( String newPath : jarfiles ){
				if( !newPath.toLowerCase().endsWith(".jar")){
					continue;
				}
				String oldPath = newPath;
				int index = newPath.lastIndexOf("/");
				if( index != -1 ){
					newPath = newPath.substring(index);
				}
				// A lib jar is skipped when any earlier load already used the same file name, even
				// one from another plugin or WEB-INF/lib.
				if( loadedJarNames.contains(newPath)){
					continue;
				}else{
					loadedJarNames.add(newPath);
					paths.add(oldPath);
				}
			}
		}
		
		int index = 0;
		URL[] urls = new URL[paths.size()];
		// A MalformedURLException is logged rather than rethrown, and the URLs resolved before it
		// are still added; array slots not reached stay null.
		try {
			for( String path : paths ){
				urls[index++] = context.getResource(path);
			}
		} catch (MalformedURLException e) {
			AppLog.error(e);
		}
		classLoader.addURLs(urls);
	}
	
	/**
	 * 加载插件依赖的jar包.filePath插件jar文件相对webapp根目录的路径.perfix代表plugin路径前缀.
	 */
	public List<String> loadPluginLibs(ServletContext context,String perfix,String filePath){
		Set<String> paths = new HashSet<String>();
		filePath = "/"+filePath;
		//加入插件主jar包.
		paths.add(filePath);

		List<String> libs = new ArrayList<String>();
		// libs lists the main jar and every .jar under the prefix's lib folder, including ones
		// already loaded, while paths keeps only the jars newly added to the loader.
		libs.add(filePath);
		
		//加载插件依赖jar包.
		Set<String> jarfiles = context.getResourcePaths(perfix + "lib/");
		if( jarfiles != null && !jarfiles.isEmpty() ){
			for( String newPath : jarfiles ){
				if( !newPath.toLowerCase().endsWith(".jar")){
					continue;
				}
				String oldPath = newPath;
				int index = newPath.lastIndexOf("/");
				if( index != -1 ){
					newPath = newPath.substring(index);
				}
				libs.add(oldPath);
				if( loadedJarNames.contains(newPath)){
					continue;
				}else{
					loadedJarNames.add(newPath);
					paths.add(oldPath);
				}
			}
		}
		
		int index = 0;
		URL[] urls = new URL[paths.size()];
		try {
			for( String path : paths ){
				urls[index++] = context.getResource(path);
			}
		} catch (MalformedURLException e) {
			AppLog.error(e);
		}
		classLoader.addURLs(urls);
		return libs;
	}
	
	/**
	 * 安装新的插件包
	 * @param perfixPath 插件目录前缀,如：'/plugin/dv_fetch'
	 * @param fileUrl 新的插件包文件名或文件名相对路径.如:'download/111.jar'
	 * @param srcBytes 上传的插件字节流数据.
	 * @param isInWebapp 是否上传到webapp目录.
	 * @return 创建的插件记录.
	 */
	@SneakyThrows
	public Crawler_PluginTable installPlugin(ServletContext context, 
			String perfixPath, String fileUrl, byte[] srcBytes,
			boolean isInWebapp,  String name, String type, String[] platform,
			String label ,Integer order) {
		PluginService pluginService = services.getPluginService();
		//检查插件是否能安装.
		if( pluginService.isNameTaken(null, name) ){
			String message = Messages.getMessage("isExist.name");
			throw new PluginException(message);
		}
		
		Class<?> interfaze = null;
		// Only types "1" to "4" choose an interface; both branches below dereference interfaze, so
		// type is expected to be one of these.
		if( "1".equals(type) ){
			interfaze = UrlFetchPlugin.class;
		}else if( "2".equals(type) ){
			interfaze = DataFilterPlugin.class;
		}else if( "3".equals(type) ){
			interfaze = FileSavePlugin.class;
		}else if( "4".equals(type) ){
			interfaze = DataDeployPlugin.class;
		}
		String mainclass = null;
		String properties = null;
		String[] libs = null;
		if( !isInWebapp ){//上传到数据库或文件系统存储区.
			// The uploaded bytes are inspected in a separate loader whose parent is the
			// interface's own loader.
			JarClassLoader jarClassLoader = new JarClassLoader(srcBytes,interfaze.getClassLoader());
			mainclass = findPluginClass(jarClassLoader,interfaze);
			properties = readSystemProperties(jarClassLoader);
			if( mainclass == null || "".equals(mainclass)) {
				String message = "Not found the implementation of the class '" + interfaze.getName() + "'";
				throw new PluginNotFoundException(message);
			}
			//存储插件到数据库和文件系统.
			String destUrl = "plugin/" + fileUrl;
			PluginFileManager pluginFileManager = services.getPluginFileManager();
			// The file manager may change the name before saving, so the returned name is the one
			// kept.
			destUrl = pluginFileManager.generateFileName(destUrl);
			pluginFileManager.saveFile(StorageDefaults.defaultValue(), StorageDefaults.defaultValue(), destUrl, srcBytes);
			
			// The "file/" prefix marks a stored plugin; deletePlugin relies on it to delete the
			// saved jar as well.
			fileUrl = "file/" + destUrl;
			libs = new String[1];
			libs[0] = "/" + fileUrl;
		}else{//上传到webapp目录.
			// The jar and its libs must be added to the shared loader before findPluginClassInJar,
			// which loads classes by name through that loader.
			List<String> pluginLibs = loadPluginLibs(context,perfixPath, fileUrl);
			mainclass = findPluginClassInJar(getClassLoader(),interfaze,context, fileUrl);
			properties = readPluginProperties(context,fileUrl);
			if( mainclass == null || "".equals(mainclass)) {
				String message = "Not found the implementation of the class '" + interfaze.getName() + "'";
				throw new PluginNotFoundException(message);
			}
			libs = pluginLibs.toArray(new String[0]);
		}
		return pluginService.createPlugin(perfixPath, fileUrl, mainclass, name, type, 
				properties, platform, libs, label, order);
	}

	/**
	 * 读取内嵌jar包内的插件系统配置文件.
	 */
	private static final String readSystemProperties(ClassLoader loader){
		InputStream is = loader.getResourceAsStream("/system.properties");
		String propsValue = null;
		try {
			if( null == is ){
				return propsValue;
			}
			byte[] bytes = readAllBytes(is);
			// Decodes with the platform default charset, whereas readPluginProperties decodes as
			// UTF-8.
			propsValue = new String(bytes);
			// 将Unicode转义序列还原成字符
			String regex = "\\\\u([a-zA-Z0-9]{4})";
			RegexUtils.RegexCallback callback = new RegexUtils.RegexCallback() {
				@Override
				public String replaceMatch(String context, String matchStr) {
					char c = (char) Integer.parseInt(matchStr, 16);
					return new Character(c).toString();
				}
			};
			propsValue = RegexUtils.replaceAll(regex, propsValue, callback, 1);
		} catch (IOException e) {
			AppLog.error(e);
		} finally {
			if( is != null ){
				try {
					is.close();
				} catch (IOException e) {
					AppLog.error(e);
				}
			}
		}
		return propsValue;
	}
	
	/**
	 * 读取内嵌jar包内的插件系统配置文件.
	 */
	private String readPluginProperties(ServletContext context,String filePath) {
		String propsValue = null;
		InputStream is = context.getResourceAsStream("/"+ filePath);
		JarInputStream jis = null;
		try {
			// If the jar cannot be opened, the raw stream is closed and the error is rethrown
			// unchecked.
			jis = new JarInputStream(is);
		} catch (Exception e) {
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			throw new RuntimeException(e);
		}
		try {
			JarEntry entry;
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream out = null;
			// ZipInputStream reports 1 until the current entry's data has been read to its end; a
			// null entry also ends the scan.
			while( jis.available() == 1){
				entry = jis.getNextJarEntry();
				if( entry == null ){
					break;
				}
				String name = entry.getName();
				// Only a top-level entry named exactly "system.properties" matches; the first one
				// found is returned.
				if( ! name.equals("system.properties") ){
					continue;
				}else{
					out = new ByteArrayOutputStream();
					int size = 0;
					while( (size = jis.read(buffer)) > 0){
						out.write(buffer,0,size);
					}
					propsValue = out.toString("UTF-8");
					// 将Unicode转义序列还原成字符
					String regex = "\\\\u([a-zA-Z0-9]{4})";
					RegexUtils.RegexCallback callback = new RegexUtils.RegexCallback() {
						@Override
						public String replaceMatch(String context, String matchStr) {
							char c = (char) Integer.parseInt(matchStr, 16);
							return new Character(c).toString();
						}
					};
					propsValue = RegexUtils.replaceAll(regex, propsValue, callback, 1);
					return propsValue;
				}
			}
			// Null means the jar has no such entry.
			return null;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if( jis != null ){
				try {
					jis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static final String findPluginClass(JarClassLoader classLoader,
			Class<?> interfaze) {
		// Scans classes in the order getClassNames gives and returns the first match.
		List<String> classNames = classLoader.getClassNames();
		try {
			for (String name : classNames) {
				Class<?> implClass = null;
				try {
					// LinkageError is caught too, so a class whose dependencies are missing is
					// skipped instead of aborting the search.
					implClass = classLoader.loadClass(name);
				} catch (Exception | LinkageError e) {
					// 加载失败的类跳过, 继续查找.
				}
				if (implClass == null || implClass.isInterface()) {
					continue;
				}
				// Only interfaces declared directly on the class are checked, so one that inherits
				// the interface through a superclass is not found.
				Class<?>[] interfaces = implClass.getInterfaces();
				if (interfaces == null) {
					continue;
				}
				for (Class<?> itf : interfaces) {
					// Names are compared instead of Class objects, so a match still counts when
					// the interface was loaded by a different loader.
					if (itf.getName().equals(interfaze.getName())) {
						return name;
					}
				}
			}
		} catch (Exception e) {
			AppLog.error(e);
		}
		return null;
	}
	
	/**
	 * 查找内嵌包内的实现了interfaze接口的默认实现类的名称.
	 */
	private String findPluginClassInJar(ClassLoader classLoader,
			Class<?> interfaze,ServletContext context,String filePath) {
		InputStream is = context.getResourceAsStream("/"+ filePath);
		JarInputStream jis = null;
		try {
			jis = new JarInputStream(is);
		} catch (Exception e) {
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			throw new RuntimeException(e);
		}
		try {
			JarEntry entry;
			while( jis.available() == 1){
				entry =jis.getNextJarEntry();
				if( entry == null ){
					break;
				}
				String name = entry.getName();
				//不是类文件,忽略.
				if (!name.endsWith(".class")) {
					continue;
				}

				// 内部类，忽略.
				if (name.indexOf('$') != -1) {
					continue;
				}
				
				// Converts an entry path to a class name, e.g. "com/x/Foo.class" becomes
				// "com.x.Foo".
				name = name.replace('/', '.').replace('\\', '.')
						.replace(".class", "");
				Class<?> implClass = null;
				try {
					implClass = classLoader.loadClass(name);
				} catch (ClassNotFoundException e) {
				}
				if (implClass == null || implClass.isInterface()) {
					continue;
				}
				Class<?>[] interfaces = implClass.getInterfaces();
				if (interfaces == null || interfaces.length <= 0) {
					continue;
				}
				for (Class<?> itf : interfaces) {
					if (itf.getName().equals(interfaze.getName())) {
						return name;
					}
				}
			}
			return null;
		}catch(Exception e2){
			throw new RuntimeException(e2);
		} finally {
			if( jis != null ){
				try {
					jis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private static final byte[] readAllBytes(InputStream inStream)
			throws IOException {
		final int bufLen = 8192;
		byte[] buffer = new byte[bufLen];
		int inlen = 0;
		ByteArrayOutputStream baout = new ByteArrayOutputStream();
		int available = inStream.available();
		// Stops as soon as available() reports zero, so only the bytes the stream reports as
		// readable without blocking are returned.
		while (available > 0) {
			inlen = inStream.read(buffer);
			if (inlen > 0) {
				baout.write(buffer, 0, inlen);
			}
			available = inStream.available();
		}
		return baout.toByteArray();
	}
}
