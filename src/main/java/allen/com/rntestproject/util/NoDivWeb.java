/*
 * A web view client that, after each finished page load, loads a stored javascript: URL into the
 * web view it was built with.
 */
package allen.com.rntestproject.util;

import android.content.Context;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Keeps links inside the web view and, when a page has finished loading, runs the given
 * javascript: script in it to hide parts of the page.
 */
public class NoDivWeb extends WebViewClient {
    private WebView webView;
    private String js;

    public NoDivWeb(Context context, WebView webView, String js) {
        this.webView = webView;
        this.js = js;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script goes to the view given to the constructor, not to the view argument, and it
        // runs again after every finished load.
        webView.loadUrl(js);
    }
}
