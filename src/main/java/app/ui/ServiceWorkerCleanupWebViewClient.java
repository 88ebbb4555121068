/*
 * After every page load finishes, runs a script in the page that unregisters each service worker
 * registration, provided the browser supports service workers.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ServiceWorkerCleanupWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        if (webView != null) {
            // The null callback discards the script's result.
            webView.evaluateJavascript("if ('serviceWorker' in navigator) {\n    navigator.serviceWorker.getRegistrations().then(function(regs) {\n        for (var i = 0; i < regs.length; i++) {\n            regs[i].unregister();\n        }\n    });\n}", null);
        }
    }
}
