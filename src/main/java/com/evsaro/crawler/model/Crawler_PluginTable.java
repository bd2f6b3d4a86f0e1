/*
 * Holds one persistent record of thirteen fields under JDO application identity: name, main class,
 * serialized Text properties, status and type codes, file name, creation date, two serialized
 * string arrays, path, label and order, keyed by a single Long that the datastore generates. The
 * public getters and setters go through private static jdoGet/jdoSet helpers. Each helper either
 * touches the field directly or, once a StateManager is attached and the flags allow it, hands the
 * read or write to that manager. The manager loads and saves values through jdoReplaceField and
 * jdoProvideField, which address fields by their position in the alphabetical tables built in the
 * static block. Those tables, every switch and jdoFieldNumberCount must stay in step.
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
import javax.jdo.spi.PersistenceCapable.ObjectIdFieldConsumer;
import javax.jdo.spi.PersistenceCapable.ObjectIdFieldSupplier;
import javax.jdo.spi.StateManager;

/**
 * Application identity with the IDENTITY strategy makes id the key and leaves its value to the
 * datastore on insert, so a new object carries a null id until the datastore fills it in.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_PluginTable implements PrimaryKeyHolder, javax.jdo.spi.PersistenceCapable {
  @PrimaryKey
  @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
  private Long id;  
  /**
   * The column annotations set database sizes such as VARCHAR(50) here; the setters never check
   * length, so only the database enforces these limits.
   */
  @Persistent @Column(jdbcType = "VARCHAR", length = 50)
  private String name;  
  @Persistent
  private String mainclass;
  
  /**
   * Serialized into a single column as a whole rather than mapped part by part; platform and libs
   * below are stored the same way.
   */
  @Persistent(serialized = "true")
  private Text properties;
  /**
   * A one-character code column; which codes are allowed is not checked anywhere in this class.
   */
  @Persistent @Column(jdbcType = "CHAR", length = 1)
  private String status;
  @Persistent @Column(jdbcType = "VARCHAR", length = 2)
  private String type;
  @Persistent @Column(jdbcType = "VARCHAR", length = 200)
  private String filename;
  @Persistent
  private Date createDate;
  @Persistent(serialized = "true")
  private String[] platform;
  @Persistent @Column(jdbcType = "VARCHAR", length = 50)
  private String path;
  @Persistent(serialized = "true")
  private String[] libs;
  @Persistent @Column(jdbcType = "VARCHAR", length = 50)
  private String label;
  @Persistent
  private Integer order;
  
	/**
	 * Every accessor calls its static helper instead of the field, so an attached state manager
	 * can supply unloaded values and see changes; touching the field directly would bypass both.
	 */
	public Long getId() {
    return jdoGetid(this);
  }

  /**
   * jdoSetid hands the write to any attached state manager without looking at jdoFlags, unlike
   * most other setters.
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

  public String getMainclass() {
    return jdoGetmainclass(this);
  }

  public void setMainclass(String mainclass) {
    jdoSetmainclass(this, mainclass);
  }

  public Text getProperties() {
    return jdoGetproperties(this);
  }

  public void setProperties(Text properties) {
    jdoSetproperties(this, properties);
  }

  public String getStatus() {
    return jdoGetstatus(this);
  }

  public void setStatus(String status) {
    jdoSetstatus(this, status);
  }

  public String getFilename() {
    return jdoGetfilename(this);
  }

  public void setFilename(String filename) {
    jdoSetfilename(this, filename);
  }

  public Date getCreateDate() {
    return jdoGetcreateDate(this);
  }

  public void setCreateDate(Date createDate) {
    jdoSetcreateDate(this, createDate);
  }

  public String getType() {
    return jdoGettype(this);
  }

  public void setType(String type) {
    jdoSettype(this, type);
  }

  /**
   * Element changes made on the returned array do not pass through jdoSetplatform; only a call to
   * the setter routes a change to the state manager.
   */
  public String[] getPlatform() {
		return jdoGetplatform(this);
	}

	public void setPlatform(String[] platform) {
		jdoSetplatform(this, platform);
	}

	public String getPath() {
		return jdoGetpath(this);
	}

	public void setPath(String path) {
		jdoSetpath(this, path);
	}

	public String[] getLibs() {
		return jdoGetlibs(this);
	}

	public void setLibs(String[] libs) {
		jdoSetlibs(this, libs);
	}

	public String getLabel() {
		return jdoGetlabel(this);
	}

	public void setLabel(String label) {
		jdoSetlabel(this, label);
	}

	public Integer getOrder() {
		return jdoGetorder(this);
	}

	public void setOrder(Integer order) {
		jdoSetorder(this, order);
	}



	/**
	 * Reads id through jdoGetid, which never consults the state manager, so this returns whatever
	 * the field holds, null before the datastore assigns a key.
	 */
	@Override
  public Object primaryKey() {
    return jdoGetid(this);
  }
	

  //------------------------------------------------------------
	//javax.jdo.spi.PersistenceCapableのメソッド
	//------------------------------------------------------------
	// フィールド数
	private static final int jdoFieldNumberCount = 13;
	// フィールドのフラグ
	private static final byte[] jdoFieldFlags;
	// 永続化可能なスーパークラス
	private static final Class jdoPersistenceCapableSuperclass;
	// フィールド名の配列
	private static final String[] jdoFieldNames;
	// フィールド型の配列
	private static final Class[] jdoFieldTypes;
	// 継承したフィールド数
	private static final int jdoInheritedFieldCount;

	static {
		// Static final fields are assigned in textual order, so every table must be built before
		// registerClass below receives them; jdoInheritedFieldCount is also read by the key copy
		// and accessor helpers.
		jdoFieldNames = __jdoFieldNamesInit();
		jdoFieldTypes = __jdoFieldTypesInit();
		jdoFieldFlags = __jdoFieldFlagsInit();
		jdoInheritedFieldCount = __jdoGetInheritedFieldCount();
		// No persistence-capable superclass exists, so null is registered and field numbers start
		// at zero.
		jdoPersistenceCapableSuperclass = __jdoPersistenceCapableSuperclassInit();
		//クラスを登録する
		JDOImplHelper.registerClass(___jdo$loadClass("com.evsaro.crawler.model.Crawler_PluginTable"), jdoFieldNames,
		    jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass,
		    new Crawler_PluginTable());
	}

  /**
   * Hands the identity's Long key to the consumer at field number jdoInheritedFieldCount + 2,
   * which is id's slot: 0 + 2 = 2, the third entry in the name table.
   */
  public void jdoCopyKeyFieldsFromObjectId(
      ObjectIdFieldConsumer fc, Object oid) {
    if (fc == null)
      throw new IllegalArgumentException("ObjectIdFieldConsumer is null");
    // A null oid also fails this instanceof test, so both a missing consumer and a missing or
    // wrong identity are rejected before anything is stored.
    if (!(oid instanceof LongIdentity))
      throw new ClassCastException(
          "oid is not instanceof javax.jdo.identity.LongIdentity");
    LongIdentity o = (LongIdentity) oid;
    fc.storeObjectField(jdoInheritedFieldCount + 2, o.getKey());
  }

  /**
	 * オブジェクトIDからキーフィールドを設定する
	 */
	protected void jdoCopyKeyFieldsFromObjectId(Object oid) {
  	// Writes id straight into the field, not through jdoSetid, so no state manager is told;
  	// jdoNewInstance uses this to seed the key of a fresh instance.
  	if (!(oid instanceof LongIdentity))
			throw new ClassCastException(
			    "key class is not javax.jdo.identity.LongIdentity or null");
  	LongIdentity o = (LongIdentity) oid;
  	id = o.getKey();
	}

	/**
	 * Both to-object-id copies always throw, because a LongIdentity carries its own key and is
	 * built by jdoNewObjectIdInstance instead.
	 */
	public void jdoCopyKeyFieldsToObjectId(Object oid) {
		throw new JDOFatalInternalException(
		    "It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
	}

	public void jdoCopyKeyFieldsToObjectId(
	    ObjectIdFieldSupplier fs, Object oid) {
		throw new JDOFatalInternalException(
		    "It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
	}

  /**
   * This and the state queries below answer from the attached state manager and fall back to null
   * or false for an object that has none.
   */
  public final java.lang.Object jdoGetObjectId() {
    if (jdoStateManager != null)
      return jdoStateManager.getObjectId(this);
    return null;
  }

  public final java.lang.Object jdoGetVersion() {
    if (jdoStateManager != null)
      return jdoStateManager.getVersion(this);
    return null;
  }

  final protected void jdoPreSerialize() {
    if (jdoStateManager != null)
      jdoStateManager.preSerialize(this);
  }

  public final PersistenceManager jdoGetPersistenceManager() {
    return (jdoStateManager != null) ? jdoStateManager
        .getPersistenceManager(this) : null;
  }

  public final Object jdoGetTransactionalObjectId() {
    return (jdoStateManager != null) ? jdoStateManager
        .getTransactionalObjectId(this) : null;
  }

  public final boolean jdoIsDeleted() {
    return (jdoStateManager != null) ? jdoStateManager.isDeleted(this) : false;
  }

  public final boolean jdoIsDirty() {
    if (jdoStateManager != null)
      return jdoStateManager.isDirty(this);
    return false;
  }

  public final boolean jdoIsNew() {
    return (jdoStateManager != null) ? jdoStateManager.isNew(this) : false;
  }

  public final boolean jdoIsPersistent() {
    return (jdoStateManager != null) ? jdoStateManager.isPersistent(this)
        : false;
  }

  public final boolean jdoIsTransactional() {
    return (jdoStateManager != null) ? jdoStateManager.isTransactional(this)
        : false;
  }

	/**
	 * Does nothing without a state manager, so marking a field dirty on an unmanaged object has no
	 * effect.
	 */
	public void jdoMakeDirty(String fieldName) {
		if (jdoStateManager != null) {
			jdoStateManager.makeDirty(this, fieldName);
		}
	}


  /**
   * Builds the identity from the id field as it stands, without going through jdoGetid or the
   * state manager.
   */
  public java.lang.Object jdoNewObjectIdInstance() {
    return new LongIdentity(this.getClass(), id);
  }
	
	
	/**
	 * Accepts a String, parsed by LongIdentity's string constructor, or a Long; any other key type
	 * fails the cast with ClassCastException. For example, "42" and the Long 42 give identities
	 * with the same key.
	 */
	public java.lang.Object jdoNewObjectIdInstance(java.lang.Object key) {
		if (key == null)
			throw new IllegalArgumentException("key is null");
		if (key instanceof String)
			return new javax.jdo.identity.LongIdentity(this.getClass(), ((String) key));
		return new javax.jdo.identity.LongIdentity(this.getClass(), (Long)key);
	}

	/**
	 * Offers fields to the state manager from the last index back to the first; an empty array
	 * does nothing.
	 */
	public final void jdoProvideFields(int[] indices) {
		if (indices == null)
			throw new IllegalArgumentException("argment is null");
	
		// Each index goes through jdoProvideField, which throws IllegalArgumentException for
		// anything outside 0 to 12.
		for (int i = indices.length - 1; i >= 0; i--)
			jdoProvideField(indices[i]);
	}

	public final void jdoReplaceFields(int[] indices) {
	
		if (indices == null)
			throw new IllegalArgumentException("argument is null");
	
		// Replaces fields first to last; the c > 0 guard keeps the do-while from reading
		// indices[0] of an empty array.
		int c = indices.length;
		int i = 0;
		if (c > 0) {
			do
				jdoReplaceField(indices[i]);
			while (++i < c);
		}
	}

	/**
	 * Fetches fresh flags from the state manager; in most accessors these flags decide whether
	 * reads and writes are routed to the manager.
	 */
	public final void jdoReplaceFlags() {
		if (jdoStateManager != null) {
			jdoFlags = jdoStateManager.replacingFlags(this);
		}
	}

	/**
	 * Synchronized so two threads cannot both see a null manager and attach different ones.
	 */
	public final synchronized void jdoReplaceStateManager(StateManager sm) {
		if (jdoStateManager != null) { //すでにstatemanagerが設定されている場合
			jdoStateManager = jdoStateManager.replacingStateManager(this, sm); //ステートマネージャを置き換える
		} else {
			JDOImplHelper.checkAuthorizedStateManager(sm); //許可されたｓｔａｔｅｍａｎａｇｅｒかどうかのチェック
			jdoStateManager = sm; //登録する
			// Nonzero flags switch the flag-checking accessors over to the state manager; an
			// instance that never gets a manager keeps 0 and uses its fields directly.
			jdoFlags = 1;
		}
	}

	// 分離されているかの判定。
	public boolean jdoIsDetached() {
		// Always false, so an instance is never reported as detached.
		return false;
	}

	/**
	 * Gives a fresh instance the same state as a first attach in jdoReplaceStateManager, flags 1
	 * and sm, but without the authorization check.
	 */
	public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm) {
		Crawler_PluginTable result = new Crawler_PluginTable();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		return result;
	}

	public javax.jdo.spi.PersistenceCapable jdoNewInstance(javax.jdo.spi.StateManager sm, Object oid) {
		Crawler_PluginTable result = new Crawler_PluginTable();
		result.jdoFlags = 1;
		result.jdoStateManager = sm;
		// Seeds the key from oid; an oid that is not a LongIdentity throws, and the half-built
		// instance is dropped.
		result.jdoCopyKeyFieldsFromObjectId(oid);
		return result;
	}

	/**
	 * The state manager pushes a value into the field at index, using the position in
	 * jdoFieldNames, so 7 is order. String fields use the string call; the others use the object
	 * call with a cast that throws ClassCastException on a value of the wrong type.
	 */
	public void jdoReplaceField(int index) {
		if (jdoStateManager == null)
			throw new IllegalStateException("state manager is null");
	
		switch (index) {
		case 0:
			createDate = (Date) jdoStateManager.replacingObjectField(this, index);
			return;
		case 1:
			filename = jdoStateManager.replacingStringField(this, index);
			return;
		case 2:
			id = (Long) jdoStateManager.replacingObjectField(this, index);
			return;
		case 3:
			label = jdoStateManager.replacingStringField(this, index);
			return;
		case 4:
			libs = (String[]) jdoStateManager.replacingObjectField(this, index);
			return;
		case 5:
			mainclass = jdoStateManager.replacingStringField(this, index);
			return;
		case 6:
			name = jdoStateManager.replacingStringField(this, index);
			return;
		case 7:
			order = (Integer) jdoStateManager.replacingObjectField(this, index);
			return;
		case 8:
			path = jdoStateManager.replacingStringField(this, index);
			return;
		case 9:
			platform = (String[]) jdoStateManager.replacingObjectField(this, index);
			return;
		case 10:
			properties = (Text) jdoStateManager.replacingObjectField(this, index);
			return;
		case 11:
			status = jdoStateManager.replacingStringField(this, index);
			return;
		case 12:
			type = jdoStateManager.replacingStringField(this, index);
			return;
		default:
			throw new IllegalArgumentException("out of field index :" + index);
		}
	}

	/**
	 * Mirrors jdoReplaceField: the current field value goes to the state manager under the same
	 * index mapping. Adding a field means a case in both switches and in jdoCopyField, plus an
	 * entry in each of the three init tables.
	 */
	public void jdoProvideField(int index) {
		if (jdoStateManager == null) {
			throw new IllegalStateException("state manager is null");
		}
		switch (index) {
		case 0:
			jdoStateManager.providedObjectField(this, index, createDate);
			return;
		case 1:
			jdoStateManager.providedStringField(this, index, filename);
			return;
		case 2:
			jdoStateManager.providedObjectField(this, index, id);
			return;
		case 3:
			jdoStateManager.providedStringField(this, index, label);
			return;
		case 4:
			jdoStateManager.providedObjectField(this, index, libs);
			return;
		case 5:
			jdoStateManager.providedStringField(this, index, mainclass);
			return;
		case 6:
			jdoStateManager.providedStringField(this, index, name);
			return;
		case 7:
			jdoStateManager.providedObjectField(this, index, order);
			return;
		case 8:
			jdoStateManager.providedStringField(this, index, path);
			return;
		case 9:
			jdoStateManager.providedObjectField(this, index, platform);
			return;
		case 10:
			jdoStateManager.providedObjectField(this, index, properties);
			return;
		case 11:
			jdoStateManager.providedStringField(this, index, status);
			return;
		case 12:
			jdoStateManager.providedStringField(this, index, type);
			return;
		default:
			throw new IllegalArgumentException("out of field index :" + index);
		}
	}

	/**
	 * Copies by reference from o, so arrays and Text end up shared between the two instances; no
	 * state manager is consulted.
	 */
	protected final void jdoCopyField(Crawler_PluginTable o, int index) {
		switch (index) {
		case 0:
			createDate = o.createDate;
			return;
		case 1:
			filename = o.filename;
			return;
		case 2:
			id = o.id;
			return;
		case 3:
			label = o.label;
			return;
		case 4:
			libs = o.libs;
			return;
		case 5:
			mainclass = o.mainclass;
			return;
		case 6:
			name = o.name;
			return;
		case 7:
			order = o.order;
			return;
		case 8:
			path = o.path;
			return;
		case 9:
			platform = o.platform;
			return;
		case 10:
			properties = o.properties;
			return;
		case 11:
			status = o.status;
			return;
		case 12:
			type = o.type;
			return;
		default:
			throw new IllegalArgumentException("out of field index :" + index);
		}
	}

	/**
	 * Requires a state manager and that o shares it, so copies happen only between instances under
	 * one manager; a null indices array throws IllegalStateException.
	 */
	public void jdoCopyFields(Object obj, int indices[]) {
		if (jdoStateManager == null)
			throw new IllegalStateException("state manager is null");
	
		if (indices == null)
			throw new IllegalStateException("fieldNumbers is null");
	
		if (!(obj instanceof Crawler_PluginTable))
			throw new IllegalArgumentException(
			    "object is not an object of type com.evsaro.crawler.model.Crawler_PluginTable");
		Crawler_PluginTable o = (Crawler_PluginTable) obj;
	
		if (jdoStateManager != o.jdoStateManager)
			throw new IllegalArgumentException("state managers do not match");
	
		// Walks the indices from last to first, the same order jdoProvideFields uses.
		for (int i = indices.length - 1; i >= 0; i--) {
			jdoCopyField(o, indices[i]);
		}
	}

	/**
	 * Alphabetical order; the position of each name is the field index that the switches and
	 * accessors hard-code.
	 */
	private static final String[] __jdoFieldNamesInit() {
		return new String[] { "createDate", "filename", "id", "label", "libs", "mainclass", "name", "order", "path", "platform", "properties", "status", "type" };
	}

	private static final Class[] __jdoFieldTypesInit() {
		// Parallel to the names: positions 4 and 9 load String[] by its JVM binary name
		// "[Ljava.lang.String;", and position 10 is Text.
		return new Class[] { ___jdo$loadClass("java.util.Date"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("[Ljava.lang.String;"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("[Ljava.lang.String;"), ___jdo$loadClass("com.evsaro.common.datastore.Text"), ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String") };
	}

	private static final byte[] __jdoFieldFlagsInit() {
		// One flag byte per field, in the same order as the names; the values are passed to
		// registerClass unchanged.
		return new byte[] { 21, 21, 24, 21, 26, 21, 21, 21, 21, 26, 26, 21, 21 };
	}

	protected static int __jdoGetInheritedFieldCount() {
		// Zero, so absolute field numbers equal the local indices used in every switch.
		return 0; //スーパークラスにフィールドはない
	}

	protected static int jdoGetManagedFieldCount() {
		// Must equal the length of the three tables and the number of switch cases, 13.
		return jdoFieldNumberCount;
	}

	private static Class __jdoPersistenceCapableSuperclassInit() {
		// Null tells registerClass that the class has no persistence-capable superclass.
		return null;
	}

	/**
	 * 指定された名称からクラスを取得する
	 * @param className
	 * @return Class
	 */
	public static Class ___jdo$loadClass(String className) {
		try {
			// A missing class is rethrown as NoClassDefFoundError, an unchecked Error, so the
			// static block can call this without a try block.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}

	/**
	 * @return java.lang.Object
	 * @exception java.lang.CloneNotSupportedException
	 */
	private Object jdoSuperClone() throws CloneNotSupportedException {
	
		Crawler_PluginTable result= (Crawler_PluginTable) super.clone();
		result.jdoFlags = 0;
		result.jdoStateManager = null;
		return result;
	}

	//////////////////////////////////////////////////////////////////////////////
	//ゲッター
	//////////////////////////////////////////////////////////////////////////////

	private static Date jdoGetcreateDate(Crawler_PluginTable obj) {
		// Asks the state manager only when flags are positive, a manager is attached and the field
		// is not yet loaded; the value the manager returns is handed back but not stored here.
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 0))
			// 未ロードのフィールドはステートマネージャから値を取得する。
			return (Date) obj.jdoStateManager.getObjectField(obj,
					jdoInheritedFieldCount + 0, obj.createDate);
		// With flags at 0, no manager or the field already loaded, the field is read directly.
		return obj.createDate;
	}

	private static String jdoGetfilename(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 1))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 1, obj.filename);
		return obj.filename;
	}

	/**
	 * Reads the key field directly and never asks the state manager, unlike the other getters.
	 */
	private static Long jdoGetid(Crawler_PluginTable obj) {
		return obj.id;
	}

	private static String jdoGetlabel(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 3))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 3, obj.label);
		return obj.label;
	}

	/**
	 * Unlike the flag-checking getters, this one, like platform and properties, asks the state
	 * manager whenever one is attached and the field is unloaded, whatever jdoFlags holds.
	 */
	private static String[] jdoGetlibs(Crawler_PluginTable obj) {
		if (obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 4))
			return (String[]) obj.jdoStateManager.getObjectField(obj,
					jdoInheritedFieldCount + 4, obj.libs);
		return obj.libs;
	}

	private static String jdoGetmainclass(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 5))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 5, obj.mainclass);
		return obj.mainclass;
	}

	private static String jdoGetname(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 6))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 6, obj.name);
		return obj.name;
	}

	private static Integer jdoGetorder(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 7))
			return (Integer) obj.jdoStateManager.getObjectField(obj,
					jdoInheritedFieldCount + 7, obj.order);
		return obj.order;
	}

	private static String jdoGetpath(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 8))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 8, obj.path);
		return obj.path;
	}

	private static String[] jdoGetplatform(Crawler_PluginTable obj) {
		if (obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 9))
			return (String[]) obj.jdoStateManager.getObjectField(obj,
					jdoInheritedFieldCount + 9, obj.platform);
		return obj.platform;
	}

	private static Text jdoGetproperties(Crawler_PluginTable obj) {
		if (obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 10))
			return (Text) obj.jdoStateManager.getObjectField(obj,
					jdoInheritedFieldCount + 10, obj.properties);
		return obj.properties;
	}

	private static String jdoGetstatus(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 11))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 11, obj.status);
		return obj.status;
	}

	private static String jdoGettype(Crawler_PluginTable obj) {
		if (obj.jdoFlags > 0
				&& obj.jdoStateManager != null
				&& !obj.jdoStateManager.isLoaded(obj,
						jdoInheritedFieldCount + 12))
			return obj.jdoStateManager.getStringField(obj,
					jdoInheritedFieldCount + 12, obj.type);
		return obj.type;
	}

	//////////////////////////////////////////////////////////////////////////////
	//セッター
	//////////////////////////////////////////////////////////////////////////////

	private static void jdoSetcreateDate(Crawler_PluginTable obj,
			java.util.Date val) {
		// With nonzero flags and a manager, the manager receives both the old and the new value
		// and the field is not assigned here; otherwise the new value is stored directly.
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setObjectField(obj, jdoInheritedFieldCount + 0,
					obj.createDate, val);
		else
			obj.createDate = val;
	}

	private static void jdoSetfilename(Crawler_PluginTable obj, String val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 1,
					obj.filename, val);
		else
			obj.filename = val;
	}

	/**
	 * No flag check: with any manager attached the write goes to it, so id changes are routed even
	 * when flags are 0.
	 */
	private static void jdoSetid(Crawler_PluginTable obj, java.lang.Long val) {
		if (obj.jdoStateManager != null)
			obj.jdoStateManager.setObjectField(obj, jdoInheritedFieldCount + 2,
					obj.id, val);
		else
			obj.id = val;
	}

	private static void jdoSetlabel(Crawler_PluginTable obj, String val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 3,
					obj.label, val);
		else
			obj.label = val;
	}

	private static void jdoSetlibs(Crawler_PluginTable obj, String[] val) {
		// Like jdoSetid, this setter and those for platform and properties route to an attached
		// manager whatever jdoFlags holds.
		if (obj.jdoStateManager != null)
			obj.jdoStateManager.setObjectField(obj, jdoInheritedFieldCount + 4,
					obj.libs, val);
		else
			obj.libs = val;
	}

	private static void jdoSetmainclass(Crawler_PluginTable obj, String val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 5,
					obj.mainclass, val);
		else
			obj.mainclass = val;
	}

	private static void jdoSetname(Crawler_PluginTable obj, String val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 6,
					obj.name, val);
		else
			obj.name = val;
	}

	private static void jdoSetorder(Crawler_PluginTable obj, Integer val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setObjectField(obj, jdoInheritedFieldCount + 7,
					obj.order, val);
		else
			obj.order = val;
	}

	private static void jdoSetpath(Crawler_PluginTable obj, String val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 8,
					obj.path, val);
		else
			obj.path = val;
	}

	private static void jdoSetplatform(Crawler_PluginTable obj, String[] val) {
		if (obj.jdoStateManager != null)
			obj.jdoStateManager.setObjectField(obj, jdoInheritedFieldCount + 9,
					obj.platform, val);
		else
			obj.platform = val;
	}

	private static void jdoSetproperties(Crawler_PluginTable obj, Text val) {
		if (obj.jdoStateManager != null)
			obj.jdoStateManager.setObjectField(obj, jdoInheritedFieldCount + 10,
					obj.properties, val);
		else
			obj.properties = val;
	}

	private static void jdoSetstatus(Crawler_PluginTable obj, String val) {
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 11,
					obj.status, val);
		else
			obj.status = val;
	}

	private static void jdoSettype(Crawler_PluginTable obj, String val) {
		// Same rule as the other flag-checking setters: the manager handles the write only when
		// flags are nonzero and one is attached.
		if (obj.jdoFlags != 0 && obj.jdoStateManager != null)
			obj.jdoStateManager.setStringField(obj, jdoInheritedFieldCount + 12,
					obj.type, val);
		else
			obj.type = val;
	}

	//内部変数

	// javax.jdo.spi.StateManager オブジェクトに対する永続的 capable オブジェクトへのリンク。
	protected transient javax.jdo.spi.StateManager jdoStateManager;
	// jdoFlagsは、 persistence-capable オブジェクトを管理するための jdoStateManager の契約の一部です。これは javax.jdo.spi.StateManager.replacingFlags(javax.jdo.spi.PersistenceCapable) を呼び出す際、ステート・マネージャによってリセットされます。
	protected transient byte jdoFlags;


}
