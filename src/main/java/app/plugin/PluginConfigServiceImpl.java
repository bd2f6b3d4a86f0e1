/*
 * Stores plugin configurations through the AppContext's DataStore and keeps its record cache and
 * dependent plugin data in step. addFromPlugin builds an entity from a PluginRecord plus fields
 * copied from the referenced plugin, then hands it to saveConfig, which stamps the dates and
 * inserts it. updateConfig loads the stored row, keeps its plugin-derived fields, updates it,
 * evicts the cached entry and deletes dependent plugin data by type. findAll and findById load
 * serialized fields through a fetch group and return detached copies, so results stay usable after
 * the persistence manager is closed.
 */
package app.plugin;

import com.evsaro.common.datastore.Text;
import com.evsaro.crawler.model.Crawler_PluginConfigTable;
import com.evsaro.crawler.model.Crawler_PluginTable;

import java.util.Date;
import java.util.List;

import javax.jdo.FetchGroup;
import javax.jdo.PersistenceManager;

/**
 * 插件配置service
 */
public final class PluginConfigServiceImpl implements PluginConfigService {

	private AppContext appContext;

	public PluginConfigServiceImpl(AppContext context) {
		this.appContext = context;
	}

	/**
	 * A name counts as taken only when a record other than the one with this id uses it: for id 5,
	 * a single match with id 5 gives false, but matches with ids 5 and 7 give true.
	 */
	@Override
	public boolean isNameTaken(Long id, String name) {
		String jdoql = "select from "
				+ Crawler_PluginConfigTable.class.getName()
				+ " where name == nameParam parameters String nameParam";
		DataStore dataStore = appContext.getDataStore();
		List<Crawler_PluginConfigTable> list = dataStore.queryList(jdoql, name);
		// No record with that name means the name is free, whatever the id.
		if (list == null || list.isEmpty()) {
			return false;
		}
		if (id == null) {
			// A null id means no existing record can be excluded, so any match counts.
			return true; // 表示新增一个插件
		}
		for (Crawler_PluginConfigTable t : list) {
			if (!t.getId().equals(id)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public Long addFromPlugin(PluginRecord p) {
		Long pluginId = p.getPluginId();
		PluginService pluginService = appContext.getPluginService();
		Crawler_PluginTable pluginTable = pluginService.getPlugin(pluginId);
		// Fails before building anything when the referenced plugin does not exist.
		if (pluginTable == null) {
			throw new CrawlException("Plugin not found,  id(" + pluginId + ")");
		}
		String type = pluginTable.getType();
		String mainclass = pluginTable.getMainclass();
		Text remark = null;
		// A missing or empty remark is stored as null rather than as an empty Text.
		if (p.getRemark() != null && !"".equals(p.getRemark())) {
			remark = new Text(p.getRemark());
		}
		Date now = new Date();
		Crawler_PluginConfigTable entity = new Crawler_PluginConfigTable(
				p.getId(), p.getName(), p.getFilename(), type, mainclass,
				remark, now, now);
		entity.setPluginId(pluginId);
		// Replaces the filename passed to the constructor from the record, so the plugin's own
		// file is kept.
		entity.setFilename(pluginTable.getFilename());
		entity.setPluginLibs(pluginTable.getLibs());
		entity.setOrder(pluginTable.getOrder());
		entity.setLabel(pluginTable.getLabel());
		return saveConfig(entity);
	}

	@Override
	public Long saveConfig(Crawler_PluginConfigTable entity) {
		// Any dates already on the entity are replaced, and both dates get the same instant.
		entity.setCreateDate(new Date());
		entity.setUpdateDate(entity.getCreateDate());
		appContext.getDataStore().insert(entity);
		return entity.getId();
	}

	@Override
	public boolean deleteConfig(Long id) {
		// The store row is removed before the cached entry is evicted, so a failing delete leaves
		// the cache untouched; otherwise the result is always true.
		appContext.getDataStore().deleteById(Crawler_PluginConfigTable.class,
				id);
		appContext.getCacheManager().getRecordCache().remove(id);
		return true;
	}

	@Override
	public Long updateConfig(Crawler_PluginConfigTable t) {
		DataStore dataStore = appContext.getDataStore();
		// first check if exists same record
		Crawler_PluginConfigTable oldTable = dataStore.findById(
				Crawler_PluginConfigTable.class, t.getId());
		
		if (oldTable == null) {
			throw new CrawlException("Object with id \"" + t.getId()
					+ "\" not found ! ");
		}
		// Creation date and all plugin-derived fields come from the stored row, so a caller can
		// change only the remaining fields, such as name and remark.
		t.setUpdateDate(new Date());
		t.setCreateDate(oldTable.getCreateDate());
		t.setMainclass(oldTable.getMainclass());
		t.setType(oldTable.getType());
		t.setPluginId(oldTable.getPluginId());
		t.setFilename( oldTable.getFilename());
		t.setLabel(oldTable.getLabel());
		t.setOrder(oldTable.getOrder());
		t.setPluginLibs(oldTable.getPluginLibs());
		
		Crawler_PluginConfigTable result = dataStore.update(t);
		// Evicting by id stops the record cache from serving the pre-update entry.
		appContext.getCacheManager().getRecordCache().remove(result.getId());//删除cache
		/** 也要删除该插件配置下对应的插件 */
		if("2".equals(result.getType())){
			// Type "2" clears script plugins for this config, "1" jar plugins, and "3" script libs
			// plus the context's loaded libs; any other type leaves dependents alone.
			appContext.getScriptPluginDao().deleteByConfigId(result.getId());//删除脚本文件
		}else if("1".equals(result.getType())){
			appContext.getJarPluginDao().deleteByConfigId(result.getId());//删除java文件
		}else if("3".equals(result.getType())){
			appContext.getScriptPluginDao().deleteLibsByConfigId(result.getId());
			appContext.removePluginLibs(result.getId());
		}
		
		return result.getId();
	}

	/**
	 * Returns newest first by createDate; a null or empty query result is returned as is.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Crawler_PluginConfigTable> findAll() {
		
		DataStore dataStore = appContext.getDataStore();
		final String jdoql = "select from " + Crawler_PluginConfigTable.class.getName()
				+ " order by createDate desc";
		final PersistenceManager pm = dataStore.getPersistenceManager();
		try {
			// Adding properties and pluginLibs to the fetch plan loads them before detaching;
			// without it the detached copies would lack these fields.
			FetchGroup fg = pm.getFetchGroup(Crawler_PluginConfigTable.class, "serializedField");
			fg.addMember("properties").addMember("pluginLibs");
			pm.getFetchPlan().addGroup("serializedField");
			List<Crawler_PluginConfigTable> list = dataStore.queryList(pm, jdoql);
			if(list != null && !list.isEmpty()){
				return (List<Crawler_PluginConfigTable>) pm.detachCopyAll(list);
			}
			return list;
		} finally {
			// The manager is closed on every path, including exceptions, but only if still open.
			if (!pm.isClosed()) {
				pm.close();
			}
		}
	}

	@Override
	public Crawler_PluginConfigTable findById(final Long id) {
		DataStore dataStore = appContext.getDataStore();
		final PersistenceManager pm = dataStore.getPersistenceManager();
		try {
			FetchGroup fg = pm.getFetchGroup(Crawler_PluginConfigTable.class, "serializedField");
			fg.addMember("properties").addMember("pluginLibs");
			pm.getFetchPlan().addGroup("serializedField");
			
			Crawler_PluginConfigTable v = dataStore.getObject(pm, Crawler_PluginConfigTable.class,
					id);
			if (v != null) {
				// A detached copy is returned so it can be read after the manager closes; a
				// missing id yields null.
				return pm.detachCopy(v);
			}
			return v;
		} finally {
			if (!pm.isClosed()) {
				pm.close();
			}
		}
	}

	@Override
	public Crawler_PluginConfigTable findJavascriptConfig() {
		DataStore dataStore = appContext.getDataStore();
		final String jdoql = "select from " + Crawler_PluginConfigTable.class.getName()
				+ " where type=='1' & label=='"+PluginType.javascript.name()+"' order by this.order asc";
		// Only type '1' records labelled javascript are considered; fetching range 0 to 1 keeps
		// just the lowest order.
		List<Crawler_PluginConfigTable> list = dataStore.queryRange(jdoql, 0, 1);
		if(list != null && !list.isEmpty()){
			return list.get(0);
		}
		return null;
	}

}
