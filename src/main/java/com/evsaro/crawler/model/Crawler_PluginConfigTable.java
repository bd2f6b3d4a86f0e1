/*
 * Holds one plugin's shared configuration as a JDO persistent record with a Long application
 * identity, mapped through the annotations on its fields. Public getters and setters call static
 * jdoGet/jdoSet helpers. These read or write the field directly when no StateManager is attached,
 * and otherwise hand the access to the manager so it can load values on demand and track changes.
 * Fields are numbered 0 to 12 in the alphabetical order of jdoFieldNames. That same numbering is
 * shared by the helpers, jdoReplaceField, jdoProvideField and jdoCopyField. The static initializer
 * registers these names, types and flags with JDOImplHelper when the class loads.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PrimaryKeyHolder;
import com.evsaro.common.datastore.Text;

import java.util.Date;

import javax.jdo.JDOFatalInternalException;
import javax.jdo.PersistenceManager;
import javax.jdo.annotations.Column;
import javax.jdo.annotations.IdGeneratorStrategy;
import javax.jdo.annotations.IdentityType;
import javax.jdo.annotations.PersistenceCapable;
import javax.jdo.annotations.Persistent;
import javax.jdo.annotations.PrimaryKey;
import javax.jdo.identity.LongIdentity;
import javax.jdo.spi.JDOImplHelper;
import javax.jdo.spi.StateManager;

/**
 * 插件共享配置信息表,每一个插件一条记录,插件系统唯一
 * 
 */
 @PersistenceCapable(identityType = IdentityType.APPLICATION)
 public class Crawler_PluginConfigTable implements PrimaryKeyHolder, javax.jdo.spi.PersistenceCapable {

	/**
	 * Also used by jdoNewInstance and the static registration; every field starts null and
	 * jdoFlags is 0, so setters write straight to the fields until a manager is attached.
	 */
	public Crawler_PluginConfigTable() {
	}

	/**
	 * Assigns fields directly rather than through the jdoSet helpers, so no state manager is
	 * involved; label, order, pluginId, pluginLibs and filename are left null.
	 */
	public Crawler_PluginConfigTable(Long id,
			String name,
			String pluginUrl, String type, 
			String mainclass,
			Text properties,
			java.util.Date createDate, java.util.Date updateDate) {
		this.id=id;
		this.name=name;
		this.pluginUrl=pluginUrl;
		this.type=type;
		this.mainclass=mainclass;
		this.properties=properties;
		this.createDate=createDate;
		this.updateDate=updateDate;
	}

	/** id主键 */
	@PrimaryKey
	@Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
	private Long id;

	/** 插件名称 */
	@Persistent
	@Column(length = 50,jdbcType="VARCHAR")
	private String name;

	/** 插件定义URL */
	@Persistent
	@Column(length = 200,jdbcType="VARCHAR")
	private String pluginUrl;

	/** 插件类型 */
	@Persistent
	@Column(length = 2,jdbcType="VARCHAR")
	private String type;

	/** 入口类 */
	@Persistent
	private String mainclass;
	
	/**共享配置信息*/
	@Persistent(serialized="true")
	private Text properties;
	
	/**创建时间*/
	@Persistent
	private java.util.Date createDate;
	
	/**更新时间*/
	@Persistent
	private java.util.Date updateDate;
	
	/**label*/
	@Persistent
	@Column(length = 50,jdbcType="VARCHAR")
	private String label;
	
	/**顺序*/
	@Persistent
	private Integer order;
	
	/**插件依赖的其他插件组ID*/
	@Persistent
	private Long pluginId;
	
	/**插件依赖的其他插件组jar名称数组*/
	@Persistent(serialized="true")
	private String[] pluginLibs;
	
	/**插件组生成的jar包名称*/
	@Persistent
	@Column(length = 200,jdbcType="VARCHAR")
	private String filename;
	
	/**
	 * jdoGetid never asks the state manager, so this always returns the in-memory key value, which
	 * is null until an id is set or supplied by the manager.
	 */
	public Long getId() {
		return jdoGetid(this);
	}

	/**
	 * On a managed instance the change goes to the manager as field 2 instead of being written
	 * directly.
	 */
	public void setId(Long id) {
		jdoSetid(this, id);
	}

	public String getName() {
		return jdoGetname(this);
	}

	public void setName(String name) {
		jdoSetname(this, name);
	}

	/**
	 * Like the other getters here, this checks jdoFlags first: with flags 1 and a manager that
	 * reports field 9 unloaded, the value comes from getStringField rather than the field.
	 */
	public String getPluginUrl() {
		return jdoGetpluginUrl(this);
	}

	public void setPluginUrl(String pluginUrl) {
		jdoSetpluginUrl(this, pluginUrl);
	}

	public String getType() {
		return jdoGettype(this);
	}

	public void setType(String type) {
		jdoSettype(this, type);
	}

	public String getMainclass() {
		return jdoGetmainclass(this);
	}

	public void setMainclass(String mainclass) {
		jdoSetmainclass(this, mainclass);
	}

	/**
	 * Unlike most getters, the properties path skips the jdoFlags test, so any attached manager is
	 * consulted while field 10 is unloaded.
	 */
	public Text getProperties() {
		return jdoGetproperties(this);
	}

	public void setProperties(Text properties) {
		jdoSetproperties(this, properties);
	}

	public java.util.Date getCreateDate() {
		return jdoGetcreateDate(this);
	}

	public void setCreateDate(java.util.Date createDate) {
		jdoSetcreateDate(this, createDate);
	}

	public java.util.Date getUpdateDate() {
		return jdoGetupdateDate(this);
	}

	public void setUpdateDate(java.util.Date updateDate) {
		jdoSetupdateDate(this, updateDate);
	}

	public Long getPluginId() {
		return jdoGetpluginId(this);
	}

	public void setPluginId(Long pluginId) {
		jdoSetpluginId(this, pluginId);
	}

	public String getFilename() {
		return jdoGetfilename(this);
	}

	public void setFilename(String filename) {
		jdoSetfilename(this, filename);
	}

	/**
	 * Returns the array reference itself, not a copy, so changes to its elements bypass the
	 * manager's change tracking.
	 */
	public String[] getPluginLibs() {
		return jdoGetpluginLibs(this);
	}

	public void setPluginLibs(String[] pluginLibs) {
		jdoSetpluginLibs(this, pluginLibs);
	}
	
	public String getLabel() {
		return jdoGetlabel(this);
	}

	public void setLabel(String label) {
		jdoSetlabel(this, label);
	}
	/**
	 * Returns an Integer that may be null; callers unboxing it to int would get a
	 * NullPointerException.
	 */
	public Integer getOrder() {
		return jdoGetorder(this);
	}

	public void setOrder(Integer order) {
		jdoSetorder(this, order);
	}

	/**
	 * Reuses the id accessor, so the key is read without a state-manager call.
	 */
	@Override
	public Object primaryKey() {
		return jdoGetid(this);
	}

	/**
	 * 复制主键
	 */
	@Override
	public void jdoCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer fc,final Object key) {
		// Both arguments are validated before use; a null consumer fails with
		// IllegalArgumentException.
		if(fc == null){
			throw new IllegalArgumentException("ObjectIdFieldConsumer is null");
		}else if(!(key instanceof javax.jdo.identity.LongIdentity)){
			// A null key also fails the instanceof test and ends here with ClassCastException.
			throw new ClassCastException("oid is not instanceof javax.jdo.identity.LongIdentity");
		}else{
			javax.jdo.identity.LongIdentity o = (LongIdentity)key;
			// Slot 2 is id in this class's field numbering, so the consumer receives the
			// identity's long key for that field.
			fc.storeObjectField(2, o.getKey());
		}
	}

	/**
	 * 从ObjectId复制主键
	 */
	protected void jdoCopyKeyFieldsFromObjectId(final Object key) {
		// Rejects anything but LongIdentity, including null, before casting.
		if(!(key instanceof javax.jdo.identity.LongIdentity)) {
			throw new ClassCastException("key class is not javax.jdo.identity.LongIdentity or null");
		}
		javax.jdo.identity.LongIdentity o = (LongIdentity)key;
		// Writes the field directly because this runs on a fresh instance from jdoNewInstance,
		// before any manager access would make sense.
		this.id = o.getKey();
	}

	/**
	 * 单字段标识不支持复制主键到ObjectId
	 */
	@Override
	public void jdoCopyKeyFieldsToObjectId(final Object key) {
		// Identity is a single LongIdentity built from id, so there is no multi-field object id to
		// fill; every call fails.
		throw new JDOFatalInternalException("It's illegal to call jdoCopyKeyFieldsToObjectId" +
		" for a class with SingleFieldIdentity.");

	}

	/**
	 * 单字段标识不支持复制主键到ObjectId
	 */
	@Override
	public void jdoCopyKeyFieldsToObjectId(ObjectIdFieldSupplier fs, final Object key) {
		// Same rule as the one-argument form: always throws, whatever supplier is passed.
		throw new JDOFatalInternalException("It's illegal to call jdoCopyKeyFieldsToObjectId" +
		" for a class with SingleFieldIdentity.");

	}

	@Override
	public final Object jdoGetObjectId() {
		// A transient instance with no manager has no object id and yields null.
		return jdoStateManager != null ? jdoStateManager.getObjectId(this) : null;
	}

	@Override
	public final Object jdoGetVersion() {
		return jdoStateManager != null ? jdoStateManager.getVersion(this) : null;
	}

	/**
	 * Lets the manager prepare the instance before Java serialization; without a manager nothing
	 * happens.
	 */
	protected final void jdoPreSerialize() {
		if (jdoStateManager != null) {
			jdoStateManager.preSerialize(this);
		}
	}

	@Override
	public final PersistenceManager jdoGetPersistenceManager() {
		return jdoStateManager != null ? jdoStateManager.getPersistenceManager(this) : null;
	}

	/**
	 * 事务内有效
	 * @return Object
	 */
	@Override
	public final Object jdoGetTransactionalObjectId() {
		// Null when unmanaged; otherwise the manager decides, which may differ from jdoGetObjectId
		// while a transaction is changing the key.
		return jdoStateManager != null ? jdoStateManager.getTransactionalObjectId(this) : null;
	}

	@Override
	public final boolean jdoIsDeleted() {
		// This and the following state queries all answer false when no manager is attached.
		return jdoStateManager != null ? jdoStateManager.isDeleted(this) : false;
	}

	@Override
	public final boolean jdoIsDirty() {
		return jdoStateManager != null ? jdoStateManager.isDirty(this) : false;
	}

	@Override
	public final boolean jdoIsNew() {
		return jdoStateManager != null ? jdoStateManager.isNew(this) : false;
	}

	@Override
	public final boolean jdoIsPersistent() {
		return jdoStateManager != null ? jdoStateManager.isPersistent(this) : false;
	}

	@Override
	public final boolean jdoIsTransactional() {
		return jdoStateManager != null ? jdoStateManager.isTransactional(this) : false;
	}

	/**
	 * Marking a field dirty is silently ignored on an unmanaged instance.
	 */
	public void jdoMakeDirty(String fieldName) {

		if (this.jdoStateManager != null) {
			this.jdoStateManager.makeDirty(this, fieldName);
		}
	}

	/**
	 * Transient, so a deserialized copy has no manager and behaves as an unmanaged object.
	 */
	protected transient StateManager jdoStateManager;

	public Object jdoNewObjectIdInstance() {

		// Built from the raw id field, not through the accessor, so no manager call is made.
		return new javax.jdo.identity.LongIdentity(getClass(),id);
	}

	public Object jdoNewObjectIdInstance(final Object key) {

		// A String key is parsed by LongIdentity, for example "42" giving key 42; any other
		// non-String key is cast to Long and throws ClassCastException if it is not one.
		if (key == null) {
			throw new IllegalArgumentException("key is null");
		}else if(!(key instanceof String)){
			return new javax.jdo.identity.LongIdentity(getClass(),(Long)key);
		}else{
			return new javax.jdo.identity.LongIdentity(getClass(),(String)key);
		}
	}
	

	public final void jdoProvideFields(final int[] fieldNos) {

		if (fieldNos == null) {
			throw new IllegalArgumentException("argment is null");
		} else {
			// Fields are provided last index first, for example {0, 5} provides name (5) before
			// createDate (0).
			for (int i = fieldNos.length - 1; i >= 0; --i) {
				jdoProvideField(fieldNos[i]);
			}
		}
	}

	public final void jdoReplaceFields(final int[] fieldNos) {

		if (fieldNos == null) {
			throw new IllegalArgumentException("argument is null");
		} else {
			final int l = fieldNos.length;
			// The length guard is needed because the do-while body would otherwise read
			// fieldNos[0] of an empty array and throw.
			if (l > 0) {
				int i = 0;
				do {
					jdoReplaceField(fieldNos[i]);
				} while (++i < l);
			}
		}
	}

	public final void jdoReplaceFlags() {

		// Without a manager the flags keep their current value.
		if (jdoStateManager != null)
			jdoFlags = jdoStateManager.replacingFlags(this);
	}

	public final synchronized void jdoReplaceStateManager(final StateManager sm) {

		// An existing manager decides the replacement itself; a first manager must pass
		// JDOImplHelper's authorization check, after which flags become 1 so accessors start
		// delegating.
		if (jdoStateManager != null) {
			jdoStateManager = jdoStateManager.replacingStateManager(this, sm);
		} else {
			JDOImplHelper.checkAuthorizedStateManager(sm);
			jdoStateManager = sm;
			jdoFlags = 1;
		}
	}

	public boolean jdoIsDetached() {

		// Always false: the class offers no detached state, so a closed-manager object is treated
		// as transient.
		return false;
	}

	public javax.jdo.spi.PersistenceCapable jdoNewInstance(final StateManager sm) {

		// The new instance is bound to the given manager with flags 1 and no field values; the
		// manager fills them later.
		final Crawler_PluginConfigTable result = new Crawler_PluginConfigTable();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		return result;
	}

	public javax.jdo.spi.PersistenceCapable jdoNewInstance(final StateManager sm, final Object oid) {

		final Crawler_PluginConfigTable result = new Crawler_PluginConfigTable();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;

		// The id is copied from the object id; anything but a LongIdentity throws
		// ClassCastException and no instance is returned.
		result.jdoCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	public void jdoReplaceField(final int index) {

		// Replacing requires a manager because each value is pulled from it.
		if (jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		// Case numbers must match positions in jdoFieldNames and jdoFieldTypes; for example, index
		// 5 stores the replacing string into name.
		switch (index) {
		case 0:
			// The cast trusts the manager to return a Date for slot 0; a wrong type fails with
			// ClassCastException.
			createDate = (Date)jdoStateManager.replacingObjectField(this,index);
			break;
		case 1:
			filename = jdoStateManager.replacingStringField(this, index);
			break;
		case 2:
			id = (Long) jdoStateManager.replacingObjectField(this, index);
			break;
		case 3:
			label = jdoStateManager.replacingStringField(this, index);
			break;
		case 4:
			mainclass = jdoStateManager.replacingStringField(this, index);
			break;
		case 5:
			name = jdoStateManager.replacingStringField(this, index);
			break;
		case 6:
			order = (Integer)jdoStateManager.replacingObjectField(this,index);
			break;
		case 7:
			pluginId = (Long) jdoStateManager.replacingObjectField(this, index);
			break;
		case 8:
			// The serialized array comes back as an Object and is cast to String[].
			pluginLibs =(String[]) jdoStateManager.replacingObjectField(this,index);
			break;
		case 9:
			pluginUrl = jdoStateManager.replacingStringField(this, index);
			break;			
		case 10:
			properties = (Text) jdoStateManager.replacingObjectField(this, index);
			break;
		case 11:
			type = jdoStateManager.replacingStringField(this, index);
			break;
		case 12:
			updateDate = (Date)jdoStateManager.replacingObjectField(this,index);
			break;
		default:
			// Indexes outside 0 to 12 are rejected, matching jdoGetManagedFieldCount.
			throw new IllegalArgumentException("out of field index :" + index);
		}
	}

	/**
	 * Mirror of jdoReplaceField: pushes each current value to the manager under the same
	 * numbering.
	 */
	public void jdoProvideField(final int index) {

		if (jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		switch (index) {
		case 0:
			jdoStateManager.providedObjectField(this, index, createDate);
			break;
		case 1:
			jdoStateManager.providedStringField(this, index, filename);
			break;
		case 2:
			jdoStateManager.providedObjectField(this, index, id);
			break;
		case 3:
			jdoStateManager.providedStringField(this, index, label);
			break;
		case 4:
			jdoStateManager.providedStringField(this, index, mainclass);
			break;
		case 5:
			jdoStateManager.providedStringField(this, index, name);
			break;
		case 6:
			jdoStateManager.providedObjectField(this, index, order);
			break;
		case 7:
			jdoStateManager.providedObjectField(this, index, pluginId);
			break;
		case 8:
			jdoStateManager.providedObjectField(this, index, pluginLibs);
			break;
		case 9:
			jdoStateManager.providedStringField(this, index, pluginUrl);
			break;			
		case 10:
			jdoStateManager.providedObjectField(this, index, properties);
			break;
		case 11:
			jdoStateManager.providedStringField(this, index, type);
			break;
		case 12:
			jdoStateManager.providedObjectField(this, index, updateDate);
			break;
		default:
			throw new IllegalArgumentException("out of field index :" + index);
		}
	}

	protected final void jdoCopyField(
			final Crawler_PluginConfigTable obj,
			final int index) {	
		// Assignment copies references, so after copying, pluginLibs, properties and the Date
		// fields are shared with the source object.
		switch (index) {
		case 0:
			createDate = obj.createDate;
			break;
		case 1:
			filename = obj.filename;
			break;
		case 2:
			id = obj.id;
			break;
		case 3:
			label = obj.label;
			break;
		case 4:
			mainclass = obj.mainclass;
			break;
		case 5:
			name = obj.name;
			break;
		case 6:
			order = obj.order;
			break;
		case 7:
			pluginId = obj.pluginId;
			break;
		case 8:
			pluginLibs = obj.pluginLibs;
			break;
		case 9:
			pluginUrl = obj.pluginUrl;
			break;			
		case 10:
			properties = obj.properties;
			break;
		case 11:
			type = obj.type;
			break;
		case 12:
			updateDate = obj.updateDate;
			break;
		default:
			throw new IllegalArgumentException("out of field index :" + index);
		}
	}

	public void jdoCopyFields(final Object obj, final int[] fieldNos) {

		// Copying needs a manager, a field list, an object of this class and the same manager on
		// both sides; each failure throws before any field changes.
		if (jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		if (fieldNos == null) {
			throw new IllegalStateException("fieldNumbers is null");
		}
		if (!(obj instanceof Crawler_PluginConfigTable)) {
			throw new IllegalArgumentException("object is not an object of type com.evsaro.crawler.model.Crawler_PluginConfigTable");
		}
		final Crawler_PluginConfigTable other = (Crawler_PluginConfigTable)obj;
		// Copying between objects owned by different managers is refused, since field state would
		// no longer match either manager.
		if (jdoStateManager != other.jdoStateManager) {
			throw new IllegalArgumentException("state managers do not match");
		}
		// Walks the list from the end, like jdoProvideFields.
		for (int i = fieldNos.length - 1; i >= 0; --i) {
			jdoCopyField(other,fieldNos[i]);
		}
	}

	/**
	 * Index order here defines every field number used in this class; reordering it without
	 * changing every switch and helper would mix up fields.
	 */
	private static final String[] jdoFieldNames = __jdoFieldNamesInit();

	private static final String[] __jdoFieldNamesInit() {
		return new String[] {
				"createDate", "filename", "id", "label", "mainclass",
				"name", "order", "pluginId", "pluginLibs", "pluginUrl",
				"properties", "type","updateDate"};
	}

	/**
	 * Parallel to jdoFieldNames; entry 8 is the String[] class name format for the pluginLibs
	 * array.
	 */
	private static final Class[] jdoFieldTypes = __jdoFieldTypesInit();

	private static final Class[] __jdoFieldTypesInit() {
		return  new Class[] {
				___jdo$loadClass("java.util.Date"),
				___jdo$loadClass("java.lang.String"),
				___jdo$loadClass("java.lang.Long"),
				___jdo$loadClass("java.lang.String"),
				___jdo$loadClass("java.lang.String"),
				___jdo$loadClass("java.lang.String"),
				___jdo$loadClass("java.lang.Integer"),
				___jdo$loadClass("java.lang.Long"),
				___jdo$loadClass("[Ljava.lang.String;"),
				___jdo$loadClass("java.lang.String"),
				___jdo$loadClass("com.evsaro.common.datastore.Text"),
				___jdo$loadClass("java.lang.String"),
				___jdo$loadClass("java.util.Date")
		};
	}

	/**
	 * One entry per field in the same order, passed unchanged to JDOImplHelper at registration.
	 */
	private static final byte[] jdoFieldFlags = __jdoFieldFlagsInit();

	private static final byte[] __jdoFieldFlagsInit() {
		return new byte[] {
				21, 21, 24, 21, 21, 21, 21, 21, 26, 21,
				26, 21, 21 };
	}

	/**
	 * Zero because the class has no persistent superclass, so numbering starts at 0.
	 */
	private static final int jdoInheritedFieldCount = __jdoGetInheritedFieldCount();

	protected static int __jdoGetInheritedFieldCount() {
		return 0;
	}

	/**
	 * Must equal the length of the three metadata arrays (13).
	 */
	protected static int jdoGetManagedFieldCount() {
		return 13;
	}

	private static final Class jdoPersistenceCapableSuperclass = __jdoPersistenceCapableSuperclassInit();

	private static Class __jdoPersistenceCapableSuperclassInit() {
		return null;
	}

	static{
		// Registration runs once at class load; the fresh instance passed last lets JDOImplHelper
		// create new instances through jdoNewInstance.
		JDOImplHelper.registerClass(___jdo$loadClass("com.evsaro.crawler.model.Crawler_PluginConfigTable"),
				jdoFieldNames,
				jdoFieldTypes,
				jdoFieldFlags,
				jdoPersistenceCapableSuperclass,
				new Crawler_PluginConfigTable());
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError so a missing type fails class
	 * initialization as a linkage error.
	 */
	public static Class ___jdo$loadClass(final String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private Object jdoSuperClone() throws CloneNotSupportedException {

		// The clone starts unmanaged: flags 0 and no manager, so its accessors touch fields
		// directly.
		final Crawler_PluginConfigTable result = (Crawler_PluginConfigTable)super.clone();
		result.jdoFlags = 0;
		result.jdoStateManager = null;
		return result;
	}


	/**
	 * 0 by default and after cloning, 1 after jdoNewInstance or a first manager; getters read
	 * directly when it is 0 or below, setters only when it is exactly 0.
	 */
	protected transient byte jdoFlags;


	private static java.util.Date jdoGetcreateDate(final Crawler_PluginConfigTable o) {
		// The manager is consulted only when flags are positive, a manager is attached and field 0
		// is not loaded; example: flags 1 and createDate unloaded means the manager supplies the
		// value.
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 0)) 
			return o.createDate;
		return (Date)o.jdoStateManager.getObjectField(o, 0, o.createDate);
	}

	private static void jdoSetcreateDate(final Crawler_PluginConfigTable o, final java.util.Date v) {
		// The setter tests flags == 0 while the getter tests <= 0, so a negative flag value reads
		// directly but still routes writes through the manager.
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.createDate = v;
		} else {
			o.jdoStateManager.setObjectField(o, 0, o.createDate, v);
		}
	}

	private static java.lang.String jdoGetfilename(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 1)) 
			return o.filename;
		return o.jdoStateManager.getStringField(o, 1, o.filename);
	}

	private static void jdoSetfilename(final Crawler_PluginConfigTable o, final java.lang.String v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.filename = v;
		} else {
			o.jdoStateManager.setStringField(o, 1, o.filename, v);
		}
	}

	/**
	 * The key field is read directly on every path, whatever the flags or manager state.
	 */
	private static java.lang.Long jdoGetid(final Crawler_PluginConfigTable o) {
		return o.id;
	}

	private static void jdoSetid(final Crawler_PluginConfigTable o, final java.lang.Long v) {
		// Ignores jdoFlags; only the manager's presence decides the path.
		if (o.jdoStateManager == null) {
			o.id = v;
		} else {
			o.jdoStateManager.setObjectField(o, 2, o.id, v);
		}
	}

	private static java.lang.String jdoGetlabel(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 3)) 
			return o.label;
		return o.jdoStateManager.getStringField(o, 3, o.label);
	}

	private static void jdoSetlabel(final Crawler_PluginConfigTable o, final java.lang.String v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.label = v;
		} else {
			o.jdoStateManager.setStringField(o, 3, o.label, v);
		}
	}

	private static java.lang.String jdoGetmainclass(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 4)) 
			return o.mainclass;
		return o.jdoStateManager.getStringField(o, 4, o.mainclass);
	}

	private static void jdoSetmainclass(final Crawler_PluginConfigTable o, final java.lang.String v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.mainclass = v;
		} else {
			o.jdoStateManager.setStringField(o, 4, o.mainclass, v);
		}
	}

	private static java.lang.String jdoGetname(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 5)) 
			return o.name;
		return o.jdoStateManager.getStringField(o, 5, o.name);
	}

	private static void jdoSetname(final Crawler_PluginConfigTable o, final java.lang.String v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.name = v;
		} else {
			o.jdoStateManager.setStringField(o, 5, o.name, v);
		}
	}

	private static java.lang.Integer jdoGetorder(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 6)) 
			return o.order;
		return (Integer)o.jdoStateManager.getObjectField(o, 6, o.order);
	}

	private static void jdoSetorder(final Crawler_PluginConfigTable o, final java.lang.Integer v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.order = v;
		} else {
			o.jdoStateManager.setObjectField(o, 6, o.order, v);
		}
	}

	private static java.lang.Long jdoGetpluginId(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 7)) 
			return o.pluginId;
		return (Long)o.jdoStateManager.getObjectField(o, 7, o.pluginId);
	}

	private static void jdoSetpluginId(final Crawler_PluginConfigTable o, final java.lang.Long v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.pluginId = v;
		} else {
			o.jdoStateManager.setObjectField(o, 7, o.pluginId, v);
		}
	}

	private static java.lang.String[] jdoGetpluginLibs(final Crawler_PluginConfigTable o) {
		// No jdoFlags test, unlike the string and date fields, so only the manager and its loaded
		// state decide.
		if (o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 8)) 
			return o.pluginLibs;
		return (String[])o.jdoStateManager.getObjectField(o, 8, o.pluginLibs);
	}

	private static void jdoSetpluginLibs(final Crawler_PluginConfigTable o, final java.lang.String[] v) {
		// Writes go to the manager whenever one is attached, regardless of flags.
		if (o.jdoStateManager == null) {
			o.pluginLibs = v;
		} else {
			o.jdoStateManager.setObjectField(o, 8, o.pluginLibs, v);
		}
	}

	private static String jdoGetpluginUrl(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 9)) 
			return o.pluginUrl;
		return o.jdoStateManager.getStringField(o, 9, o.pluginUrl);
	}

	private static void jdoSetpluginUrl(final Crawler_PluginConfigTable o, final String v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.pluginUrl = v;
		} else {
			o.jdoStateManager.setStringField(o, 9, o.pluginUrl, v);
		}
	}

	private static com.evsaro.common.datastore.Text jdoGetproperties(final Crawler_PluginConfigTable o) {
		// Same pattern as pluginLibs: flags are not checked for the serialized properties field.
		if (o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 10)) 
			return o.properties;
		return (Text)o.jdoStateManager.getObjectField(o, 10, o.properties);
	}

	private static void jdoSetproperties(final Crawler_PluginConfigTable o, final com.evsaro.common.datastore.Text v) {
		// Routed through setObjectField with slot 10 whenever a manager is present.
		if (o.jdoStateManager == null) {
			o.properties = v;
		} else {
			o.jdoStateManager.setObjectField(o, 10, o.properties, v);
		}
	}

	private static java.lang.String jdoGettype(final Crawler_PluginConfigTable o) {
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 11)) 
			return o.type;
		return o.jdoStateManager.getStringField(o, 11, o.type);
	}

	private static void jdoSettype(final Crawler_PluginConfigTable o, final java.lang.String v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.type = v;
		} else {
			o.jdoStateManager.setStringField(o, 11, o.type, v);
		}
	}

	private static java.util.Date jdoGetupdateDate(final Crawler_PluginConfigTable o) {
		// Final field, slot 12, follows the same flags-then-manager checks as createDate.
		if (o.jdoFlags <= 0 || o.jdoStateManager == null || o.jdoStateManager.isLoaded(o, 12)) 
			return o.updateDate;
		return (Date)o.jdoStateManager.getObjectField(o, 12, o.updateDate);
	}

	private static void jdoSetupdateDate(final Crawler_PluginConfigTable o, final java.util.Date v) {
		if (o.jdoFlags == 0 || o.jdoStateManager == null) {
			o.updateDate = v;
		} else {
			o.jdoStateManager.setObjectField(o, 12, o.updateDate, v);
		}
	}
}
