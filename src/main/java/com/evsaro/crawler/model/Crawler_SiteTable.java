/*
 * Holds one crawl site's settings as a JDO persistent record with application identity keyed by a
 * Long, and implements the javax.jdo.spi.PersistenceCapable contract itself rather than through a
 * base class. Each public getter and setter delegates to a private static jdoGetX or jdoSetX
 * helper, which reads or writes the field directly when the instance is unmanaged and otherwise
 * routes through the attached StateManager using the field's position in jdoFieldNames. The static
 * initializer registers the field names, types and flags with JDOImplHelper, and the state manager
 * then drives jdoReplaceField, jdoProvideField and jdoCopyField by the same positions to load,
 * save and copy values. The single-character text flags become booleans in the isX methods, where
 * only "Y" in either case counts as set.
 */
package com.evsaro.crawler.model;

import com.evsaro.common.datastore.PrimaryKeyHolder;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
 * Application identity with a single Long key means the object id is a
 * javax.jdo.identity.LongIdentity, which is why every key-copy and object-id method below accepts
 * or builds exactly that type.
 */
@PersistenceCapable(identityType = IdentityType.APPLICATION)
public class Crawler_SiteTable implements PrimaryKeyHolder, Serializable, javax.jdo.spi.PersistenceCapable
{

    /**
     * Pins the serialization version so Java serialization does not derive one from the class
     * shape; changing it makes streams written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = -4488893161776351813L;

    /**
     * The IDENTITY strategy lets the datastore assign the value on insert, so an instance built
     * with the no-argument constructor has null here until it is set or supplied by the datastore;
     * it is field number 7 in the tables below and the value primaryKey() returns.
     */
    @PrimaryKey
    @Persistent(valueStrategy = IdGeneratorStrategy.IDENTITY)
    private Long id;

    /**
     * Field number 20 in jdoFieldNames; read and written through jdoGetname and jdoSetname.
     */
    @Persistent
    private String name;

    /**
     * Field number 26; accessed through jdoGeturl and jdoSeturl like the other non-key fields.
     */
    @Persistent
    @Column(jdbcType = "VARCHAR", length = 3000)
    private String url;

    /**
     * Field number 4; a plain String with no length override, so the datastore's default column
     * size applies.
     */
    @Persistent
    private String desc;

    /**
     * Field number 19; boxed Integer, so callers that unbox it must handle null when it was never
     * set.
     */
    @Persistent
    private Integer maxSize;

    /**
     * Field number 8; isAuto() reports true only for "Y" or "y", so null, "N" or any other text
     * reads as false.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isAuto;

    /**
     * Field number 14; interpreted by isRepeat(), where only "Y" in either case is true.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isRepeat;

    /**
     * Field number 9; interpreted by isLoop() with the same "Y" rule.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isLoop;

    /**
     * Field number 10; isMerge() turns it into a boolean, true only for "Y" or "y".
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isMerge; // 是否要合并重复采集的数据

    /**
     * Field number 15; isRepeatData() turns it into a boolean using the same case-insensitive "Y"
     * test.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isRepeatData; // 网站级别数据重复采集

    /**
     * A 32-character column fits an MD5 digest written as hexadecimal; this is field number 0,
     * first in the sorted field table.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 32)
    private String cacheMd5Digest; // urlfetch缓存的哈希值

    /**
     * Field number 5; boxed Integer that stays null until set.
     */
    @Persistent
    private Integer expiredDaysUrl; // 已采集过的url，设置的过期时间（天）

    /**
     * Field number 13; isRealtimeCrawl() is true only when the text is "Y" in either case.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isRealtimeCrawl; // 网站级别实时采集的控制

    /**
     * Field number 16; isReverse() is true only when the text is "Y" in either case.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isReverse; // 网站级别正向采集还是反向采集

    /**
     * Field number 1; boxed Integer, null when no limit has been stored.
     */
    @Persistent
    private Integer crawlNumLimit; // 网站级别控制采集量（页面量）

    /**
     * Field number 28; kept as plain text, nothing in this class compiles or checks the pattern.
     */
    @Persistent
    private String urlCheckRegex; // 待处理的url必须符合该正则表达式

    /**
     * Field number 11; read inverted by isSaveData(), so null or any value other than "Y"/"y"
     * means data is saved.
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isNotSaveData; // 不保存任务采集数据

    /**
     * Field number 12; isNotSaveRepeatData() is true only for "Y" or "y".
     */
    @Persistent
    @Column(jdbcType = "CHAR", length = 1)
    private String isNotSaveRepeatData; // 不保存任务采集的重复数据

    /**
     * Field number 30, last in the sorted table because lowercase "f" in urlfetchPluginId sorts
     * after uppercase "O" in urlOriginSiteId.
     */
    @Persistent
    private Long urlfetchPluginId; // 该网站下的页面抓取使用的urlfetch插件ID

    /**
     * Field number 6; boxed Long reference that stays null until set.
     */
    @Persistent
    private Long httpRequestId; // 该站点的http请求参数化参数ID

    /**
     * Field number 2; not a parameter of the many-argument constructor, so it stays null there
     * until setCreateDate is called.
     */
    @Persistent
    private Date createDate;

    /**
     * Field number 24; like createDate it is not set by either constructor.
     */
    @Persistent
    private Date updateDate;

    /**
     * Field number 22; a plain String with the default column size.
     */
    @Persistent
    private String queueName;

    /**
     * Field number 3; sorts right after createDate in the field table.
     */
    @Persistent
    private String deployQueueName;

    /**
     * Field number 29; boxed Long reference, null when unset.
     */
    @Persistent
    private Long urlOriginSiteId; // 该站点对应的urlOriginSite的ID

    /**
     * Field number 21; the false initializer only survives the no-argument constructor, since the
     * many-argument constructor overwrites it with its argument, which may be null;
     * isNewDataInEndPage() maps null to false.
     */
    @Persistent
    private Boolean newDataInEndPage = false; // 最后一页是否有新数据

    /**
     * Field number 18; boxed Integer, null when unset.
     */
    @Persistent
    private Integer maxCrawlQueueLimit;

    /**
     * Field number 25; boxed Integer, null when unset.
     */
    @Persistent
    private Integer updateMode; // 网页更新检测方式

    /**
     * Field number 27; boxed Long reference, null when unset.
     */
    @Persistent
    private Long urlCheckId; // 关联共享urlCheck插件id

    /**
     * Field number 23; boxed Integer, null when unset.
     */
    @Persistent
    private Integer sessionMode; // session模式

    /**
     * Field number 17; not a constructor parameter, so it is null until setJavaScript is called.
     */
    @Persistent
    private Boolean javaScript; // 服务抓取javaScript支持

    /**
     * Required by jdoNewInstance and by the static registration, both of which create instances
     * through it; every field is null except newDataInEndPage, which starts as false.
     */
    public Crawler_SiteTable()
    {
    }

