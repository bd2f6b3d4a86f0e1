/*
 * Builds one instance of each service and DAO and lets them reach each other through getters.
 * Field initialisers run top to bottom before the constructor body, so every service receives this
 * while servletContext is still null and later fields are still unset; services must therefore
 * look up collaborators when called, not in their own constructors. Proxy and timeout values are
 * derived from the settings on every call.
 */
package app.plugin;

import java.net.InetSocketAddress;
import java.net.Proxy;

import javax.servlet.ServletContext;

/**
 * 应用上下文: 创建并持有所有服务, 每个服务一个实例.
 */
public final class AppContext {
	private final ServletContext servletContext;
	/**
	 * Declared before dataStore because DataStore takes the config at construction and
	 * initialisers run in declaration order.
	 */
	private final AppConfig appConfig = new AppConfig();
	private final DataStore dataStore = new DataStore(appConfig);
	private final PluginService pluginService = new PluginServiceImpl(this);
	private final PluginConfigService pluginConfigService = new PluginConfigServiceImpl(this);
	private final PluginLoader pluginLoader = new PluginLoader(this);
	private final PluginFileManager pluginFileManager = new PluginFileManager(this);
	private final CacheManager cacheManager = new CacheManager();
	private final CrawlAlertRepository alertRepository = new CrawlAlertRepositoryImpl(this);
	private final CrawlDataLogDao crawlDataLogDao = new CrawlDataLogRepositoryImpl(this);
	private final SiteDao siteDao = new SiteDao(this);
	private final RulesDao rulesDao = new RulesDao(this);
	private final VersionDao versionDao = new VersionDao(this);
	private final HttpRequestDao httpRequestDao = new HttpRequestDao(this);
	private final CronDao cronDao = new CronDao(this);
	private final UrlDao urlDao = new UrlDao(this);
	private final CookieDao cookieDao = new CookieDao(this);
	private final Tester tester = new Tester(this);
	private final FetchConfigFactory fetchConfigFactory = new FetchConfigFactory(this);
	private final HttpService httpService = new HttpService(this);
	private final Notifier notifier = new Notifier(this);
	private final RuleEngine ruleEngine = new RuleEngine(this);
	private final CrawlCounter crawlCounter = new CrawlCounter();
	private final RateManager rateManager = new RateManager();
	private final ScriptPluginDao scriptPluginDao = new ScriptPluginDao(this);
	private final JarPluginDao jarPluginDao = new JarPluginDao(this);
	private final UrlFetchManager urlFetchManager = new UrlFetchManager(this);

	/**
	 * All services already exist when this runs; only servletContext is filled in here.
	 */
	public AppContext(ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	public ServletContext getServletContext() {
		return servletContext;
	}

	public AppConfig getAppConfig() {
		return appConfig;
	}

	public DataStore getDataStore() {
		return dataStore;
	}

	public PluginService getPluginService() {
		return pluginService;
	}

	public PluginConfigService getPluginConfigService() {
		return pluginConfigService;
	}

	public PluginLoader getPluginLoader() {
		return pluginLoader;
	}

	public PluginFileManager getPluginFileManager() {
		return pluginFileManager;
	}

	public CacheManager getCacheManager() {
		return cacheManager;
	}

	public CrawlAlertRepository getAlertRepository() {
		return alertRepository;
	}

	public CrawlDataLogDao getCrawlDataLogDao() {
		return crawlDataLogDao;
	}

	public SiteDao getSiteDao() {
		return siteDao;
	}

	public RulesDao getRulesDao() {
		return rulesDao;
	}

	public VersionDao getVersionDao() {
		return versionDao;
	}

	public HttpRequestDao getHttpRequestDao() {
		return httpRequestDao;
	}

	public CronDao getCronDao() {
		return cronDao;
	}

	public UrlDao getUrlDao() {
		return urlDao;
	}

	public CookieDao getCookieDao() {
		return cookieDao;
	}

	public Tester getTester() {
		return tester;
	}

	public FetchConfigFactory getFetchConfigFactory() {
		return fetchConfigFactory;
	}

	public HttpService getHttpService() {
		return httpService;
	}

	public Notifier getNotifier() {
		return notifier;
	}

	public RuleEngine getRuleEngine() {
		return ruleEngine;
	}

	public CrawlCounter getCrawlCounter() {
		return crawlCounter;
	}

	public RateManager getRateManager() {
		return rateManager;
	}

	public ScriptPluginDao getScriptPluginDao() {
		return scriptPluginDao;
	}

	public JarPluginDao getJarPluginDao() {
		return jarPluginDao;
	}

	public UrlFetchManager getUrlFetchManager() {
		return urlFetchManager;
	}

	/**
	 * 抓取网页使用的代理, 未设置时不用代理.
	 */
	public Proxy getNetworkConfig() {
		// An unset or blank proxy.host means direct connections; host h with no proxy.port gives
		// an HTTP proxy at h:80.
		String host = appConfig.get("proxy.host");
		if (host == null) {
			return Proxy.NO_PROXY;
		}
		// A new Proxy is built on each call, so a changed system property takes effect on the next
		// fetch.
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, appConfig.getInt("proxy.port", 80)));
	}

	public int getTimeoutSeconds() {
		// Defaults to 30 when unset or blank; a non-numeric value throws from getInt.
		return appConfig.getInt("timeout.seconds", 30);
	}

	/**
	 * Each call returns a fresh holder bound to this context, with T chosen by the caller.
	 */
	public <T> PluginHolder<T> newPluginHolder() {
		return new PluginHolder<T>(this);
	}

	/**
	 * 释放插件配置加载的插件库.
	 */
	public void removePluginLibs(Long configId) {
		// Only asks urlFetchManager to release configId; no other service in this context is
		// touched.
		urlFetchManager.release(configId);
	}
}
