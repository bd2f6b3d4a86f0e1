/*
 * Wraps one JDO PersistenceManagerFactory over an H2 database and offers short-lived persistence
 * calls. Each operation opens its own manager through getPersistenceManager and closes it in end,
 * which first rolls back any transaction still active, so a failed write commits nothing. Query
 * results are copied into new lists before the manager closes. update and merge both go through
 * copyOver. Callers that pass their own manager keep it open and must close it.
 */
package app.plugin;

import com.evsaro.common.datastore.PrimaryKeyHolder;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import javax.jdo.FetchPlan;
import javax.jdo.JDOHelper;
import javax.jdo.JDOObjectNotFoundException;
import javax.jdo.PersistenceManager;
import javax.jdo.PersistenceManagerFactory;
import javax.jdo.Query;
import javax.jdo.Transaction;

/**
 * 数据存储: 一个JDO PersistenceManagerFactory (DataNucleus, H2).
 * 每次调用使用自己的PersistenceManager, 结果在其关闭后仍可使用.
 */
public final class DataStore {
	private final PersistenceManagerFactory factory;

	public DataStore(AppConfig config) {
		// DataNucleus 3.2 parses java.version as "1.x"
		System.setProperty("java.version", "1.8");
		Properties props = new Properties();
		props.setProperty("javax.jdo.PersistenceManagerFactoryClass",
				"org.datanucleus.api.jdo.JDOPersistenceManagerFactory");
		props.setProperty("javax.jdo.option.ConnectionDriverName", "org.h2.Driver");
		props.setProperty("javax.jdo.option.ConnectionURL", config.get("jdbc.url"));
		props.setProperty("javax.jdo.option.ConnectionUserName", "sa");
		props.setProperty("javax.jdo.option.ConnectionPassword", "");
		// RetainValues keeps field values in objects after commit, so what insert and copyOver
		// return stays readable once end closes the manager.
		props.setProperty("javax.jdo.option.RetainValues", "true");
		// Tables are created on first use from the persistent classes.
		props.setProperty("datanucleus.autoCreateSchema", "true");
		factory = JDOHelper.getPersistenceManagerFactory(props);
	}

	public PersistenceManager getPersistenceManager() {
		PersistenceManager pm = factory.getPersistenceManager();
		// Loading every field while the manager is open lets callers read any property after it
		// closes.
		pm.getFetchPlan().addGroup(FetchPlan.ALL);
		return pm;
	}

	public void close() {
		factory.close();
	}

	public <T> T insert(T o) {
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			pm.makePersistent(o);
			tx.commit();
			return o;
		} finally {
			end(pm);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T update(T o) {
		// The object must implement PrimaryKeyHolder, else the cast throws ClassCastException; its
		// key selects the stored row.
		return copyOver((Class<T>) o.getClass(), ((PrimaryKeyHolder) o).primaryKey(), o);
	}

	public <T> T merge(Class<T> cls, Long id, T o) {
		return copyOver(cls, id, o);
	}

	/**
	 * 读取已存储的对象, 把o的所有属性复制到其上.
	 */
	private <T> T copyOver(Class<T> cls, Object id, T o) {
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			// A missing row throws JDOObjectNotFoundException, rethrown unwrapped below; every
			// other failure, including reflection errors, becomes an IllegalStateException.
			T stored = pm.getObjectById(cls, id);
			for (PropertyDescriptor p : Introspector.getBeanInfo(cls).getPropertyDescriptors()) {
				// Only properties with both a getter and a setter are copied, nulls included, so a
				// null in o clears the stored field; getClass has no setter and is skipped.
				if (p.getReadMethod() != null && p.getWriteMethod() != null) {
					p.getWriteMethod().invoke(stored, p.getReadMethod().invoke(o));
				}
			}
			tx.commit();
			return stored;
		} catch (JDOObjectNotFoundException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		} finally {
			end(pm);
		}
	}

	public <T> T findById(Class<T> cls, Object id) {
		PersistenceManager pm = getPersistenceManager();
		try {
			return getObject(pm, cls, id);
		} finally {
			end(pm);
		}
	}

	/**
	 * 按主键读取, 不存在时返回null.
	 */
	public <T> T getObject(PersistenceManager pm, Class<T> cls, Object id) {
		// A null id returns null without reaching getObjectById.
		if (id == null) {
			return null;
		}
		try {
			T o = pm.getObjectById(cls, id);
			// retrieve loads all fields now, while pm is still open.
			pm.retrieve(o);
			return o;
		} catch (JDOObjectNotFoundException e) {
			return null;
		}
	}

	public void deleteById(Class<?> cls, Object id) {
		PersistenceManager pm = getPersistenceManager();
		Transaction tx = pm.currentTransaction();
		try {
			tx.begin();
			pm.deletePersistent(pm.getObjectById(cls, id));
			tx.commit();
		} finally {
			end(pm);
		}
	}

	public void delete(Object o) {
		deleteById(o.getClass(), ((PrimaryKeyHolder) o).primaryKey());
	}

	public <T> List<T> queryList(String jdoql, Object... params) {
		return run(jdoql, -1, -1, params);
	}

	public <T> List<T> queryList(PersistenceManager pm, String jdoql) {
		// pm stays open here; the caller owns it and closes it.
		return copy(pm.newQuery(jdoql).execute());
	}

	public <T> List<T> queryRange(String jdoql, long from, long to) {
		return run(jdoql, from, to);
	}

	public <T> List<T> queryWithParam(String jdoql, Object param) {
		return run(jdoql, -1, -1, param);
	}

	/**
	 * 列表绑定到隐式参数 :p.
	 */
	public <T> List<T> queryWithList(String jdoql, List<?> list) {
		// The whole list becomes one element of the varargs array, so it binds to a single
		// parameter.
		return run(jdoql, -1, -1, list);
	}

	private <T> List<T> run(String jdoql, long from, long to, Object... params) {
		PersistenceManager pm = getPersistenceManager();
		try {
			Query q = pm.newQuery(jdoql);
			// A negative from means no range; from 0 and to 1 keep at most the first match, since
			// to is exclusive.
			if (from >= 0) {
				q.setRange(from, to);
			}
			return copy(q.executeWithArray(params));
		} finally {
			end(pm);
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> copy(Object result) {
		// Copying materialises the result before the manager closes.
		return new ArrayList<T>((Collection<T>) result);
	}

	private static void end(PersistenceManager pm) {
		// A transaction is still active only when an exception skipped commit; rolling it back
		// discards the partial write.
		if (pm.currentTransaction().isActive()) {
			pm.currentTransaction().rollback();
		}
		pm.close();
	}
}
