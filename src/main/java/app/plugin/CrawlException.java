/*
 * Unchecked exception that carries only a message, for crawl failures.
 */
package app.plugin;

public class CrawlException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public CrawlException(String message) {
		super(message);
	}
}
