/*
 * Stores and reads plugin records through the DataStore, fetching the serialized fields and
 * detaching copies so they stay usable after the PersistenceManager is closed. It also builds a
 * cached FetchRequest for a plugin configuration, scans each subfolder of /plugin/ for a
 * config.xml descriptor, and installs the default javascript plugin when none is configured. That
 * install path runs scanPluginDirectory, picks a descriptor, hands its jar to
 * PluginLoader.installPlugin and registers the new record with the configuration service.
 * isNameTaken is shared by both the scan and the loader's install check.
 */
package app.plugin;

import com.evsaro.common.datastore.Text;
import com.evsaro.crawler.model.Crawler_PluginConfigTable;
import com.evsaro.crawler.model.Crawler_PluginTable;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.jdo.FetchGroup;
import javax.jdo.PersistenceManager;
import javax.servlet.ServletContext;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 提供对插件的操作:
 * 
 */
public final class PluginServiceImpl implements PluginService {
	private AppContext services;

	public PluginServiceImpl(AppContext ctx) {
		this.services = ctx;
	}
	
	@Override
	public boolean isNameTaken(Long id, String name) {
		// The name is escaped before being put into the query text, so a quote in it cannot end
		// the literal.
		String selectQry = "select from " + Crawler_PluginTable.class.getName() + " where name=='" + escapeLiteral(name) + "'";
		List<?> list = services.getDataStore().queryList(selectQry);
		if( list != null && !list.isEmpty() ){
			// A null id treats any record with this name as a clash; otherwise only a record with
			// a different id does, e.g. id 5 against records [5] gives false and [5, 7] gives
			// true.
			if(id == null) {//插件名称已经存在
				return true;
			}
			List<Crawler_PluginTable> recordList = (List<Crawler_PluginTable>) list;
			for( Crawler_PluginTable rc : recordList ){
				if( ! rc.getId().equals(id) ){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 转义查询字符串字面量中的反斜杠和单引号.
	 */
	private static String escapeLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Backslashes are doubled first; reversing the order would double the backslash added
		// before each quote. Example: it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	/**
	 *	{@link app.plugin.PluginService#createPlugin(String, String, String, String, String, String, String[], String[], String, Integer)}
	 */
	@Override
	public Crawler_PluginTable createPlugin(String filepath, String filename, String mainclass,
			String name, String type, String properties, String[] platforms, 
			String[] libs, String label, Integer order) {
		Crawler_PluginTable plugin = new Crawler_PluginTable();
		plugin.setFilename(filename);
		plugin.setMainclass(mainclass);
		plugin.setName(name);
		// properties is wrapped in a Text even when it is null, and new records always start with
		// status "A" and the current time.
		plugin.setProperties(new Text(properties));
		plugin.setStatus("A");
		plugin.setType(type);
		plugin.setCreateDate(new Date());
		plugin.setPlatform(platforms);
		plugin.setPath(filepath);
		
		plugin.setLibs(libs);
		plugin.setLabel(label);
		plugin.setOrder(order);
		this.services.getDataStore().insert(plugin);
		return plugin;
	}

	/**
	 *	{@link app.plugin.PluginService#getPlugin(Long)}
	 */
	@Override
	public Crawler_PluginTable getPlugin(Long pluginId) {
		DataStore dataStore = this.services.getDataStore();
		PersistenceManager pm = dataStore.getPersistenceManager();
		Crawler_PluginTable record = null;
		try{
			FetchGroup fetchGroup = pm.getFetchGroup(Crawler_PluginTable.class, "serializedField");
			// These members are added to the fetch plan so the detached copy carries properties,
			// platform and libs after the manager closes.
			fetchGroup.addMember("properties").addMember("platform").addMember("libs");
			pm.getFetchPlan().addGroup("serializedField");
			
			record = dataStore.getObject(pm, Crawler_PluginTable.class, pluginId);
			if (null != record) {
				// A detached copy is returned because the managed instance cannot be used once the
				// manager is closed below.
				record = pm.detachCopy(record);
			}
		}finally{
			if (!pm.isClosed()) pm.close();
		}
		return record;
	}

	/**
	 *	{@link app.plugin.PluginService#listPlugins()}
	 */
	@Override
	public List<Crawler_PluginTable> listPlugins() {
		String selectQry = "select from " + Crawler_PluginTable.class.getName() 
				+ " order by createDate desc";
		
		List<Crawler_PluginTable> records = null;
		DataStore dataStore = this.services.getDataStore();
		PersistenceManager pm = dataStore.getPersistenceManager();
		
		try{
			FetchGroup fetchGroup = pm.getFetchGroup(Crawler_PluginTable.class, "serializedField");
			// Unlike getPlugin, libs is not in this group, so listed records are not fetched with
			// their libs.
			fetchGroup.addMember("properties").addMember("platform");
			pm.getFetchPlan().addGroup("serializedField");
			
			// Records come back newest first; null or empty results are returned as they are.
			records = dataStore.queryList(pm, selectQry);
			if( records != null && !records.isEmpty() ){
				records = (List<Crawler_PluginTable>) pm.detachCopyAll(records);
			}
		}finally{
			if (!pm.isClosed()) pm.close();
		}
		return records;
	}
	
	@Override
	public boolean deletePlugin(Long pluginId) {
		DataStore dataStore = this.services.getDataStore();
		Crawler_PluginTable record = dataStore.findById(Crawler_PluginTable.class, pluginId);
		if( record == null ){
			throw new CrawlException("Object with id \"" + pluginId + "\" not found ! ");
		}else{
			String filename = record.getFilename();
			dataStore.delete(record);
			// Only stored plugins, whose names start with "file/", have a saved jar to delete;
			// e.g. "file/plugin/a.jar" deletes "/plugin/a.jar". The record is deleted before the
			// file.
			if( filename.startsWith("file/")){//如果是数据库存储的插件,删除插件jar包.
				String filePath = filename.substring(filename.indexOf("/"));
				services.getPluginFileManager().deleteFile(filePath);
			}
			return true;
		}
	}
	
	/**
	 * @see app.plugin.PluginService#getPluginInfo(Long)
	 *	根据插件ID从缓存中获取插件信息.如果缓存中没有该插件信息，则从数据库获取后放入缓存.
	 */
	@Override
	public FetchRequest getPluginInfo(Long pluginId){
		FetchRequest pluginInfo = null;
		// The id is looked up as a plugin configuration; on a miss the built request is cached
		// even when no configuration exists, so the empty request is returned for later calls too.
		if( this.services.getCacheManager().getRecordCache().containsKey(pluginId) ){//插件信息在缓存中，从缓存中获取FetchRequest对象。
			pluginInfo = this.services.getCacheManager().getRecordCache().get(pluginId);
		}else{//缓存中没有该插件信息，创建FetchRequest对象。
			pluginInfo = buildPluginInfo(pluginId);
			this.services.getCacheManager().getRecordCache().put(pluginId, pluginInfo);
		}
		return pluginInfo;
	}

	/**
	 *  根据插件ID创建FetchRequest
     * @param pluginId 插件ID.
     * @return 创建的FetchRequest对象.
     */
	private FetchRequest buildPluginInfo(Long pluginId){
		FetchRequest request = new FetchRequest();
		Crawler_PluginConfigTable pluginConfig = services.getPluginConfigService().findById(pluginId);
		if( pluginConfig != null ){
			Map properties = new HashMap();
			if( pluginConfig.getProperties() != null ){//将系统属性的文本数据加载到Map对象中.
				String text =  pluginConfig.getProperties().getValue();
				PropertyMap propertyMap = new PropertyMap();
				// The stored text is parsed into a PropertyMap, then copied into a plain HashMap
				// keyed by each key's string form.
				propertyMap.load(text);
				if( propertyMap != null ){
					Set<Object> keys = propertyMap.keySet();
					for( Object key : keys ){
						String name = key.toString();
						properties.put(name, propertyMap.get(name));
					}
				}
			}
			String pluginUrl = pluginConfig.getPluginUrl();
			String mainclass = pluginConfig.getMainclass();
			request.setName(pluginConfig.getName());
			request.setMainclass(mainclass);
			request.setPluginUrl(pluginUrl);
			request.setProperties(properties);
			request.setId(pluginId);
			request.setPluginLibs(pluginConfig.getPluginLibs());
		}
		return request;
	}
	
	/**
	 * 扫描/plugin目录下的所有子目录,每一个子目录都认为是一个插件目录.
	 *	{@link app.plugin.PluginService#scanPluginDirectory()}
	 */
	@Override
	public List<PluginDescriptor> scanPluginDirectory() {
		// The context comes from the current request's session, so this must be called while a
		// request is being handled.
		ServletContext context = WebContext.getInstance().getRequest().getSession().getServletContext();
		List<PluginDescriptor> descriptors = new ArrayList<PluginDescriptor>();
		// Returns null when /plugin/ lists nothing, but an empty list when it has entries and none
		// qualify.
		Set<String> paths = context.getResourcePaths("/plugin/");
		if( paths != null && ! paths.isEmpty() ){
			for( String path: paths ){
				// Only subfolder entries end with "/"; loose files under /plugin/ are ignored.
				if( ! path.endsWith("/") ){
					continue;
				}
				InputStream configFileIs = null;
				try {
					//读取插件描述文件: config.xml
					configFileIs = context.getResourceAsStream(path+ "config.xml");
					SAXReader reader = new SAXReader();
					//不加载外部实体和外部DTD
					reader.setEntityResolver(new EntityResolver() {
						@Override
						public InputSource resolveEntity(String publicId, String systemId) {
							return new InputSource(new StringReader(""));
						}
					});
					// Takes the first plugin element anywhere in the document.
					Element plugin = (Element) reader.read(configFileIs).selectSingleNode("//plugin");
					if( !plugin.hasContent() ){
						continue;
					}
					
					Element fileEle = plugin.element("file");
					String filename = null;
					if( fileEle != null ){
						filename = (String) fileEle.getData();
					}
					
					//获取插件名称
					Element nameEle = plugin.element("name");
					String name = null;
					if( nameEle != null ){
						name = (String)nameEle.getData();
					}
					
					//检查插件是否已经存在.
					if( this.isNameTaken(null, name) ){
						continue;
					}
					//获取插件类别
					Element typeEle = plugin.element("type");
					String type = null;
					if( typeEle != null ){
						type = (String)typeEle.getData();
					}
					
					//依赖关系
					Element dependEle = plugin.element("depend");
					String depend = null;
					if( dependEle != null ){
						depend = (String)dependEle.getData();
					}
					
					//插件分类:javascript
					Element labelEle = plugin.element("label");
					String label = null;
					if( labelEle != null ){
						label = (String) labelEle.getData();
					}
					
					//优先级,默认为100
					Element orderEle = plugin.element("order");
					String order = null;
					if( orderEle != null ){
						order = (String)orderEle.getData();
					}
					// A missing or empty order becomes 100; a smaller number means higher priority
					// when choosing the default plugin.
					Integer i_order = 100;
					if( null != order && !"".equals(order) ){
						i_order = Integer.valueOf(order);
					}
					
					//运行平台
					List<String> platform_list = new ArrayList<String>();
					Element platforms = plugin.element("platforms");
					Iterator<?> platform_it = platforms == null ? Collections.emptyIterator() : platforms.elementIterator();
					while( platform_it.hasNext() ){
						Element platform_ele = (Element)platform_it.next();
						platform_list.add((String)platform_ele.getData());
					}
					String[] platformArray = platform_list.toArray(new String[0]);
					
					PluginDescriptor desc = new PluginDescriptor();
					desc.setPath(path);
					desc.setLabel(label);
					desc.setFileName(filename);
					desc.setOrder(i_order);
					desc.setName(name);
					desc.setType(type);
					desc.setPlatform(platformArray);
					desc.setDepend(depend);
					descriptors.add(desc);
				}catch (DocumentException e) {
					AppLog.error(e);
				}finally{
					if( configFileIs != null ){
						try {
							configFileIs.close();
						} catch (IOException e) {
							AppLog.error(e);
						}
					}
				}
			} 
		}else{
			return null;
		}
		return descriptors;
	}

	
	/**
	 * @see app.plugin.PluginService#getDefaultPluginId()
	 */
	@Override
	public Long getDefaultPluginId() {
		Long pluginId = null;
		// An existing javascript configuration is used first; otherwise one is installed from the
		// /plugin folder.
		Crawler_PluginConfigTable config = services.getPluginConfigService().findJavascriptConfig();
		if( config != null ){
			pluginId = config.getId();
		}else{
			pluginId = installDefaultPlugin();
		}
		return pluginId;
	}

	
	/**
	 * 没有配置默认插件时，将自动安装默认插件.
	 */
	private Long installDefaultPlugin(){
		List<PluginDescriptor> descriptors = scanPluginDirectory();
		if( descriptors != null && ! descriptors.isEmpty() ){
			ServletContext context = WebContext.getInstance().getRequest().getSession().getServletContext();
			//匹配插件分类为javascript,并且优先级最高的为默认脚本插件.
			PluginDescriptor target = null;
			for( PluginDescriptor desc: descriptors ){
				PluginType label = PluginType.javascript;
				// Only descriptors labelled "javascript" qualify; the lowest order value wins,
				// e.g. orders 100 and 50 pick 50, and on a tie the first one seen is kept.
				if(  label.name().equals(desc.getLabel()) ){//找到一个插件,符合脚本步骤的条件了
					if( target == null ){
						target = desc;
					}else{//比较下优先级.
						if( target.getOrder().intValue() > desc.getOrder().intValue() ){
							target = desc;
						}
					}
				}
			}
			if( target == null ){
				return null;
			}
			String path = target.getPath();
			String filename = target.getFileName();
			InputStream is = context.getResourceAsStream(path + filename);
			if( is == null ){
				//插件包不存在
				return null;
			}
			Long pluginId = null;
			try {
				byte[] bytes = IoUtils.readAllBytes(is);
				// path starts with a slash, so it is dropped to make the name relative to the
				// webapp root, e.g. "/plugin/js/" and "js.jar" give "plugin/js/js.jar".
				String fileUrl = path.substring(1)+filename;
				PluginLoader pluginLoader = services.getPluginLoader();
				// The jar is installed as one in the webapp, so the shared loader loads it and its
				// libs in place.
				Crawler_PluginTable plugin = pluginLoader.installPlugin(context, path, fileUrl, bytes, true, 
						target.getName(), target.getType(), target.getPlatform(), target.getLabel(), target.getOrder());
				PluginRecord pluginRecord = new PluginRecord();
				pluginRecord.setName(plugin.getName());
				pluginRecord.setPluginId(plugin.getId());
				pluginRecord.setFilename(plugin.getFilename());
				// The plugin's properties text becomes the remark of the new configuration, whose
				// id is returned.
				pluginRecord.setRemark(plugin.getProperties().getValue());
				pluginId = services.getPluginConfigService().addFromPlugin(pluginRecord);
			} catch (IOException ioe) {
				AppLog.error(ioe);
			} catch (PluginException e) {
				AppLog.error(e);
			} finally {
				try {
					is.close();
				} catch (IOException e) {
					AppLog.error(e);
				}
			}
			return pluginId;
		}else{
			return null;
		}
	}
	
}
