/*
 * Implements the crawl-rules API by reading and writing rule rows (Crawler_DataRulesTable), sites,
 * cron settings and HTTP request settings through DAOs taken from one shared AppContext. Rule
 * writers key everything by a rules version id, and when none is given they fall back to the
 * site's latest version. saveSelectorRules drives both site creation and site update: it upserts
 * each submitted selector rule, keeps the three SYS_VAR next-link variables in step through
 * saveNextLinkVars, and deletes the version's rules that the submission did not mention. The test
 * methods run the tester, an HTTP client or the URL-fetch plugin and turn the TestResult into a
 * plain-text report with CRLF line breaks.
 */
package app.plugin;

import com.newcrawler.plugin.urlfetch.js.UrlFetchPluginService;
import com.evsaro.crawler.bean.DataBean;
import com.evsaro.crawler.model.Crawler_DataRulesTable;
import com.evsaro.crawler.model.Crawler_HttpRequestTable;
import com.evsaro.crawler.model.Crawler_SiteTable;
import com.evsaro.plugin.UrlFetchPlugin;
import com.evsaro.plugin.bo.UrlFetchPluginBo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the context, and every method looks up the collaborators it needs from
 * that context on each call.
 */
final public class CrawlRulesFacade implements CrawlRulesApi {

  /**
   * Source of every DAO, the data store, tester, HTTP service and plugin service used below.
   */
  private AppContext services;

  public CrawlRulesFacade(AppContext sv) {
    this.services = sv;
  }

  /**
   * Passes the selector type through to the DAO unchanged; deleteRulesByIds makes the same call
   * with a null selector type.
   */
  @Override
  public boolean deleteRules(Long siteId, Long verId, Long[] ruleIds,
                             String selectorType) {
    RulesDao dao = this.services.getRulesDao();
    return dao.removeRules(siteId, verId, ruleIds, selectorType);
  }

  @Override
  public boolean importRulesJson(Long siteId, Long verId, String rulesJson) {
    // The empty braces make an anonymous subclass, so the full type argument is kept in its
    // superclass signature where reflection can read it, unlike a plain instance whose type
    // argument is erased.
    JsonUtils<List<Crawler_DataRulesTable>> jsonData = new JsonUtils<List<Crawler_DataRulesTable>>() {
    };
    List<Crawler_DataRulesTable> rules = jsonData.fromJson(rulesJson);
    // A null version means the site's latest version, so imported rules land there.
    if (verId == null) {
      verId = services.getVersionDao().findLatestVersion(siteId).getId();
    }
    for (Crawler_DataRulesTable rule : rules) {
      // Rules without a label type are stored as type 1; type 2 is the type used for the next-link
      // variables in saveNextLinkVars.
      if (StringUtils.isEmpty(rule.getLabelType())) {
        rule.setLabelType("1");
      }
      // Long.valueOf throws NumberFormatException on a non-numeric default, which stops the import
      // after earlier rules were already written. Example: default "42" on site 42 is cleared,
      // while "43" is kept.
      if ("2".equals(rule.getLabelType())
          && "SYS_VAR_NEXTLINKMATCHRULES".equals(rule.getName())
          && rule.getDefaultValue() != null
          && !"".equals(rule.getDefaultValue())
          && Long.valueOf(rule.getDefaultValue()).equals(siteId)) {
        // 默认值指向本站点时清空
        rule.setDefaultValue(null);
      }
      DataStore ds = this.services.getDataStore();
      RulesDao rulesDao = this.services.getRulesDao();
      // Matching uses version, name and label type, not any id carried in the JSON, so an imported
      // rule overwrites the same-named rule of the target version.
      Crawler_DataRulesTable r = rulesDao.findRule(verId, rule.getName(),
          rule.getLabelType());
      if (r != null) {
        // The id from the JSON is always replaced, either by the matched row's id or by null, so
        // no imported id can point at a row in another version.
        rule.setId(r.getId());
      } else {
        rule.setId(null);
      }
      // Every rule is moved to the target version, so JSON exported from one version can be
      // imported into another.
      rule.setRulesVerId(verId);
      // Writes go through the generic data store rather than RulesDao, with a null id selecting
      // insert.
      if (rule.getId() == null) {
        ds.insert(rule);
      } else {
        ds.update(rule);
      }
    }
    SiteDao siteDao = this.services.getSiteDao();
    // The site is touched only once, after all rules are saved; an exception in the loop skips it.
    siteDao.touchSite(siteId);
    return true;
  }

  @Override
  public String getRulesJson(Long siteId, Long verId) {
    RulesDao dao = this.services.getRulesDao();
    // Returns the same JSON as exportRulesJson for the same arguments.
    List<Crawler_DataRulesTable> rules = dao.findRules(siteId, verId);
    return JsonUtils.toJson(rules);
  }

  @Override
  public String exportRulesJson(Long siteId, Long verId) {
    RulesDao dao = this.services.getRulesDao();
    List<Crawler_DataRulesTable> rules = dao.findRules(siteId, verId);
    return JsonUtils.toJson(rules);
  }