    /**
     * Assigns the fields directly instead of through the jdoSet helpers, which matches what those
     * helpers would do anyway because a new object has no state manager and jdoFlags of 0;
     * createDate, updateDate and javaScript are not parameters and remain null.
     */
    public Crawler_SiteTable(Long id, String name, String url, String desc, Integer maxSize, String isAuto,
            String isRepeat, String isLoop, String isMerge, String isRepeatData, String cacheMd5Digest,
            Integer expiredDaysUrl, String isRealtimeCrawl, String isReverse, Integer crawlNumLimit,
            String urlCheckRegex, String isNotSaveData, String isNotSaveRepeatData, Long urlfetchPluginId,
            Long httpRequestId, String queueName, String deployQueueName, Long urlOriginSiteId,
            Boolean newDataInEndPage, Integer maxCrawlQueueLimit, Integer updateMode, Long urlCheckId,
            Integer sessionMode)
    {
        this.id = id;
        this.name = name;
        this.url = url;
        this.desc = desc;
        this.maxSize = maxSize;
        this.isAuto = isAuto;
        this.isRepeat = isRepeat;
        this.isLoop = isLoop;
        this.isMerge = isMerge;
        this.isRepeatData = isRepeatData;
        this.cacheMd5Digest = cacheMd5Digest;
        this.expiredDaysUrl = expiredDaysUrl;
        this.isRealtimeCrawl = isRealtimeCrawl;
        this.isReverse = isReverse;
        this.crawlNumLimit = crawlNumLimit;
        this.urlCheckRegex = urlCheckRegex;
        this.isNotSaveData = isNotSaveData;
        this.isNotSaveRepeatData = isNotSaveRepeatData;
        this.urlfetchPluginId = urlfetchPluginId;
        this.httpRequestId = httpRequestId;
        this.queueName = queueName;
        this.deployQueueName = deployQueueName;
        this.urlOriginSiteId = urlOriginSiteId;
        this.newDataInEndPage = newDataInEndPage;
        this.maxCrawlQueueLimit = maxCrawlQueueLimit;
        this.updateMode = updateMode;
        this.urlCheckId = urlCheckId;
        this.sessionMode = sessionMode;
    }

    /**
     * The null check runs before unboxing, so a stored null yields false instead of a
     * NullPointerException; each read goes through jdoGetnewDataInEndPage and so may ask the state
     * manager to load field 21.
     */
    public boolean isNewDataInEndPage()
    {
        if (jdoGetnewDataInEndPage(this) != null && jdoGetnewDataInEndPage(this))
        {
            return true;
        }
        return false;
    }

