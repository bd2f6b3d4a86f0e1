package app.plugin;

import java.net.Proxy;

/**
 * Hands out HTTP clients for page fetches.
 */
public class HttpService {
	private AppContext context;

	public HttpService(AppContext context) {
		this.context = context;
	}

	/** A client going through proxy, or through the app's network settings when proxy is null. */
	public HttpClient createClient(Proxy proxy) {
		return new HttpClient(context, proxy == null ? context.getNetworkConfig() : proxy);
	}
}