  @Override
  public String getSiteRulesJson(Long siteId, Long verId) {
    RulesDao dao = this.services.getRulesDao();
    List<Crawler_DataRulesTable> rules = dao.findRules(siteId, verId);
    // Collects rules, JS flag, plugin id, charset, headers and cron parameters into one JSON
    // object.
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("rules", rules);
    SiteDao siteDao = this.services.getSiteDao();
    Crawler_SiteTable site = siteDao.findSite(siteId);
    // The rules are read before the site check, but a missing site still aborts with
    // CrawlException and no JSON is returned.
    if (site == null) {
      throw new CrawlException(Messages.getMessage("site.not.found"));
    }
    // A null JavaScript flag counts as false.
    if (site.getJavaScript() != null && site.getJavaScript()) {
      data.put("isJs", true);
    } else {
      data.put("isJs", false);
    }
    // pluginId is an empty string for non-JS sites, even if the site row holds a plugin id.
    if (site.getJavaScript() != null && site.getJavaScript()) {
      data.put("pluginId", site.getUrlfetchPluginId());
    } else {
      data.put("pluginId", "");
    }
    // charset and headers appear only when the site has a request record, and headers is left out,
    // not blank, when that record has none.
    if (site.getHttpRequestId() != null) {
      HttpRequestDao hrDao = this.services.getHttpRequestDao();
      Crawler_HttpRequestTable httpReq = hrDao.findHttpRequest(site
          .getHttpRequestId());
      data.put("charset", httpReq.getEncoding() == null ? "" : httpReq
          .getEncoding());
      if (httpReq.getRequestHeaders() != null) {
        data.put("headers", httpReq.getRequestHeaders().getValue());
      }
    }
    CronDao cronDao = this.services.getCronDao();
    Map<String, Object> paramMap = cronDao.getCronParams(siteId);
    // Cron parameters are added last, so any key they share with the entries above replaces that
    // entry.
    data.putAll(paramMap);
    return JsonUtils.toJson(data);
  }

  @Override
  public boolean saveNextLinkVars(Long siteId, Long verId, String nextLinkExp,
                                  String maxNextPages, String sameSiteUrlsOnly) {
    // createVersion becomes true only when no version id was passed and the latest version has no
    // rules yet; then the three lookups are skipped and every variable is inserted fresh.
    boolean createVersion = false;
    RulesDao dao = this.services.getRulesDao();
    if (verId == null) {
      VersionDao verDao = this.services.getVersionDao();
      verId = verDao.findLatestVersion(siteId).getId();
      createVersion = dao.listRulesByVersion(verId).isEmpty();
    }
    // All three next-link variables are stored as label type 2 and found by their fixed SYS_VAR
    // names.
    String labelType = "2";
    Crawler_DataRulesTable nextlinkRule = null;
    if (!createVersion) {
      nextlinkRule = dao.findRule(verId, "SYS_VAR_NEXTLINKEXPRESS",
          labelType);
    }
    if (nextlinkRule == null) {
      nextlinkRule = new Crawler_DataRulesTable();
      nextlinkRule.setRulesVerId(verId);
      nextlinkRule.setLabelType(labelType);
      nextlinkRule.setName("SYS_VAR_NEXTLINKEXPRESS");
      nextlinkRule.setDefaultValue(nextLinkExp);
      // The same value goes into both defaultValue and labelCombination, both on insert and on
      // update.
      nextlinkRule.setLabelCombination(nextLinkExp);
      nextlinkRule.setSearchMode("label");
      // Integer.MAX_VALUE is the largest possible index, well above the 1000-based indexes given
      // to selector rules.
      nextlinkRule.setIndex(Integer.MAX_VALUE);
      dao.insertRule(nextlinkRule);
    } else {
      nextlinkRule.setDefaultValue(nextLinkExp);
      nextlinkRule.setLabelCombination(nextLinkExp);
      dao.updateRule(nextlinkRule);
    }
    // Same find-or-insert step for the maximum page count; a null maxNextPages is stored as null.
    Crawler_DataRulesTable maxTimesRule = null;
    if (!createVersion) {
      maxTimesRule = dao.findRule(verId, "SYS_VAR_NEXTPAGEMAXTIMES",
          labelType);
    }
    if (maxTimesRule == null) {
      maxTimesRule = new Crawler_DataRulesTable();
      maxTimesRule.setRulesVerId(verId);
      maxTimesRule.setLabelType(labelType);
      maxTimesRule.setName("SYS_VAR_NEXTPAGEMAXTIMES");
      maxTimesRule.setDefaultValue(maxNextPages);
      maxTimesRule.setLabelCombination(maxNextPages);
      maxTimesRule.setSearchMode("label");
      maxTimesRule.setIndex(Integer.MAX_VALUE);
      dao.insertRule(maxTimesRule);
    } else {
      maxTimesRule.setDefaultValue(maxNextPages);
      maxTimesRule.setLabelCombination(maxNextPages);
      dao.updateRule(maxTimesRule);
    }
    // Same step for the same-site-only setting passed as sameSiteUrlsOnly.
    Crawler_DataRulesTable matchRule = null;
    if (!createVersion) {
      matchRule = dao.findRule(verId,
          "SYS_VAR_NEXTLINKMATCHRULES", labelType);
    }
    if (matchRule == null) {
      matchRule = new Crawler_DataRulesTable();
      matchRule.setRulesVerId(verId);
      matchRule.setLabelType(labelType);
      matchRule.setName("SYS_VAR_NEXTLINKMATCHRULES");
      matchRule.setDefaultValue(sameSiteUrlsOnly);
      matchRule.setLabelCombination(sameSiteUrlsOnly);
      matchRule.setSearchMode("label");
      matchRule.setIndex(Integer.MAX_VALUE);
      dao.insertRule(matchRule);
    } else {
      matchRule.setDefaultValue(sameSiteUrlsOnly);
      matchRule.setLabelCombination(sameSiteUrlsOnly);
      dao.updateRule(matchRule);
    }
    // Returns true whenever no DAO call throws.
    return true;
  }

