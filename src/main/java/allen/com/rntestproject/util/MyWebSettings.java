/*
 * Switches on JavaScript in a web view's settings and changes nothing else, so javascript: scripts
 * loaded later can run.
 */
package allen.com.rntestproject.util;

import com.tencent.smtt.sdk.WebView;

public class MyWebSettings {
    /**
     * Turns on JavaScript, which NoDivWeb's clean-up script runs on.
     */
    public static void GetSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
