package app.plugin;

import com.evsaro.crawler.model.Crawler_CrawlDataLogTable;

import java.util.Date;
import java.util.List;

public interface CrawlDataLogDao
{
	Long insertLog(Long pluginId,String msg,String taskId);
	Long saveLog(Crawler_CrawlDataLogTable log);
	List<Crawler_CrawlDataLogTable> listLogs(Long pluginId, int pageIndex,Integer pageSize);
	Crawler_CrawlDataLogTable findLog(Long id);
	int countLogs(Long pluginId,String search);
	void deleteLog(Long id);
	void deleteLogsBefore(Long pluginId,Date d);
	void clearLogs(Long pluginId);
	List<Crawler_CrawlDataLogTable> listLogsByPage(Long pluginId, int pageIndex,Integer pageSize);
}