  @Override
  public Long createRule(RuleParams params) {
    // Rules made here always get index 1000, and selectExpress and selectType each fill two
    // constructor positions.
    Crawler_DataRulesTable model = new Crawler_DataRulesTable(params.getId(),
        params.getRulesVerId(), params.getName(), params.getLabelType(),
        params.getDefaultValue(), params.getLabelCombination(),
        params.getDisplayMode(), params.getPosition(),
        params.getAbsoluteFlag(), params.getAbsoluteUrlBase(),
        params.getAbsoluteUrlRegex(), params.getTrimFlag(),
        params.getFilterRegex(), params.getReplaceFrom(),
        params.getReplaceTo(), params.getAttrName(), params.getDataType(),
        params.getMultiValue(), params.getRequired(),
        params.getSearchMode(), params.getSortOrder(),
        params.getPageMode(), params.getMaxPages(),
        params.getPageRegex(), params.getPageStep(),
        params.getPageStart(), params.getPageEnd(),
        params.getPageTimeout(), params.getPageSize(),
        params.getFetchMode(), params.getRetryCount(),
        params.getRetryDelay(), params.getCharset(),
        params.getEncodingName(), params.getHeaderFlag(),
        params.getUserAgent(), params.getReferer(),
        params.getRedirectFlag(), params.getTimeoutMs(),
        params.getSaveFlag(), params.getCronId(),
        params.getNextLinkFlag(), params.getSelectExpress(),
        params.getExtraA(), params.getExtraB(), params.getExtraC(),
        params.getSelectType(), params.getExtraD(), params.getExtraE(),
        params.getExtraF(), 1000, params.getSelectExpress(),
        params.getSelectType(), params.getSelectAttr(),
        params.getExtraG(), params.getExtraH(), params.getExtraI());
    // A rule without a version joins the latest version of params' site.
    if (model.getRulesVerId() == null) {
      VersionDao verDao = this.services.getVersionDao();
      model.setRulesVerId(verDao.findLatestVersion(params.getSiteId()).getId());
    }
    RulesDao dao = this.services.getRulesDao();
    // Returns the id produced by the DAO insert.
    return dao.insertRule(model);
  }

  @Override
  public Map<String, String> createSiteFromUrl(String url, String rules,
                                               Long cronId, String cronExpression, String nextLinkExpression,
                                               boolean usePlugin, String charset, String headers) {
    int stIdx = url.indexOf("://") < 0 ? 0 : url.indexOf("://") + 3;
    int edIdx = url.indexOf("/", stIdx);
    if (edIdx < 0) {
      edIdx = url.length();
    }
    String siteName = url.substring(stIdx, edIdx).replaceAll("\\.", "_");
    Integer siteType = 2;
    Long pluginId = null;
    // When no default plugin exists the site is created as a non-plugin site and pluginId stays
    // null.
    if (usePlugin) {
      PluginService pluginService = this.services.getPluginService();
      pluginId = pluginService.getDefaultPluginId();
      if (pluginId == null) {
        usePlugin = false;
      }
    }
    SiteDao siteDao = this.services.getSiteDao();
    Crawler_SiteTable site = siteDao.createSite(siteName, url, siteType,
        pluginId, usePlugin, charset, headers);
    Long siteId = site.getId();
    UrlDao urlDao = this.services.getUrlDao();
    // Records the given URL against the new site.
    urlDao.saveUrl(url, siteId, null);
    VersionDao verDao = this.services.getVersionDao();
    // Rules are saved under the latest version read back right after the site is created.
    Long verId = verDao.findLatestVersion(siteId).getId();
    Map<String, String> rs = null;
    // With no rules the result map only starts with code 1; saveSelectorRules returns code 1 and
    // msg on success.
    if (rules != null && !"".equals(rules)) {
      rs = this.saveSelectorRules(siteId, verId, rules,
          nextLinkExpression);
    } else {
      rs = new HashMap<String, String>();
      rs.put("code", "1");
    }
    CronDao cronDao = this.services.getCronDao();
    // The cron step runs whether or not rules were given, and cronId is reported only when
    // saveCron returns an id.
    Long cronNewId = cronDao.saveCron(siteId, cronId, cronExpression,
        nextLinkExpression);
    if (cronNewId != null) {
      rs.put("cronId", String.valueOf(cronNewId));
    }
    // Unlike updateSiteRules, a missing plugin id is reported as an empty string rather than left
    // out.
    if (pluginId != null) {
      rs.put("pluginId", String.valueOf(pluginId));
    } else {
      rs.put("pluginId", "");
    }
    rs.put("rulesVerId", String.valueOf(verId));
    rs.put("isNew", "true");
    rs.put("siteId", String.valueOf(siteId));
    rs.put("name", site.getName());
    // msg is replaced here, so the "success." from saveSelectorRules does not reach the caller.
    rs.put("msg", "Create '" + site.getName() + "' success.");
    return rs;
  }

