package ads.provider;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// The URL string is loaded as HTML data into this WebView
		webview.loadData(url, "text/html", null);
		return true;
	}
}