    public boolean isNotSaveRepeatData()
    {
        // equalsIgnoreCase on the constant side returns false for a null argument, so null, "N" or
        // "" all give false and only "Y" or "y" give true.
        if ("Y".equalsIgnoreCase(jdoGetisNotSaveRepeatData(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Inverts the stored isNotSaveData flag, so the default when nothing is stored is to save.
     */
    public boolean isSaveData()
    {
        // For example "y" returns false here, while null or "N" falls through to return true.
        if ("Y".equalsIgnoreCase(jdoGetisNotSaveData(this)))
        {
            return false;
        }
        return true;
    }

    /**
     * Same "Y" test as the other flag readers, applied to field 16 through jdoGetisReverse.
     */
    public boolean isReverse()
    {
        if ("Y".equalsIgnoreCase(jdoGetisReverse(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads field 13 through the helper; a null value counts as false.
     */
    public boolean isRealtimeCrawl()
    {
        if ("Y".equalsIgnoreCase(jdoGetisRealtimeCrawl(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads field 8 through the helper; a null value counts as false.
     */
    public boolean isAuto()
    {
        if ("Y".equalsIgnoreCase(jdoGetisAuto(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads field 15 through the helper; true only for "Y" or "y".
     */
    public boolean isRepeatData()
    {
        if ("Y".equalsIgnoreCase(jdoGetisRepeatData(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads field 14 through the helper; true only for "Y" or "y".
     */
    public boolean isRepeat()
    {
        if ("Y".equalsIgnoreCase(jdoGetisRepeat(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads field 9 through the helper; true only for "Y" or "y".
     */
    public boolean isLoop()
    {
        if ("Y".equalsIgnoreCase(jdoGetisLoop(this)))
        {
            return true;
        }
        return false;
    }

    /**
     * Reads field 10 through the helper; true only for "Y" or "y".
     */
    public boolean isMerge()
    {
        if ("Y".equalsIgnoreCase(jdoGetisMerge(this)))
        {
            return true;
        }
        return false;
    }

    public Long getId()
    {
        // jdoGetid never consults the state manager, because the key is copied into the field from
        // the object id when a managed instance is created.
        return jdoGetid(this);
    }

    public void setId(Long id)
    {
        // jdoSetid routes the change through the state manager whenever one is attached,
        // regardless of jdoFlags.
        jdoSetid(this, id);
    }


    public String getName()
    {
        // On a managed instance whose field 20 is not yet loaded, the helper asks the state
        // manager for the value first.
        return jdoGetname(this);
    }

    public void setName(String name)
    {
        // On a managed instance with non-zero flags the assignment is left to the state manager so
        // it can record the change.
        jdoSetname(this, name);
    }

    public String getUrl()
    {
        // Reads field 26 through the mediated helper.
        return jdoGeturl(this);
    }

    public void setUrl(String url)
    {
        // Writes field 26 through the mediated helper.
        jdoSeturl(this, url);
    }

    public String getDesc()
    {
        // Reads field 4 through the mediated helper.
        return jdoGetdesc(this);
    }

    public void setDesc(String desc)
    {
        jdoSetdesc(this, desc);
    }

    public Integer getMaxSize()
    {
        // Reads field 19; the result is a boxed Integer and may be null.
        return jdoGetmaxSize(this);
    }

    public void setMaxSize(Integer maxSize)
    {
        jdoSetmaxSize(this, maxSize);
    }

    public String getIsAuto()
    {
        // Returns the raw flag text; use isAuto() for the interpreted boolean.
        return jdoGetisAuto(this);
    }

    public void setIsAuto(String isAuto)
    {
        jdoSetisAuto(this, isAuto);
    }

    public String getIsRepeat()
    {
        // Returns the raw flag text; isRepeat() gives the boolean form.
        return jdoGetisRepeat(this);
    }

    public void setIsRepeat(String isRepeat)
    {
        jdoSetisRepeat(this, isRepeat);
    }

    public String getIsRepeatData()
    {
        // Returns the raw flag text; isRepeatData() gives the boolean form.
        return jdoGetisRepeatData(this);
    }

    public void setIsRepeatData(String isRepeatData)
    {
        jdoSetisRepeatData(this, isRepeatData);
    }

    public String getCacheMd5Digest()
    {
        // Reads field 0 through the mediated helper.
        return jdoGetcacheMd5Digest(this);
    }

    public void setCacheMd5Digest(String cacheMd5Digest)
    {
        jdoSetcacheMd5Digest(this, cacheMd5Digest);
    }

    public String getIsLoop()
    {
        // Returns the raw flag text; isLoop() gives the boolean form.
        return jdoGetisLoop(this);
    }

    public void setIsLoop(String isLoop)
    {
        jdoSetisLoop(this, isLoop);
    }

    public String getIsMerge()
    {
        // Returns the raw flag text; isMerge() gives the boolean form.
        return jdoGetisMerge(this);
    }

    public void setIsMerge(String isMerge)
    {
        jdoSetisMerge(this, isMerge);
    }

    public String getIsRealtimeCrawl()
    {
        // Returns the raw flag text; isRealtimeCrawl() gives the boolean form.
        return jdoGetisRealtimeCrawl(this);
    }

    public void setIsRealtimeCrawl(String isRealtimeCrawl)
    {
        jdoSetisRealtimeCrawl(this, isRealtimeCrawl);
    }

    public Integer getCrawlNumLimit()
    {
        // Reads field 1 through the mediated helper; may be null.
        return jdoGetcrawlNumLimit(this);
    }

    public void setCrawlNumLimit(Integer crawlNumLimit)
    {
        jdoSetcrawlNumLimit(this, crawlNumLimit);
    }

    public String getUrlCheckRegex()
    {
        // Reads field 28; the pattern text is returned as stored.
        return jdoGeturlCheckRegex(this);
    }

    public void setUrlCheckRegex(String urlCheckRegex)
    {
        jdoSeturlCheckRegex(this, urlCheckRegex);
    }

    public String getIsNotSaveData()
    {
        // Returns the raw flag text; isSaveData() gives the inverted boolean form.
        return jdoGetisNotSaveData(this);
    }

    public void setIsNotSaveData(String isNotSaveData)
    {
        jdoSetisNotSaveData(this, isNotSaveData);
    }

    public String getIsNotSaveRepeatData()
    {
        // Returns the raw flag text; isNotSaveRepeatData() gives the boolean form.
        return jdoGetisNotSaveRepeatData(this);
    }

    public void setIsNotSaveRepeatData(String isNotSaveRepeatData)
    {
        jdoSetisNotSaveRepeatData(this, isNotSaveRepeatData);
    }

    /**
     * @return the expiredDaysUrl
     */
    public Integer getExpiredDaysUrl()
    {
        // Reads field 5 through the mediated helper; may be null.
        return jdoGetexpiredDaysUrl(this);
    }

    /**
     * @param expiredDaysUrl
     *            the expiredDaysUrl to set
     */
    public void setExpiredDaysUrl(Integer expiredDaysUrl)
    {
        // Writes field 5 through the mediated helper.
        jdoSetexpiredDaysUrl(this, expiredDaysUrl);
    }

    /**
     * @return the urlfetchPluginId
     */
    public Long getUrlfetchPluginId()
    {
        // Reads field 30 through the mediated helper.
        return jdoGeturlfetchPluginId(this);
    }

    /**
     * @param urlfetchPluginId
     *            the urlfetchPluginId to set
     */
    public void setUrlfetchPluginId(Long urlfetchPluginId)
    {
        jdoSeturlfetchPluginId(this, urlfetchPluginId);
    }

    public Long getHttpRequestId()
    {
        // Reads field 6 through the mediated helper.
        return jdoGethttpRequestId(this);
    }

    public void setHttpRequestId(Long httpRequestId)
    {
        jdoSethttpRequestId(this, httpRequestId);
    }


    /**
     * @return the createDate
     */
    public Date getCreateDate()
    {
        // Reads field 2; stays null on objects built by either constructor until a value is set or
        // loaded.
        return jdoGetcreateDate(this);
    }

    /**
     * @param createDate
     *            the createDate to set
     */
    public void setCreateDate(Date createDate)
    {
        jdoSetcreateDate(this, createDate);
    }

    /**
     * @return the updateDate
     */
    public Date getUpdateDate()
    {
        // Reads field 24 through the mediated helper.
        return jdoGetupdateDate(this);
    }

    /**
     * @param updateDate
     *            the updateDate to set
     */
    public void setUpdateDate(Date updateDate)
    {
        jdoSetupdateDate(this, updateDate);
    }

    /**
     * @return the isReverse
     */
    public String getIsReverse()
    {
        // Returns the raw flag text; isReverse() gives the boolean form.
        return jdoGetisReverse(this);
    }

    /**
     * @param isReverse
     *            the isReverse to set
     */
    public void setIsReverse(String isReverse)
    {
        jdoSetisReverse(this, isReverse);
    }

    /**
     * @return the queueName
     */
    public String getQueueName()
    {
        // Reads field 22 through the mediated helper.
        return jdoGetqueueName(this);
    }

    /**
     * @param queueName
     *            the queueName to set
     */
    public void setQueueName(String queueName)
    {
        jdoSetqueueName(this, queueName);
    }

    /**
     * @return the deployQueueName
     */
    public String getDeployQueueName()
    {
        // Reads field 3 through the mediated helper.
        return jdoGetdeployQueueName(this);
    }

    /**
     * @param deployQueueName
     *            the deployQueueName to set
     */
    public void setDeployQueueName(String deployQueueName)
    {
        jdoSetdeployQueueName(this, deployQueueName);
    }

    /**
     * @return the urlOriginSiteId
     */
    public Long getUrlOriginSiteId()
    {
        // Reads field 29 through the mediated helper.
        return jdoGeturlOriginSiteId(this);
    }

    /**
     * @param urlOriginSiteId
     *            the urlOriginSiteId to set
     */
    public void setUrlOriginSiteId(Long urlOriginSiteId)
    {
        jdoSeturlOriginSiteId(this, urlOriginSiteId);
    }

    /**
     * @return the newDataInEndPage
     */
    public Boolean getNewDataInEndPage()
    {
        // Returns the stored Boolean as is, null included, unlike isNewDataInEndPage() which maps
        // null to false.
        return jdoGetnewDataInEndPage(this);
    }

    /**
     * @param newDataInEndPage
     *            the newDataInEndPage to set
     */
    public void setNewDataInEndPage(Boolean newDataInEndPage)
    {
        jdoSetnewDataInEndPage(this, newDataInEndPage);
    }

    /**
     * @return the maxCrawlQueueLimit
     */
    public Integer getMaxCrawlQueueLimit()
    {
        // Reads field 18 through the mediated helper.
        return jdoGetmaxCrawlQueueLimit(this);
    }

    /**
     * @param maxCrawlQueueLimit
     *            the maxCrawlQueueLimit to set
     */
    public void setMaxCrawlQueueLimit(Integer maxCrawlQueueLimit)
    {
        jdoSetmaxCrawlQueueLimit(this, maxCrawlQueueLimit);
    }

    /**
     * @return the updateMode
     */
    public Integer getUpdateMode()
    {
        // Reads field 25 through the mediated helper.
        return jdoGetupdateMode(this);
    }

    /**
     * @param updateMode
     *            the updateMode to set
     */
    public void setUpdateMode(Integer updateMode)
    {
        jdoSetupdateMode(this, updateMode);
    }

    public Long getUrlCheckId()
    {
        // Reads field 27 through the mediated helper.
        return jdoGeturlCheckId(this);
    }

    public void setUrlCheckId(Long urlCheckId)
    {
        jdoSeturlCheckId(this, urlCheckId);
    }

    public Integer getSessionMode()
    {
        // Reads field 23 through the mediated helper.
        return jdoGetsessionMode(this);
    }

    public void setSessionMode(Integer sessionMode)
    {
        jdoSetsessionMode(this, sessionMode);
    }

    public Boolean getJavaScript()
    {
        // Reads field 17; null until setJavaScript is called or the datastore supplies a value.
        return jdoGetjavaScript(this);
    }

    public void setJavaScript(Boolean javaScript)
    {
        jdoSetjavaScript(this, javaScript);
    }

    @Override
    public Object primaryKey()
    {
        // Reads the id field directly, which gives the same value as getId() because jdoGetid also
        // bypasses the state manager; it is null on a new instance before the datastore assigns a
        // key.
        return this.id;
    }


    /**
     * The position of each name is its field number, used by every switch and every isLoaded, get
     * and set call in this class, so the order must stay in step with them; names are sorted by
     * character code, which puts "urlfetchPluginId" (30) after "urlOriginSiteId" (29).
     */
    private static final String[] jdoFieldNames = { "cacheMd5Digest", "crawlNumLimit", "createDate",
            "deployQueueName", "desc", "expiredDaysUrl", "httpRequestId", "id", "isAuto", "isLoop", "isMerge",
            "isNotSaveData", "isNotSaveRepeatData", "isRealtimeCrawl", "isRepeat", "isRepeatData", "isReverse",
            "javaScript", "maxCrawlQueueLimit", "maxSize", "name", "newDataInEndPage", "queueName", "sessionMode",
            "updateDate", "updateMode", "url", "urlCheckId", "urlCheckRegex", "urlOriginSiteId", "urlfetchPluginId" };

    /**
     * Parallel to jdoFieldNames, one declared type per field number; for example position 7 is
     * Long for id and position 17 is Boolean for javaScript.
     */
    private static final Class[] jdoFieldTypes = { ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.util.Date"),
            ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.lang.Long"),
            ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.String"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Boolean"), ___jdo$loadClass("java.lang.Integer"),
            ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Boolean"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.util.Date"),
            ___jdo$loadClass("java.lang.Integer"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.String"),
            ___jdo$loadClass("java.lang.Long"), ___jdo$loadClass("java.lang.Long") };

    /**
     * Parallel to jdoFieldNames with one entry per field, 31 in all; the entry at position 7, for
     * id, is the only one that differs from the rest.
     */
    private static final byte[] jdoFieldFlags = { 21, 21, 21, 21, 21, 21, 21, 24, 21, 21, 21, 21, 21, 21, 21, 21, 21,
            21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21, 21 };

    /**
     * No persistent superclass contributes fields, so this class's field numbers start at 0.
     */
    protected static int __jdoGetInheritedFieldCount()
    {
        return 0;
    }

    protected static int jdoGetManagedFieldCount()
    {
        // Must equal the length of the three tables above and the number of switch cases, 0
        // through 30.
        return 31;
    }

    private static Class __jdoPersistenceCapableSuperclassInit()
    {
        // Returning null tells registerClass that no persistence-capable superclass exists.
        return null;
    }

    /**
     * Turns the checked ClassNotFoundException into an Error so the call can be used in static
     * field initializers; a missing class then fails initialization of this class.
     */
    public static Class ___jdo$loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }


    /**
     * Set once in the static block, always to null here.
     */
    private static final Class jdoPersistenceCapableSuperclass;
    /**
     * Null means the object is unmanaged and every accessor works on the fields directly;
     * transient, so default serialization never writes it.
     */
    protected transient StateManager jdoStateManager;
    /**
     * 0 after construction and after deserialization, 1 when a state manager is first attached,
     * and later whatever the state manager returns through jdoReplaceFlags; reads bypass the state
     * manager for 0 or negative values, writes only for 0.
     */
    protected transient byte jdoFlags;
    /**
     * Always 0, so field numbers are not shifted by any inherited fields.
     */
    private static final int jdoInheritedFieldCount = __jdoGetInheritedFieldCount();

    /**
     * Hands the key of a LongIdentity to the consumer as field number 7; an identity with key 42,
     * for example, results in storeObjectField(7, 42L).
     */
    public void jdoCopyKeyFieldsFromObjectId(ObjectIdFieldConsumer consumer, Object oid)
    {
        if (consumer == null)
        {
            throw new IllegalArgumentException("ObjectIdFieldConsumer is null");
        }

        // A null oid also fails this instanceof test and so raises ClassCastException rather than
        // NullPointerException.
        if (!(oid instanceof LongIdentity))
        {
            throw new ClassCastException("oid is not instanceof javax.jdo.identity.LongIdentity");
        }
        else
        {
            LongIdentity identity = (LongIdentity) oid;
            consumer.storeObjectField(7, identity.getKey());
        }
    }

    /**
     * Used by jdoNewInstance(StateManager, Object) so a new instance carries its key before any
     * other field is loaded; it writes id directly without notifying the state manager.
     */
    protected void jdoCopyKeyFieldsFromObjectId(Object oid)
    {
        if (!(oid instanceof LongIdentity))
        {
            throw new ClassCastException("key class is not javax.jdo.identity.LongIdentity or null");
        }
        else
        {
            LongIdentity identity = (LongIdentity) oid;
            this.id = identity.getKey();
        }
    }

    /**
     * A LongIdentity cannot be filled in from an instance, so object ids are obtained through
     * jdoNewObjectIdInstance instead and both variants of this method always throw.
     */
    public void jdoCopyKeyFieldsToObjectId(Object oid)
    {
        throw new JDOFatalInternalException(
                "It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
    }

    public void jdoCopyKeyFieldsToObjectId(ObjectIdFieldSupplier supplier, Object oid)
    {
        throw new JDOFatalInternalException(
                "It's illegal to call jdoCopyKeyFieldsToObjectId for a class with SingleFieldIdentity.");
    }

    /**
     * Null when unmanaged; otherwise the state manager decides what id to report.
     */
    public final Object jdoGetObjectId()
    {
        return this.jdoStateManager != null ? this.jdoStateManager.getObjectId(this) : null;
    }

    public final Object jdoGetVersion()
    {
        // Null when unmanaged; this class declares no version field of its own.
        return this.jdoStateManager != null ? this.jdoStateManager.getVersion(this) : null;
    }

    /**
     * Gives the state manager a chance to load fields before serialization; writeObject calls it
     * first.
     */
    protected final void jdoPreSerialize()
    {
        if (this.jdoStateManager != null)
        {
            this.jdoStateManager.preSerialize(this);
        }

    }

    public final PersistenceManager jdoGetPersistenceManager()
    {
        // Null for an object that was never attached or was deserialized, since jdoStateManager is
        // transient.
        return this.jdoStateManager != null ? this.jdoStateManager.getPersistenceManager(this) : null;
    }

    public final Object jdoGetTransactionalObjectId()
    {
        // Null when unmanaged; otherwise delegated to the state manager.
        return this.jdoStateManager != null ? this.jdoStateManager.getTransactionalObjectId(this) : null;
    }

    public final boolean jdoIsDeleted()
    {
        // This and the following state queries all return false when no state manager is attached.
        return this.jdoStateManager != null ? this.jdoStateManager.isDeleted(this) : false;
    }

    public final boolean jdoIsDirty()
    {
        return this.jdoStateManager != null ? this.jdoStateManager.isDirty(this) : false;
    }

    public final boolean jdoIsNew()
    {
        return this.jdoStateManager != null ? this.jdoStateManager.isNew(this) : false;
    }

    public final boolean jdoIsPersistent()
    {
        return this.jdoStateManager != null ? this.jdoStateManager.isPersistent(this) : false;
    }

    public final boolean jdoIsTransactional()
    {
        return this.jdoStateManager != null ? this.jdoStateManager.isTransactional(this) : false;
    }

    /**
     * The field is named by text here rather than by number; the call does nothing on an unmanaged
     * object.
     */
    public void jdoMakeDirty(String fieldName)
    {
        if (this.jdoStateManager != null)
        {
            this.jdoStateManager.makeDirty(this, fieldName);
        }

    }

    public Object jdoNewObjectIdInstance()
    {
        // Wraps the current id; on a new instance whose id is still null the key passed to
        // LongIdentity is null.
        return new LongIdentity(this.getClass(), this.id);
    }

    public Object jdoNewObjectIdInstance(Object key)
    {
        // A null key is rejected before any conversion is attempted.
        if (key == null)
        {
            throw new IllegalArgumentException("key is null");
        }
        else
        {
            // A String key goes to the LongIdentity String constructor, so "42" is parsed;
            // anything else is cast to Long, so an Integer key raises ClassCastException.
            return !(key instanceof String) ? new LongIdentity(this.getClass(), (Long) key)
                    : new LongIdentity(this.getClass(), (String) key);
        }
    }

    /**
     * Null input throws IllegalArgumentException; otherwise each listed field is pushed to the
     * state manager.
     */
    public final void jdoProvideFields(int[] fieldNumbers)
    {
        if (fieldNumbers == null)
        {
            throw new IllegalArgumentException("argment is null");
        }
        else
        {
            // Iterates from the end, so {0, 7, 26} provides url, then id, then cacheMd5Digest.
            for (int i = fieldNumbers.length - 1; i >= 0; i--)
            {
                this.jdoProvideField(fieldNumbers[i]);
            }

        }
    }

    /**
     * Null input throws IllegalArgumentException; otherwise each listed field is pulled from the
     * state manager.
     */
    public final void jdoReplaceFields(int[] fieldNumbers)
    {
        if (fieldNumbers == null)
        {
            throw new IllegalArgumentException("argument is null");
        }
        else
        {
            int length = fieldNumbers.length;

            // Iterates from the start, so {0, 7, 26} replaces cacheMd5Digest, then id, then url.
            for (int i = 0; i < length; i++)
            {
                this.jdoReplaceField(fieldNumbers[i]);
            }

        }
    }

    /**
     * Asks the state manager for the current flags; with no state manager attached the flags are
     * left unchanged.
     */
    public final void jdoReplaceFlags()
    {
        if (this.jdoStateManager != null)
        {
            this.jdoFlags = this.jdoStateManager.replacingFlags(this);
            return;
        }
    }

    /**
     * Synchronized so two threads attaching managers to the same object cannot interleave.
     */
    public final synchronized void jdoReplaceStateManager(StateManager stateManager)
    {
        if (this.jdoStateManager != null)
        {
            // An attached manager decides which manager replaces it; its answer, possibly null,
            // becomes the new value.
            this.jdoStateManager = this.jdoStateManager.replacingStateManager(this, stateManager);
        }
        else
        {
            // On first attachment JDOImplHelper checks that the caller is permitted to set a state
            // manager before it is stored.
            JDOImplHelper.checkAuthorizedStateManager(stateManager);
            this.jdoStateManager = stateManager;
            // Setting flags to 1 makes the read helpers consult isLoaded and the write helpers
            // route through the state manager.
            this.jdoFlags = 1;
        }
    }

    public boolean jdoIsDetached()
    {
        // Detachment is not supported by this class, so the answer is always false.
        return false;
    }

    /**
     * Called on the prototype registered in the static block to create further managed instances;
     * flags start at 1 so field access is mediated from the outset.
     */
    public javax.jdo.spi.PersistenceCapable jdoNewInstance(StateManager stateManager)
    {
        Crawler_SiteTable instance = new Crawler_SiteTable();
        instance.jdoFlags = 1;
        instance.jdoStateManager = stateManager;
        return instance;
    }

    /**
     * Same as the one-argument form but also copies the key from the object id, which must be a
     * LongIdentity or a ClassCastException is raised.
     */
    public javax.jdo.spi.PersistenceCapable jdoNewInstance(StateManager stateManager, Object oid)
    {
        Crawler_SiteTable instance = new Crawler_SiteTable();
        instance.jdoFlags = 1;
        instance.jdoStateManager = stateManager;
        instance.jdoCopyKeyFieldsFromObjectId(oid);
        return instance;
    }

    /**
     * The state manager pushes a value into the field with the given number; String fields use
     * replacingStringField and all others replacingObjectField cast to the declared type from
     * jdoFieldTypes.
     */
    public void jdoReplaceField(int index)
    {
        if (this.jdoStateManager == null)
        {
            throw new IllegalStateException("state manager is null");
        }
        else
        {
            // Case numbers must match positions in jdoFieldNames; a number outside 0 through 30
            // reaches the default branch and throws.
            switch (index)
            {
                case 0:
                    this.cacheMd5Digest = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 1:
                    this.crawlNumLimit = (Integer) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 2:
                    this.createDate = (Date) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 3:
                    this.deployQueueName = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 4:
                    this.desc = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 5:
                    this.expiredDaysUrl = (Integer) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 6:
                    this.httpRequestId = (Long) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 7:
                    // The key field is replaced like any other here, bypassing jdoSetid.
                    this.id = (Long) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 8:
                    this.isAuto = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 9:
                    this.isLoop = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 10:
                    this.isMerge = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 11:
                    this.isNotSaveData = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 12:
                    this.isNotSaveRepeatData = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 13:
                    this.isRealtimeCrawl = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 14:
                    this.isRepeat = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 15:
                    this.isRepeatData = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 16:
                    this.isReverse = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 17:
                    this.javaScript = (Boolean) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 18:
                    this.maxCrawlQueueLimit = (Integer) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 19:
                    this.maxSize = (Integer) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 20:
                    this.name = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 21:
                    this.newDataInEndPage = (Boolean) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 22:
                    this.queueName = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 23:
                    this.sessionMode = (Integer) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 24:
                    this.updateDate = (Date) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 25:
                    this.updateMode = (Integer) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 26:
                    this.url = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 27:
                    this.urlCheckId = (Long) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 28:
                    this.urlCheckRegex = this.jdoStateManager.replacingStringField(this, index);
                    return;
                case 29:
                    this.urlOriginSiteId = (Long) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                case 30:
                    this.urlfetchPluginId = (Long) this.jdoStateManager.replacingObjectField(this, index);
                    return;
                default:
                    throw new IllegalArgumentException("out of field index :" + index);
            }
        }
    }

    /**
     * Mirror of jdoReplaceField: the current raw field value is handed to the state manager, using
     * the String or Object variant by field type.
     */
    public void jdoProvideField(int index)
    {
        if (this.jdoStateManager == null)
        {
            throw new IllegalStateException("state manager is null");
        }
        else
        {
            switch (index)
            {
                case 0:
                    this.jdoStateManager.providedStringField(this, index, this.cacheMd5Digest);
                    return;
                case 1:
                    this.jdoStateManager.providedObjectField(this, index, this.crawlNumLimit);
                    return;
                case 2:
                    this.jdoStateManager.providedObjectField(this, index, this.createDate);
                    return;
                case 3:
                    this.jdoStateManager.providedStringField(this, index, this.deployQueueName);
                    return;
                case 4:
                    this.jdoStateManager.providedStringField(this, index, this.desc);
                    return;
                case 5:
                    this.jdoStateManager.providedObjectField(this, index, this.expiredDaysUrl);
                    return;
                case 6:
                    this.jdoStateManager.providedObjectField(this, index, this.httpRequestId);
                    return;
                case 7:
                    // Field 7 supplies the raw key, matching what jdoGetid returns.
                    this.jdoStateManager.providedObjectField(this, index, this.id);
                    return;
                case 8:
                    this.jdoStateManager.providedStringField(this, index, this.isAuto);
                    return;
                case 9:
                    this.jdoStateManager.providedStringField(this, index, this.isLoop);
                    return;
                case 10:
                    this.jdoStateManager.providedStringField(this, index, this.isMerge);
                    return;
                case 11:
                    this.jdoStateManager.providedStringField(this, index, this.isNotSaveData);
                    return;
                case 12:
                    this.jdoStateManager.providedStringField(this, index, this.isNotSaveRepeatData);
                    return;
                case 13:
                    this.jdoStateManager.providedStringField(this, index, this.isRealtimeCrawl);
                    return;
                case 14:
                    this.jdoStateManager.providedStringField(this, index, this.isRepeat);
                    return;
                case 15:
                    this.jdoStateManager.providedStringField(this, index, this.isRepeatData);
                    return;
                case 16:
                    this.jdoStateManager.providedStringField(this, index, this.isReverse);
                    return;
                case 17:
                    this.jdoStateManager.providedObjectField(this, index, this.javaScript);
                    return;
                case 18:
                    this.jdoStateManager.providedObjectField(this, index, this.maxCrawlQueueLimit);
                    return;
                case 19:
                    this.jdoStateManager.providedObjectField(this, index, this.maxSize);
                    return;
                case 20:
                    this.jdoStateManager.providedStringField(this, index, this.name);
                    return;
                case 21:
                    this.jdoStateManager.providedObjectField(this, index, this.newDataInEndPage);
                    return;
                case 22:
                    this.jdoStateManager.providedStringField(this, index, this.queueName);
                    return;
                case 23:
                    this.jdoStateManager.providedObjectField(this, index, this.sessionMode);
                    return;
                case 24:
                    this.jdoStateManager.providedObjectField(this, index, this.updateDate);
                    return;
                case 25:
                    this.jdoStateManager.providedObjectField(this, index, this.updateMode);
                    return;
                case 26:
                    this.jdoStateManager.providedStringField(this, index, this.url);
                    return;
                case 27:
                    this.jdoStateManager.providedObjectField(this, index, this.urlCheckId);
                    return;
                case 28:
                    this.jdoStateManager.providedStringField(this, index, this.urlCheckRegex);
                    return;
                case 29:
                    this.jdoStateManager.providedObjectField(this, index, this.urlOriginSiteId);
                    return;
                case 30:
                    this.jdoStateManager.providedObjectField(this, index, this.urlfetchPluginId);
                    return;
                default:
                    throw new IllegalArgumentException("out of field index :" + index);
            }
        }
    }

    /**
     * Copies raw field values from another instance by number without notifying any state manager;
     * references are shared, so both objects point at the same Date instances for fields 2 and 24.
     */
    protected final void jdoCopyField(Crawler_SiteTable other, int index)
    {
        switch (index)
        {
            case 0:
                this.cacheMd5Digest = other.cacheMd5Digest;
                return;
            case 1:
                this.crawlNumLimit = other.crawlNumLimit;
                return;
            case 2:
                this.createDate = other.createDate;
                return;
            case 3:
                this.deployQueueName = other.deployQueueName;
                return;
            case 4:
                this.desc = other.desc;
                return;
            case 5:
                this.expiredDaysUrl = other.expiredDaysUrl;
                return;
            case 6:
                this.httpRequestId = other.httpRequestId;
                return;
            case 7:
                this.id = other.id;
                return;
            case 8:
                this.isAuto = other.isAuto;
                return;
            case 9:
                this.isLoop = other.isLoop;
                return;
            case 10:
                this.isMerge = other.isMerge;
                return;
            case 11:
                this.isNotSaveData = other.isNotSaveData;
                return;
            case 12:
                this.isNotSaveRepeatData = other.isNotSaveRepeatData;
                return;
            case 13:
                this.isRealtimeCrawl = other.isRealtimeCrawl;
                return;
            case 14:
                this.isRepeat = other.isRepeat;
                return;
            case 15:
                this.isRepeatData = other.isRepeatData;
                return;
            case 16:
                this.isReverse = other.isReverse;
                return;
            case 17:
                this.javaScript = other.javaScript;
                return;
            case 18:
                this.maxCrawlQueueLimit = other.maxCrawlQueueLimit;
                return;
            case 19:
                this.maxSize = other.maxSize;
                return;
            case 20:
                this.name = other.name;
                return;
            case 21:
                this.newDataInEndPage = other.newDataInEndPage;
                return;
            case 22:
                this.queueName = other.queueName;
                return;
            case 23:
                this.sessionMode = other.sessionMode;
                return;
            case 24:
                this.updateDate = other.updateDate;
                return;
            case 25:
                this.updateMode = other.updateMode;
                return;
            case 26:
                this.url = other.url;
                return;
            case 27:
                this.urlCheckId = other.urlCheckId;
                return;
            case 28:
                this.urlCheckRegex = other.urlCheckRegex;
                return;
            case 29:
                this.urlOriginSiteId = other.urlOriginSiteId;
                return;
            case 30:
                this.urlfetchPluginId = other.urlfetchPluginId;
                return;
            default:
                throw new IllegalArgumentException("out of field index :" + index);
        }
    }

    /**
     * Checks run in order: no state manager, then null field list, each as IllegalStateException;
     * then a source of the wrong type or a source managed by a different state manager, each as
     * IllegalArgumentException.
     */
    public void jdoCopyFields(Object source, int[] fieldNumbers)
    {
        if (this.jdoStateManager == null)
        {
            throw new IllegalStateException("state manager is null");
        }
        else if (fieldNumbers == null)
        {
            throw new IllegalStateException("fieldNumbers is null");
        }
        else if (!(source instanceof Crawler_SiteTable))
        {
            throw new IllegalArgumentException("object is not an object of type com.evsaro.crawler.model.Crawler_SiteTable");
        }
        else
        {
            Crawler_SiteTable other = (Crawler_SiteTable) source;

            // Both instances must share the very same state manager object, compared by reference.
            if (this.jdoStateManager != other.jdoStateManager)
            {
                throw new IllegalArgumentException("state managers do not match");
            }
            else
            {
                // Copies in reverse list order, like jdoProvideFields.
                for (int i = fieldNumbers.length - 1; i >= 0; i--)
                {
                    this.jdoCopyField(other, fieldNumbers[i]);
                }

            }
        }
    }

    /**
     * The copy is shallow and has flags 0 and no state manager, so it behaves as an unmanaged
     * object whose accessors touch fields directly.
     */
    private Object jdoSuperClone() throws CloneNotSupportedException
    {
        Crawler_SiteTable copy = (Crawler_SiteTable) super.clone();
        copy.jdoFlags = 0;
        copy.jdoStateManager = null;
        return copy;
    }

    /**
     * Custom serialization hook: the state manager may load fields first, then default
     * serialization writes all non-transient fields.
     */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
        this.jdoPreSerialize();
        // jdoStateManager and jdoFlags are transient, so the deserialized object has no state
        // manager and flags 0.
        out.defaultWriteObject();
    }

    private static String jdoGetcacheMd5Digest(Crawler_SiteTable site)
    {
        // Reads the field directly when flags are 0 or negative, no state manager is attached, or
        // field 0 is loaded; otherwise the state manager returns the value, given the current one,
        // and may load it; short-circuiting means isLoaded is only called with a manager present.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 0) ? site.cacheMd5Digest : site.jdoStateManager
                .getStringField(site, 0, site.cacheMd5Digest);
    }

    private static void jdoSetcacheMd5Digest(Crawler_SiteTable site, String value)
    {
        // Assigns directly when flags are 0 or nothing manages the object; otherwise the old and
        // new values go to the state manager for field 0 and this branch leaves the assignment to
        // it.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.cacheMd5Digest = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 0, site.cacheMd5Digest, value);
            return;
        }
    }

    private static Integer jdoGetcrawlNumLimit(Crawler_SiteTable site)
    {
        // Same read rule for field 1; the state manager's Object result is cast back to Integer.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 1) ? site.crawlNumLimit : (Integer) site.jdoStateManager
                .getObjectField(site, 1, site.crawlNumLimit);
    }

    private static void jdoSetcrawlNumLimit(Crawler_SiteTable site, Integer value)
    {
        // Same write rule for field 1, using the Object variant because the type is Integer.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.crawlNumLimit = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 1, site.crawlNumLimit, value);
            return;
        }
    }

    private static Date jdoGetcreateDate(Crawler_SiteTable site)
    {
        // Same read rule for field 2, cast to Date.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 2) ? site.createDate : (Date) site.jdoStateManager
                .getObjectField(site, 2, site.createDate);
    }

    private static void jdoSetcreateDate(Crawler_SiteTable site, Date value)
    {
        // Same write rule for field 2, using the Object variant.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.createDate = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 2, site.createDate, value);
            return;
        }
    }

    private static String jdoGetdeployQueueName(Crawler_SiteTable site)
    {
        // Same read rule for field 3, using the String variant.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 3) ? site.deployQueueName : site.jdoStateManager
                .getStringField(site, 3, site.deployQueueName);
    }

    private static void jdoSetdeployQueueName(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 3, using the String variant.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.deployQueueName = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 3, site.deployQueueName, value);
            return;
        }
    }

    private static String jdoGetdesc(Crawler_SiteTable site)
    {
        // Same read rule for field 4, using the String variant.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 4) ? site.desc : site.jdoStateManager.getStringField(site,
                4, site.desc);
    }

    private static void jdoSetdesc(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 4.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.desc = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 4, site.desc, value);
            return;
        }
    }

    private static Integer jdoGetexpiredDaysUrl(Crawler_SiteTable site)
    {
        // Same read rule for field 5, cast to Integer.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 5) ? site.expiredDaysUrl : (Integer) site.jdoStateManager
                .getObjectField(site, 5, site.expiredDaysUrl);
    }

    private static void jdoSetexpiredDaysUrl(Crawler_SiteTable site, Integer value)
    {
        // Same write rule for field 5.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.expiredDaysUrl = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 5, site.expiredDaysUrl, value);
            return;
        }
    }

    private static Long jdoGethttpRequestId(Crawler_SiteTable site)
    {
        // Same read rule for field 6, cast to Long.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 6) ? site.httpRequestId : (Long) site.jdoStateManager
                .getObjectField(site, 6, site.httpRequestId);
    }

    private static void jdoSethttpRequestId(Crawler_SiteTable site, Long value)
    {
        // Same write rule for field 6.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.httpRequestId = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 6, site.httpRequestId, value);
            return;
        }
    }

    private static Long jdoGetid(Crawler_SiteTable site)
    {
        // No load check: the key is always returned straight from the field.
        return site.id;
    }

    private static void jdoSetid(Crawler_SiteTable site, Long value)
    {
        // Unlike the other setters this tests only for a state manager, so with one attached the
        // change always goes through it as field 7, even when flags are 0.
        if (site.jdoStateManager == null)
        {
            site.id = value;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 7, site.id, value);
        }
    }

    private static String jdoGetisAuto(Crawler_SiteTable site)
    {
        // Same read rule for field 8, using the String variant.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 8) ? site.isAuto : site.jdoStateManager.getStringField(
                site, 8, site.isAuto);
    }

    private static void jdoSetisAuto(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 8.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isAuto = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 8, site.isAuto, value);
            return;
        }
    }

    private static String jdoGetisLoop(Crawler_SiteTable site)
    {
        // Same read rule for field 9.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 9) ? site.isLoop : site.jdoStateManager.getStringField(site,
                9, site.isLoop);
    }

    private static void jdoSetisLoop(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 9.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isLoop = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 9, site.isLoop, value);
            return;
        }
    }

    private static String jdoGetisMerge(Crawler_SiteTable site)
    {
        // Same read rule for field 10.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 10) ? site.isMerge : site.jdoStateManager.getStringField(
                site, 10, site.isMerge);
    }

    private static void jdoSetisMerge(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 10.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isMerge = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 10, site.isMerge, value);
            return;
        }
    }

    private static String jdoGetisNotSaveData(Crawler_SiteTable site)
    {
        // Same read rule for field 11.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 11) ? site.isNotSaveData
                : site.jdoStateManager.getStringField(site, 11, site.isNotSaveData);
    }

    private static void jdoSetisNotSaveData(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 11.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isNotSaveData = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 11, site.isNotSaveData, value);
            return;
        }
    }

