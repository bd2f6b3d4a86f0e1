/*
 * Serves web calls through the AppContext's PluginConfigService: deletes, adds and name checks
 * pass straight through, updates are first turned into an entity, and listings are serialised to
 * JSON with custom date and text adapters.
 */
package app.plugin;

import com.evsaro.common.datastore.Text;
import com.evsaro.crawler.model.Crawler_PluginConfigTable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.GsonBuilder;

public final class PluginConfigWebApiImpl implements PluginConfigWebApi {

	private AppContext appContext;

	public PluginConfigWebApiImpl(AppContext context) {
		this.appContext = context;
	}

	@Override
	public boolean deleteConfig(Long id) {
		return appContext.getPluginConfigService().deleteConfig(id);
	}

	@Override
	public Long addPlugin(PluginRecord p) {
		return appContext.getPluginConfigService().addFromPlugin(p);
	}

	@Override
	public Long updatePlugin(PluginRecord p) {
		// Type and mainclass stay null because updateConfig overwrites them, and the filename and
		// dates, from the stored row.
		String type = null;
		String mainclass = null;
		Text remark = null;
		// As in addFromPlugin, an empty remark is stored as null.
		if (p.getRemark() != null && !"".equals(p.getRemark())) {
			remark = new Text(p.getRemark());
		}
		Date now = new Date();
		Crawler_PluginConfigTable entity = new Crawler_PluginConfigTable(
				p.getId(), p.getName(), p.getFilename(), type, mainclass,
				remark, now, now);
		return appContext.getPluginConfigService().updateConfig(entity);
	}

	@Override
	public String listConfigsJson() {
		List<Crawler_PluginConfigTable> list = appContext
				.getPluginConfigService().findAll();
		// A null result is replaced by an empty list, so JSON output is never built from null.
		if (list == null) {
			list = new ArrayList<Crawler_PluginConfigTable>(0);
		}
		GsonBuilder builder = new GsonBuilder();
		// Dates are written in the format set in the app configuration.
		builder.registerTypeAdapter(Date.class, new DateAdapter(appContext
				.getAppConfig().getDateFormat()));
		builder.registerTypeAdapter(Text.class, new TextAdapter());
		builder.create();
		return JsonUtils.toJson(list, builder);
	}

	@Override
	public boolean isNameTaken(Long id, String name) {
		return appContext.getPluginConfigService().isNameTaken(id, name);
	}

}