  @Override
  public Map<String, String> updateSiteRules(Long siteId, Long verId,
                                             String rules, Long cronId, String cronExpression,
                                             String nextLinkExpression, boolean isJs, Long pluginId,
                                             String charset, String headers) {
    SiteDao siteDao = this.services.getSiteDao();
    Crawler_SiteTable site = siteDao.findSite(siteId);
    // updateSiteConfig returns the plugin id to report, and it is put in the result only when
    // non-null.
    Long resPluginId = siteDao.updateSiteConfig(site, isJs, pluginId, charset,
        headers);
    if (verId == null) {
      VersionDao verDao = this.services.getVersionDao();
      verId = verDao.findLatestVersion(siteId).getId();
    }
    Map<String, String> rs = null;
    // Empty rules leave the existing rules untouched; only non-empty JSON goes through
    // saveSelectorRules, which can also delete rules.
    if (rules != null && !"".equals(rules)) {
      rs = this
          .saveSelectorRules(siteId, verId, rules, nextLinkExpression);
    } else {
      rs = new HashMap<String, String>();
      rs.put("code", "1");
    }
    CronDao cronDao = this.services.getCronDao();
    Long cronNewId = cronDao.saveCron(siteId, cronId, cronExpression,
        nextLinkExpression);
    if (cronNewId != null) {
      rs.put("cronId", String.valueOf(cronNewId));
    }
    if (resPluginId != null) {
      rs.put("pluginId", String.valueOf(resPluginId));
    }
    rs.put("rulesVerId", String.valueOf(verId));
    rs.put("isNew", "false");
    rs.put("msg", "success.");
    return rs;
  }