    private static String jdoGetisNotSaveRepeatData(Crawler_SiteTable site)
    {
        // Same read rule for field 12.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 12) ? site.isNotSaveRepeatData : site.jdoStateManager
                .getStringField(site, 12, site.isNotSaveRepeatData);
    }

    private static void jdoSetisNotSaveRepeatData(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 12.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isNotSaveRepeatData = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 12, site.isNotSaveRepeatData, value);
            return;
        }
    }

    private static String jdoGetisRealtimeCrawl(Crawler_SiteTable site)
    {
        // Same read rule for field 13.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 13) ? site.isRealtimeCrawl : site.jdoStateManager
                .getStringField(site, 13, site.isRealtimeCrawl);
    }

    private static void jdoSetisRealtimeCrawl(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 13.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isRealtimeCrawl = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 13, site.isRealtimeCrawl, value);
            return;
        }
    }

    private static String jdoGetisRepeat(Crawler_SiteTable site)
    {
        // Same read rule for field 14.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 14) ? site.isRepeat : site.jdoStateManager.getStringField(
                site, 14, site.isRepeat);
    }

    private static void jdoSetisRepeat(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 14.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isRepeat = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 14, site.isRepeat, value);
            return;
        }
    }

    private static String jdoGetisRepeatData(Crawler_SiteTable site)
    {
        // Same read rule for field 15.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 15) ? site.isRepeatData : site.jdoStateManager
                .getStringField(site, 15, site.isRepeatData);
    }

    private static void jdoSetisRepeatData(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 15.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isRepeatData = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 15, site.isRepeatData, value);
            return;
        }
    }

    private static String jdoGetisReverse(Crawler_SiteTable site)
    {
        // Same read rule for field 16.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 16) ? site.isReverse : site.jdoStateManager.getStringField(
                site, 16, site.isReverse);
    }

    private static void jdoSetisReverse(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 16.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.isReverse = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 16, site.isReverse, value);
            return;
        }
    }

    private static Boolean jdoGetjavaScript(Crawler_SiteTable site)
    {
        // Same read rule for field 17, cast to Boolean.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 17) ? site.javaScript : (Boolean) site.jdoStateManager
                .getObjectField(site, 17, site.javaScript);
    }

    private static void jdoSetjavaScript(Crawler_SiteTable site, Boolean value)
    {
        // Same write rule for field 17, using the Object variant.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.javaScript = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 17, site.javaScript, value);
            return;
        }
    }

    private static Integer jdoGetmaxCrawlQueueLimit(Crawler_SiteTable site)
    {
        // Same read rule for field 18, cast to Integer.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 18) ? site.maxCrawlQueueLimit : (Integer) site.jdoStateManager
                .getObjectField(site, 18, site.maxCrawlQueueLimit);
    }

    private static void jdoSetmaxCrawlQueueLimit(Crawler_SiteTable site, Integer value)
    {
        // Same write rule for field 18.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.maxCrawlQueueLimit = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 18, site.maxCrawlQueueLimit, value);
            return;
        }
    }

    private static Integer jdoGetmaxSize(Crawler_SiteTable site)
    {
        // Same read rule for field 19, cast to Integer.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 19) ? site.maxSize : (Integer) site.jdoStateManager
                .getObjectField(site, 19, site.maxSize);
    }

    private static void jdoSetmaxSize(Crawler_SiteTable site, Integer value)
    {
        // Same write rule for field 19.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.maxSize = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 19, site.maxSize, value);
            return;
        }
    }

    private static String jdoGetname(Crawler_SiteTable site)
    {
        // Same read rule for field 20, using the String variant.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 20) ? site.name : site.jdoStateManager.getStringField(site,
                20, site.name);
    }

    private static void jdoSetname(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 20.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.name = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 20, site.name, value);
            return;
        }
    }

    private static Boolean jdoGetnewDataInEndPage(Crawler_SiteTable site)
    {
        // Same read rule for field 21, cast to Boolean; the result may be null.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 21) ? site.newDataInEndPage : (Boolean) site.jdoStateManager
                .getObjectField(site, 21, site.newDataInEndPage);
    }

    private static void jdoSetnewDataInEndPage(Crawler_SiteTable site, Boolean value)
    {
        // Same write rule for field 21.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.newDataInEndPage = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 21, site.newDataInEndPage, value);
            return;
        }
    }

    private static String jdoGetqueueName(Crawler_SiteTable site)
    {
        // Same read rule for field 22.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 22) ? site.queueName : site.jdoStateManager
                .getStringField(site, 22, site.queueName);
    }

    private static void jdoSetqueueName(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 22.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.queueName = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 22, site.queueName, value);
            return;
        }
    }

    private static Integer jdoGetsessionMode(Crawler_SiteTable site)
    {
        // Same read rule for field 23, cast to Integer.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 23) ? site.sessionMode : (Integer) site.jdoStateManager
                .getObjectField(site, 23, site.sessionMode);
    }

    private static void jdoSetsessionMode(Crawler_SiteTable site, Integer value)
    {
        // Same write rule for field 23.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.sessionMode = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 23, site.sessionMode, value);
            return;
        }
    }

    private static Date jdoGetupdateDate(Crawler_SiteTable site)
    {
        // Same read rule for field 24, cast to Date.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 24) ? site.updateDate : (Date) site.jdoStateManager
                .getObjectField(site, 24, site.updateDate);
    }

    private static void jdoSetupdateDate(Crawler_SiteTable site, Date value)
    {
        // Same write rule for field 24.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.updateDate = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 24, site.updateDate, value);
            return;
        }
    }

    private static Integer jdoGetupdateMode(Crawler_SiteTable site)
    {
        // Same read rule for field 25, cast to Integer.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 25) ? site.updateMode : (Integer) site.jdoStateManager
                .getObjectField(site, 25, site.updateMode);
    }

    private static void jdoSetupdateMode(Crawler_SiteTable site, Integer value)
    {
        // Same write rule for field 25.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.updateMode = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 25, site.updateMode, value);
            return;
        }
    }

    private static String jdoGeturl(Crawler_SiteTable site)
    {
        // Same read rule for field 26, using the String variant.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 26) ? site.url : site.jdoStateManager.getStringField(site,
                26, site.url);
    }

    private static void jdoSeturl(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 26.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.url = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 26, site.url, value);
            return;
        }
    }

    private static Long jdoGeturlCheckId(Crawler_SiteTable site)
    {
        // Same read rule for field 27, cast to Long.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 27) ? site.urlCheckId : (Long) site.jdoStateManager
                .getObjectField(site, 27, site.urlCheckId);
    }

    private static void jdoSeturlCheckId(Crawler_SiteTable site, Long value)
    {
        // Same write rule for field 27.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.urlCheckId = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 27, site.urlCheckId, value);
            return;
        }
    }

    private static String jdoGeturlCheckRegex(Crawler_SiteTable site)
    {
        // Same read rule for field 28, using the String variant.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 28) ? site.urlCheckRegex : site.jdoStateManager
                .getStringField(site, 28, site.urlCheckRegex);
    }

    private static void jdoSeturlCheckRegex(Crawler_SiteTable site, String value)
    {
        // Same write rule for field 28.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.urlCheckRegex = value;
            return;
        }
        else
        {
            site.jdoStateManager.setStringField(site, 28, site.urlCheckRegex, value);
            return;
        }
    }

    private static Long jdoGeturlOriginSiteId(Crawler_SiteTable site)
    {
        // Same read rule for field 29, cast to Long.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 29) ? site.urlOriginSiteId : (Long) site.jdoStateManager
                .getObjectField(site, 29, site.urlOriginSiteId);
    }

    private static void jdoSeturlOriginSiteId(Crawler_SiteTable site, Long value)
    {
        // Same write rule for field 29.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.urlOriginSiteId = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 29, site.urlOriginSiteId, value);
            return;
        }
    }

    private static Long jdoGeturlfetchPluginId(Crawler_SiteTable site)
    {
        // Same read rule for field 30, cast to Long.
        return site.jdoFlags <= 0 || site.jdoStateManager == null
                || site.jdoStateManager.isLoaded(site, 30) ? site.urlfetchPluginId : (Long) site.jdoStateManager
                .getObjectField(site, 30, site.urlfetchPluginId);
    }

    private static void jdoSeturlfetchPluginId(Crawler_SiteTable site, Long value)
    {
        // Same write rule for field 30.
        if (site.jdoFlags == 0 || site.jdoStateManager == null)
        {
            site.urlfetchPluginId = value;
            return;
        }
        else
        {
            site.jdoStateManager.setObjectField(site, 30, site.urlfetchPluginId, value);
            return;
        }
    }

    /**
     * Runs after the static tables above are filled, because Java initializes static fields and
     * blocks in textual order, so registerClass receives complete arrays.
     */
    static
    {
        // Must precede the registration, which takes this value as an argument.
        jdoPersistenceCapableSuperclass = __jdoPersistenceCapableSuperclassInit();
        // Registers field metadata and a prototype built with the no-argument constructor, so
        // JDOImplHelper can describe the class and create instances through jdoNewInstance.
        JDOImplHelper.registerClass(___jdo$loadClass("com.evsaro.crawler.model.Crawler_SiteTable"), jdoFieldNames,
                jdoFieldTypes, jdoFieldFlags, jdoPersistenceCapableSuperclass, new Crawler_SiteTable());
    }
}
