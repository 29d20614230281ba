package ads.provider;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class HtmlWebViewClient extends WebViewClient {
	@Override
	public boolean shouldOverrideUrlLoading(WebView webview, String url) {
		// The link opens in this WebView
		webview.loadUrl(url);
		return true;
	}
}