  /**
   * Upserts each submitted selector rule in list order, then removes every rule of the version
   * that no entry matched, except the next-link variables refreshed along the way. Always answers
   * code 1 with "success." unless something throws.
   */
  private Map<String, String> saveSelectorRules(Long siteId, Long verId,
                                                String rulesJson, String nextLinkExpression) {
    Map<String, String> rs = new HashMap<String, String>();
    JsonUtils<List<Map<String, String>>> jsonData = new JsonUtils<List<Map<String, String>>>() {
    };
    List<Map<String, String>> rulesMap = jsonData.fromJson(rulesJson);
    RulesDao dao = this.services.getRulesDao();
    // Used as a set of the version's existing rule ids; whatever is still in it after the loop
    // gets deleted.
    Map<Long, Long> allRuleIds = new HashMap<Long, Long>();
    List<Crawler_DataRulesTable> rules = dao.listRulesByVersion(verId);
    if (rules != null) {
      for (Crawler_DataRulesTable r : rules) {
        allRuleIds.put(r.getId(), r.getId());
      }
    }
    // One RuleParams is reused for every entry, so each per-rule field is reset inside the loop;
    // id and the other unset fields stay null, which makes constructed models new rows.
    RuleParams params = new RuleParams();
    params.setSiteId(siteId);
    params.setRulesVerId(verId);
    params.setSearchMode("csspath");
    // Incremented before use for every entry, matched or not, so the first entry has 1001 and the
    // third 1003; only newly built rules take this index.
    int index = 1000;
    for (Map<String, String> rl : rulesMap) {
      index++;
      String id = rl.get("id");
      String name = rl.get("name");
      String selectExpress = rl.get("selectExpress");
      String selectType = rl.get("selectType");
      String selectAttr = rl.get("selectAttr");
      String labelType = rl.get("labelType");
      // A blank or whitespace-only label type falls back to "1", as in importRulesJson.
      if (labelType == null || "".equals(labelType.trim())) {
        labelType = "1";
      }
      // equalsIgnoreCase, so "HREF" also sets the flag; the null check is not needed for the
      // comparison itself.
      if (selectAttr != null && "href".equalsIgnoreCase(selectAttr)) {
        params.setHref("true");
      } else {
        params.setHref(null);
      }
      params.setDefaultValue(null);
      params.setName(name);
      params.setSelectExpress(selectExpress);
      params.setSelectType(selectType);
      params.setLabelType(labelType);
      params.setSelectAttr(selectAttr);
      Crawler_DataRulesTable model = null;
      // The submitted id is tried first, then version, name and label type; a non-numeric id makes
      // Long.valueOf throw.
      if (id != null) {
        model = dao.getRule(Long.valueOf(id));
      }
      if (model == null) {
        model = dao.findRule(verId, name, labelType);
      }
      // A matched rule keeps all its other columns and only has its name and selector fields
      // replaced, so a rule matched by id can be renamed.
      if (model != null) {
        model.setName(name);
        model.setSelectExpress(params.getSelectExpress());
        model.setSelectType(params.getSelectType());
        model.setSearchMode(params.getSearchMode());
        model.setSelectAttr(params.getSelectAttr());
      } else {
        model = new Crawler_DataRulesTable(params.getId(),
            params.getRulesVerId(), params.getName(),
            params.getLabelType(), params.getDefaultValue(),
            params.getLabelCombination(), params.getDisplayMode(),
            params.getPosition(), params.getAbsoluteFlag(),
            params.getAbsoluteUrlBase(),
            params.getAbsoluteUrlRegex(), params.getTrimFlag(),
            params.getFilterRegex(), params.getReplaceFrom(),
            params.getReplaceTo(), params.getAttrName(),
            params.getDataType(), params.getMultiValue(),
            params.getRequired(), params.getSearchMode(),
            params.getSortOrder(), params.getPageMode(),
            params.getMaxPages(), params.getPageRegex(),
            params.getPageStep(), params.getPageStart(),
            params.getPageEnd(), params.getPageTimeout(),
            params.getPageSize(), params.getFetchMode(),
            params.getRetryCount(), params.getRetryDelay(),
            params.getCharset(), params.getEncodingName(),
            params.getHeaderFlag(), params.getUserAgent(),
            params.getReferer(), params.getRedirectFlag(),
            params.getTimeoutMs(), params.getSaveFlag(),
            params.getCronId(), params.getNextLinkFlag(),
            params.getSelectExpress(), params.getExtraA(),
            params.getExtraB(), params.getExtraC(),
            params.getSelectType(), params.getExtraD(),
            params.getExtraE(), params.getExtraF(), index,
            params.getSelectExpress(), params.getSelectType(),
            params.getSelectAttr(), params.getExtraG(),
            params.getExtraH(), params.getExtraI());
      }
      // New link rules (type 2) are made absolute with an empty base and regex before insert.
      if (model.getId() == null) {
        if (labelType != null && "2".equals(labelType)) {
          model.setIsAbsolute("true");
          model.setAbsoluteUrlBase("");
          model.setAbsoluteUrlRegex("");
        }
        dao.insertRule(model);
      } else {
        // Removing the id marks the rule as still wanted, so the final delete skips it.
        allRuleIds.remove(model.getId());
        dao.updateRule(model);
      }
      if (labelType != null && "2".equals(labelType)) {
        // The next-link expression refers to the rule by name. Example: a rule named "next" gives
        // "${next}". With several type 2 rules, the last one processed wins.
        String nextLinkExp = "${" + name + "}";
        // 保留已保存的翻页设置, 翻页变量不在本次提交的规则中, 不删除
        Crawler_DataRulesTable maxTimesRule = dao.findRule(verId, "SYS_VAR_NEXTPAGEMAXTIMES", labelType);
        Crawler_DataRulesTable matchRule = dao.findRule(verId, "SYS_VAR_NEXTLINKMATCHRULES", labelType);
        // The stored max-pages and match values are passed back in, so only the expression
        // changes; verId is non-null here, so saveNextLinkVars finds and updates any existing
        // variables.
        this.saveNextLinkVars(siteId, verId, nextLinkExp,
            maxTimesRule == null ? null : maxTimesRule.getDefaultValue(),
            matchRule == null ? null : matchRule.getDefaultValue());
        // All three variables now exist, so their ids are taken out of the delete set even though
        // the submission did not list them.
        for (String var : new String[] {"SYS_VAR_NEXTLINKEXPRESS", "SYS_VAR_NEXTPAGEMAXTIMES", "SYS_VAR_NEXTLINKMATCHRULES"}) {
          allRuleIds.remove(dao.findRule(verId, var, labelType).getId());
        }
      }
    }
    // 删除本次提交中已不存在的规则
    if (allRuleIds.size() > 0) {
      Long[] ruleIds = new Long[allRuleIds.size()];
      // toArray fills the pre-sized array and returns it.
      ruleIds = allRuleIds.keySet().toArray(ruleIds);
      // A null selector type is passed, as in deleteRulesByIds.
      dao.removeRules(siteId, verId, ruleIds, null);
    }
    rs.put("code", "1");
    rs.put("msg", "success.");
    return rs;
  }

