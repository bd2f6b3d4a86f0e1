package app.plugin;

import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_RulesVersionTable;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.List;

import javax.jdo.PersistenceManager;

import org.apache.commons.lang.StringUtils;

/**
 * The extraction rules of the sites, grouped by rules version.
 */
public class RulesDao {
	private static final String RULES = "select from " + Crawler_DataRulesTable.class.getName();

	private AppContext context;

	public RulesDao(AppContext context) {
		this.context = context;
	}

	public Crawler_DataRulesTable getRule(Long id) {
		return context.getDataStore().findById(Crawler_DataRulesTable.class, id);
	}

	public Crawler_DataRulesTable findRule(Long verId, String name, String labelType) {
		List<Crawler_DataRulesTable> list = context.getDataStore().queryList(
				RULES + " where rulesVerId == :verId && name == :name && labelType == :labelType", verId, name, labelType);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * The rules of version verId in rule order; verId null means the site's latest version.
	 */
	public List<Crawler_DataRulesTable> findRules(Long siteId, Long verId) {
		if (verId == null) {
			verId = context.getVersionDao().findLatestVersion(siteId).getId();
		}
		return listRulesByVersion(verId);
	}

	public List<Crawler_DataRulesTable> listRulesByVersion(Long verId) {
		return context.getDataStore().queryList(
				RULES + " where rulesVerId == :verId order by index ascending, id ascending", verId);
	}

	public Long insertRule(Crawler_DataRulesTable rule) {
		return context.getDataStore().insert(rule).getId();
	}

	/**
	 * Copies the rule over the stored one (keeping its version when the rule names none).
	 * 
	 * @return false when there is no such rule
	 */
	public boolean updateRule(Crawler_DataRulesTable rule) {
		Crawler_DataRulesTable stored = getRule(rule.getId());
		if (stored == null) {
			return false;
		}
		if (rule.getRulesVerId() == null) {
			rule.setRulesVerId(stored.getRulesVerId());
		}
		context.getDataStore().update(rule);
		return true;
	}

	/**
	 * Deletes the rules ids of version verId (or, verId null, of any version of the site); with a selectorType
	 * only the rules of that searchMode.
	 * 
	 * @return true when a rule was deleted
	 */
	public boolean removeRules(Long siteId, Long verId, Long[] ids, String selectorType) {
		if (ids == null) {
			return false;
		}
		DataStore store = context.getDataStore();
		PersistenceManager pm = store.getPersistenceManager();
		boolean deleted = false;
		try {
			pm.currentTransaction().begin();
			for (Long id : ids) {
				Crawler_DataRulesTable rule = store.getObject(pm, Crawler_DataRulesTable.class, id);
				if (rule != null && belongs(pm, rule, siteId, verId)
						&& (selectorType == null || selectorType.equals(rule.getSearchMode()))) {
					pm.deletePersistent(rule);
					deleted = true;
				}
			}
			pm.currentTransaction().commit();
		} finally {
			if (pm.currentTransaction().isActive()) {
				pm.currentTransaction().rollback();
			}
			pm.close();
		}
		return deleted;
	}

	/**
	 * Sets the rule's property field (not id) from value, converted to the property's type.
	 * 
	 * @return false when there is no such rule in the version/site, no such property, or value is no number
	 */
	public boolean updateRuleFields(Long siteId, Long verId, Long ruleId, String field, String value) {
		DataStore store = context.getDataStore();
		PersistenceManager pm = store.getPersistenceManager();
		Crawler_DataRulesTable rule;
		try {
			rule = store.getObject(pm, Crawler_DataRulesTable.class, ruleId);
			if (rule == null || "id".equals(field) || !belongs(pm, rule, siteId, verId)) {
				return false;
			}
		} finally {
			pm.close();
		}
		try {
			for (PropertyDescriptor p : Introspector.getBeanInfo(Crawler_DataRulesTable.class)
					.getPropertyDescriptors()) {
				if (p.getName().equals(field) && p.getWriteMethod() != null) {
					Class<?> type = p.getPropertyType();
					Object v = value;
					if (type != String.class) {
						v = StringUtils.isBlank(value) ? null
								: type == Long.class ? (Object) Long.valueOf(value.trim()) : Integer.valueOf(value.trim());
					}
					p.getWriteMethod().invoke(rule, v);
					store.update(rule);
					return true;
				}
			}
		} catch (NumberFormatException e) {
			return false;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return false;
	}

	/**
	 * Whether the rule is of version verId, or (verId null) of a version of site siteId (any when both null).
	 */
	private boolean belongs(PersistenceManager pm, Crawler_DataRulesTable rule, Long siteId, Long verId) {
		if (verId != null) {
			return verId.equals(rule.getRulesVerId());
		}
		if (siteId == null) {
			return true;
		}
		Crawler_RulesVersionTable ver = context.getDataStore().getObject(pm, Crawler_RulesVersionTable.class,
				rule.getRulesVerId());
		return ver != null && siteId.equals(ver.getSiteId());
	}
}
