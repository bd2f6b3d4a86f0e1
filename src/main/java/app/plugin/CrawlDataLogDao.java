/*
 * Declares persistence operations on Crawler_CrawlDataLogTable records with Long ids: creating and
 * saving entries, paged and single lookups by site or id, counting unfinished entries, deleting,
 * and recording finish dates.
 */
package app.plugin;

import com.evsaro.crawler.model.Crawler_CrawlDataLogTable;

import java.util.Date;
import java.util.List;

public interface CrawlDataLogDao
{
	Long create(Long siteId,String taskName,String queueName);
	Long save(Crawler_CrawlDataLogTable log);
	List<Crawler_CrawlDataLogTable> findPage(Long siteId, int startPos,Integer pageSize);
	Crawler_CrawlDataLogTable findById(Long id);
	int countUnfinished(Long siteId,String taskName);
	void deleteById(Long id);
	void finish(Long id,Date finishedDate);
	void finishExpired(Long siteId);
	List<Crawler_CrawlDataLogTable> findFinishedPage(Long siteId, int startPos,Integer pageSize);
}