  @Override
  public boolean updateRule(RuleParams params) {
    RulesDao dao = this.services.getRulesDao();
    // The stored rule is read only for its index, so an edit never changes a rule's position;
    // every other column comes from params, null values included.
    Crawler_DataRulesTable oldModel = dao.getRule(params.getId());
    Crawler_DataRulesTable model = new Crawler_DataRulesTable(params.getId(),
        params.getRulesVerId(), params.getName(), params.getLabelType(),
        params.getDefaultValue(), params.getLabelCombination(),
        params.getDisplayMode(), params.getPosition(),
        params.getAbsoluteFlag(), params.getAbsoluteUrlBase(),
        params.getAbsoluteUrlRegex(), params.getTrimFlag(),
        params.getFilterRegex(), params.getReplaceFrom(),
        params.getReplaceTo(), params.getAttrName(), params.getDataType(),
        params.getMultiValue(), params.getRequired(),
        params.getSearchMode(), params.getSortOrder(),
        params.getPageMode(), params.getMaxPages(),
        params.getPageRegex(), params.getPageStep(),
        params.getPageStart(), params.getPageEnd(),
        params.getPageTimeout(), params.getPageSize(),
        params.getFetchMode(), params.getRetryCount(),
        params.getRetryDelay(), params.getCharset(),
        params.getEncodingName(), params.getHeaderFlag(),
        params.getUserAgent(), params.getReferer(),
        params.getRedirectFlag(), params.getTimeoutMs(),
        params.getSaveFlag(), params.getCronId(),
        params.getNextLinkFlag(), params.getSelectExpress(),
        params.getExtraA(), params.getExtraB(), params.getExtraC(),
        params.getSelectType(), params.getExtraD(), params.getExtraE(),
        params.getExtraF(), oldModel.getIndex(),
        params.getSelectExpress(), params.getSelectType(),
        params.getSelectAttr(), params.getExtraG(), params.getExtraH(),
        params.getExtraI());
    return dao.updateRule(model);
  }

  @Override
  public boolean deleteRulesByIds(Long siteId, Long verId, Long[] ruleIds) {
    RulesDao dao = this.services.getRulesDao();
    return dao.removeRules(siteId, verId, ruleIds, null);
  }

  @Override
  public String formatTestReport(Long siteId, Long verId, String url,
                                 String requestJson, Long[] ruleIds) {
    // The report is built from runRuleTest's result, whose output already holds the formatted data
    // listing.
    TestResult testResult = runRuleTest(siteId, verId, url, requestJson, ruleIds);
    StringBuilder sb = new StringBuilder();
    int contentLength = 0;
    if (testResult.getOutput()!=null) {
      contentLength = testResult.getOutput().length();
    }
    long fetchTime = testResult.getFetchTime();
    long parseTime = testResult.getParseTime();
    long totalTime = testResult.getTotalTime();
    // Shows up to three decimals with grouping. Example: 2560 characters give 2.5, printed
    // "2.5KB"; 1,536,000 give "1,500KB".
    NumberFormat formatter = new DecimalFormat("#,##0.###");
    // The line is shown only when the reported content length is positive, but the size printed is
    // the output text length divided by 1024.
    if (testResult.getContentLength() > 0) {
      sb.append("Content-Length：")
          .append(formatter.format(contentLength / 1024.0)).append("KB")
          .append("\r\n");
    }
    sb.append(
        Messages.getMessage("test.crawl.time", fetchTime, parseTime,
            totalTime)).append("\r\n");
    sb.append(testResult.getOutput());
    return sb.toString();
  }

