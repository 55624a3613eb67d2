package ccjy.com.bxp2p.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewUtil {

	/**
	 * Turns JavaScript on, since the pages call the "app" bridge, keeps links inside the WebView
	 * and loads the url.
	 */
	public static void open(WebView webView, String url) {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
	}
}
