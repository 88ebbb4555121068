package app.ui;

import android.webkit.WebChromeClient;

/** Chrome client of the learning player's WebView: the platform defaults, so the page's player can run. */
public final class WebViewChromeClient extends WebChromeClient {
}