  /**
   * Runs the configured tester and replaces the result's output with a readable listing of spider,
   * cookie, next URL, extra information and the extracted data. On IOException it logs the error
   * and returns a fresh TestResult whose output is the exception text.
   */
  public TestResult runRuleTest(Long siteId, Long verId, String url,
                                String requestJson, Long[] ruleIds) {
    try {
      TestResult testResult = this.services.getTester().runTest(siteId, verId,
          url, requestJson, ruleIds);
      StringBuffer internalSb = new StringBuffer();
      if (testResult.getSpider() != null) {
        internalSb.append("Spider: " + testResult.getSpider());
        internalSb.append("\r\n");
      }
      if (testResult.getCookie() != null) {
        internalSb.append("Cookie: " + testResult.getCookie());
        internalSb.append("\r\n");
      }
      // A missing next URL is shown with the "not matched" message rather than left out.
      String nextUrl = testResult.getNextUrl() == null ? Messages
          .getMessage("crawlRules.test.next.url.notMatch") : testResult
          .getNextUrl();
      internalSb.append(Messages.getMessage("crawlRules.test.next.url",
          nextUrl));
      internalSb.append("\r\n");
      if (testResult.getExtraInfo() != null) {
        internalSb.append("\r\n");
        internalSb.append(testResult.getExtraInfo());
        internalSb.append("\r\n");
        internalSb.append("\r\n");
      }
      int contentLength = testResult.getContentLength();
      int total = 0;
      int index = 0;
      int pageNo = 1;
      // Groups are counted per pageSize data lists. Example: pageSize 2 and 5 lists give summaries
      // after the 2nd and 4th lists and one more for the leftover, so total ends at 3. With
      // pageSize 0, index never resets, and one result2 summary reports total 1.
      int pageSize = testResult.getResultsPerPage();
      List<List<DataBean>> dataLists = testResult.getDataLists();
      if (dataLists != null && !dataLists.isEmpty()) {
        internalSb.append(Messages.getMessage("crawl.html.test.total",
            contentLength));
        internalSb
            .append("\r\n----------------------------------------------------------------------\r\n");
        for (List<DataBean> dataList : dataLists) {
          internalSb.append(pageNo + ".\r\n");
          pageNo++;
          for (DataBean d : dataList) {
            String value = d.getValue();
            if (value != null) {
              // HTML line breaks in values become CRLF, and null values print as empty.
              value = value.replaceAll("<br>", "\r\n");
            } else {
              value = "";
            }
            internalSb.append("Data:[" + d.getName() + ">" + value + "]\r\n");
          }
          internalSb
              .append("----------------------------------------------------------------------\r\n");
          index++;
          if (pageSize != 0 && index % pageSize == 0) {
            total++;
            index = 0;
            internalSb
                .append(Messages.getMessage("crawl.html.test.result1", total,
                    pageSize));
            internalSb.append("\r\n");
          }
        }
        if (index != 0) {
          total++;
          if (pageSize == 0) {
            internalSb.append(Messages.getMessage("crawl.html.test.result2",
                total));
            internalSb.append("\r\n");
          } else {
            internalSb
                .append(Messages.getMessage("crawl.html.test.result1", total,
                    pageSize));
            internalSb.append("\r\n");
          }
        }
        if (testResult.isTimeout()) {
          internalSb.append(Messages.getMessage("crawl.html.test.timeout"));
          internalSb.append("\r\n");
        }
      } else {
        // With no data lists the tester's raw output is kept, followed by CRLF.
        internalSb.append(testResult.getOutput());
        internalSb.append("\r\n");
      }
      // The original output is replaced, so callers only see the formatted listing.
      testResult.setOutput(internalSb.toString());
      return testResult;
    } catch (IOException e) {
      AppLog.error(e);
      TestResult failed = new TestResult();
      failed.setOutput(e.toString());
      return failed;
    }
  }

  @Override
  public String testSiteCrawl(Long siteId, Long verId, String url,
                              Long[] ruleIds) {
    // Builds a fetch config from the site, version and selected rules, runs it through a new HTTP
    // client, and returns a text report with sizes, timings, output and next URL.
    TestResult result = new TestResult();
    SiteDao siteDao = this.services.getSiteDao();
    Crawler_SiteTable site = siteDao.findSite(siteId);
    // A missing site is answered with the message text, not an exception.
    if (site == null) {
      return Messages.getMessage("site.not.found");
    }
    FetchConfigFactory fetchFactory = this.services.getFetchConfigFactory();
    FetchConfig config = fetchFactory.buildConfig(site, verId, ruleIds);
    HttpService httpService = this.services.getHttpService();
    HttpClient client = null;
    StringBuilder sb = new StringBuilder();
    try {
      client = httpService.createClient(null);
      result = client.executeTest(JsonUtils.toJson(config), url);
    } catch (Exception e) {
      result.setOutput(e.toString());
      AppLog.error(e);
    }
    int contentLength = result.getOutput().length();
    long fetchTime = result.getFetchTime();
    long parseTime = result.getParseTime();
    long totalTime = result.getTotalTime();
    NumberFormat formatter = new DecimalFormat("#,##0.###");
    String nextUrl = result.getNextUrl() == null ? Messages
        .getMessage("crawlRules.test.next.url.notMatch") : result
        .getNextUrl();
    // As in formatTestReport, the condition uses the reported content length, while the size shown
    // is output length over 1024.
    if (result.getContentLength() > 0) {
      sb.append("Content-Length：")
          .append(formatter.format(contentLength / 1024.0)).append("KB")
          .append("\r\n");
    }
    sb.append(
        Messages.getMessage("test.crawl.time", fetchTime, parseTime,
            totalTime)).append("\r\n");
    sb.append(result.getOutput()).append("\r\n");
    sb.append(Messages.getMessage("crawlRules.test.next.url", nextUrl));
    return sb.toString();
  }

  @Override
  public String notImplemented(Long siteId, Long verId, String url) {
    // Always returns null after logging.
    Logger.info("not implements.");
    return null;
  }

