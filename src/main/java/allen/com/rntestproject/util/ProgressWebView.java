/*
 * Adds a horizontal progress bar as a child of the web view when it is built, and routes
 * chrome-client progress callbacks to it. Any client set later is wrapped, so the bar is updated
 * first and the caller's client then gets the same call.
 */
package allen.com.rntestproject.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

/**
 * A web view with a thin progress bar along its top that shows while a page loads and is hidden
 * once it has loaded. The bar is driven from each chrome client that is set, so it keeps working
 * when a caller sets its own.
 */
public class ProgressWebView extends WebView {
    private ProgressBar progressbar;

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 10 pixels high, so the bar takes only a thin strip of the view.
        progressbar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 10));
        addView(progressbar);
    }

    @Override
    public void setWebChromeClient(final WebChromeClient client) {
        // The given client is called on every progress change, so it must not be null, or the
        // first progress update throws a NullPointerException.
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Any value below 100 shows the bar: for example, 30 leaves it visible at 30, and
                // only 100 hides it.
                progressbar.setVisibility(newProgress == 100 ? GONE : VISIBLE);
                progressbar.setProgress(newProgress);
                client.onProgressChanged(view, newProgress);
            }
        });
    }
}