  /**
   * Fetches one URL with the site's fetch config, or with a bare config when siteId is null. The
   * client's info is attached to the result whether the fetch succeeds or fails.
   */
  public TestResult fetchSiteResult(Long siteId, String url) {
    TestResult result = new TestResult();
    FetchConfig config = null;
    // A site-less fetch has no request or proxy settings, so the default GET request below
    // applies.
    if (siteId == null) {
      config = new FetchConfig();
      config.setHttpRequest(null);
      config.setProxy(null);
    } else {
      SiteDao siteDao = this.services.getSiteDao();
      Crawler_SiteTable site = siteDao.findSite(siteId);
      // A missing site returns a result whose output is the message, and no request is made.
      if (site == null) {
        result.setOutput(Messages.getMessage("site.not.found"));
        return result;
      }
      FetchConfigFactory fetchFactory = this.services.getFetchConfigFactory();
      config = fetchFactory.buildSiteConfig(site);
    }
    // Sites without request settings are fetched with GET and a fixed desktop browser user agent.
    if (config.getHttpRequest() == null) {
      HttpRequestConfig httpReq = new HttpRequestConfig();
      httpReq.setMethod("GET");
      httpReq.setUserAgent("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.116 Safari/537.36");
      config.setHttpRequest(httpReq);
    }
    if (siteId != null) {
      CookieDao cDao = this.services.getCookieDao();
      // Stored cookies replace the request's cookie list only when at least one is found.
      List cookieList = cDao.findCookies(siteId, 3);
      if (cookieList != null && !cookieList.isEmpty()) {
        config.getHttpRequest().setCookies(cookieList);
      }
    }
    HttpService httpService = this.services.getHttpService();
    // The client is created outside the try, so a failure here propagates instead of becoming
    // result output.
    HttpClient client = httpService.createClient(null);
    try {
      result = client.fetch(JsonUtils.toJson(config), url);
    } catch (Exception e) {
      result.setOutput(e.toString());
      AppLog.error(e);
    } finally {
      // Runs even after a failed fetch, so the caller always gets the client's info.
      result.setResponseInfo(client.getInfo());
    }
    return result;
  }

  @Override
  public boolean updateRuleFields(Long siteId, Long verId, Long ruleId,
                                  String fieldName, String fieldValue) {
    // Field name and value are passed through to the DAO as given.
    RulesDao dao = this.services.getRulesDao();
    return dao.updateRuleFields(siteId, verId, ruleId, fieldName, fieldValue);
  }

  @Override
  public String fetchPageContent(Long siteId, String url, String contentRegx) {
    String method = null;
    List cookieList = null;
    String postData = null;
    String contentType = null;
    Map<String, Object> headerData = null;
    SiteDao siteDao = this.services.getSiteDao();
    Crawler_SiteTable site = siteDao.findSite(siteId);
    if (site == null) {
      throw new CrawlException(Messages.getMessage("site.not.found"));
    }
    // Without a stored request record, method, cookies, post data, content type and headers are
    // all passed to the plugin as null.
    if (site.getHttpRequestId() != null) {
      HttpRequestDao requestDao = this.services.getHttpRequestDao();
      HttpRequestConfig cfg = requestDao.findHttpRequestConfig(site
          .getHttpRequestId());
      if (cfg != null) {
        method = cfg.getMethod();
        cookieList = cfg.getCookies();
        postData = cfg.getPostData();
        contentType = cfg.getContentType();
        headerData = cfg.getHeaders();
      }
    }
    Map<String, String> pluginParams = new HashMap<String, String>();
    // contentRegx is sent as a filter of type exclude, with the two timeout parameters set to
    // 5000.
    pluginParams.put("js.filter.regexs", contentRegx);
    pluginParams.put("js.filter.type", "exclude");
    pluginParams.put("timeout.javascript", "5000");
    pluginParams.put("timeout.connection", "5000");
    UrlFetchPlugin plugin = new UrlFetchPluginService();
    Map<String, String> paramRs = null;
    TestResult rs = null;
    try {
      paramRs = plugin.execute(new UrlFetchPluginBo(pluginParams, headerData, url,
          method, cookieList, postData, contentType));
      // The fetched content is passed as the tester's request JSON, with no version and no rule
      // ids.
      rs = this.runRuleTest(siteId, null, url, paramRs.get("content"), null);
    } catch (IOException e) {
      paramRs = new HashMap<String, String>();
      rs = new TestResult();
      rs.setOutput(e.toString());
      AppLog.error(e);
    }
    // The raw page content is replaced by the formatted test report.
    paramRs.put("content", rs.getOutput());
    return JsonUtils.toJson(paramRs);
  }

  @Override
  public Object runRuleTestAsObject(Long siteId, Long verId, String url,
                                    String requestJson, Long[] ruleIds) {
    // Same as runRuleTest, typed as Object for the interface.
    return runRuleTest(siteId, verId, url, requestJson, ruleIds);
  }

  @Override
  public Object fetchSiteResponseAsObject(Long siteId, String url) {
    // Same as fetchSiteResult, typed as Object for the interface.
    return fetchSiteResult(siteId, url);
  }

}
