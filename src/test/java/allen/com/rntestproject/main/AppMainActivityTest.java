/*
 * Robolectric tests that launch AppMainActivity through its package's launch intent and check what
 * the activity sets up. They cover the window, the first page and its settings, the script run
 * after a load, the progress bar, the label hidden on layout, and the back key. Before each test a
 * fully resumed activity is built, and both the wrapper web view and the platform view it hands
 * back are picked out. The shadow checks read the platform view.
 */
package allen.com.rntestproject.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import allen.com.rntestproject.R;
import allen.com.rntestproject.util.ProgressWebView;

import android.arch.lifecycle.Lifecycle;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AppMainActivityTest {
    /**
     * The page the activity is expected to load first; tests also pass it as the finished page's
     * URL.
     */
    private static final String URL = "https://m.xzw.com/gallery/shengxiao/";
    private Intent launcher;
    private AppMainActivity activity;
    private ProgressWebView webView;
    private WebView inner;

    @Before
    public void start() {
        launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("allen.com.rntestproject");
        activity = Robolectric.buildActivity(AppMainActivity.class, launcher).setup().get();
        webView = activity.findViewById(R.id.webView1);
        // Shadow checks such as the last loaded URL, the history and the registered clients exist
        // only for the platform WebView, so the wrapper's inner view is cast and kept.
        inner = (WebView) webView.getView();
    }

    @Test
    public void launcherStartsTheActivityWithItsLayout() {
        assertEquals(AppMainActivity.class.getName(), launcher.getComponent().getClassName());
        assertEquals(Lifecycle.State.RESUMED, activity.getLifecycle().getCurrentState());
        WindowManager.LayoutParams window = activity.getWindow().getAttributes();
        assertEquals(PixelFormat.TRANSLUCENT, window.format);
        // Both soft-input flags are set together, so the test compares their bitwise OR.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN,
                window.softInputMode);
        assertEquals(URL, shadowOf(inner).getLastLoadedUrl());
    }

    @Test
    public void pageLoadsWithItsSettings() {
        assertEquals(URL, shadowOf(inner).getLastLoadedUrl());
        assertTrue(webView.getSettings().getDomStorageEnabled());
        assertTrue(inner.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void finishedPageGetsTheCleanUpScript() {
        // Calling the registered client directly stands in for a finished load, and the client
        // then loads its script, so the last loaded URL becomes that script.
        shadowOf(inner).getWebViewClient().onPageFinished(inner, URL);
        String js = shadowOf(inner).getLastLoadedUrl();
        assertTrue(js.startsWith("javascript:if (document.getElementsByTagName('header')[0])"));
        // Index 4 means the script must reach at least the fifth iframe on the page.
        assertTrue(js.contains("getElementsByTagName('iframe')[4]"));
        // False means a followed link stays inside the web view instead of being handed elsewhere.
        assertFalse(shadowOf(inner).getWebViewClient().shouldOverrideUrlLoading(inner, "https://m.xzw.com/a"));
    }

    @Test
    public void progressBarShowsWhileLoadingAndHidesWhenLoaded() {
        // The bar added in the wrapper's constructor is expected as the first child of the
        // platform view.
        ProgressBar bar = (ProgressBar) inner.getChildAt(0);
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 30);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(30, bar.getProgress());
        shadowOf(inner).getWebChromeClient().onProgressChanged(inner, 100);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void layoutChangeHidesTheFirstQqBrowserLabel() {
        TextView label = new TextView(activity);
        label.setText("QQ浏览器");
        TextView other = new TextView(activity);
        other.setText("other");
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(label);
        content.addView(other);
        View decor = activity.getWindow().getDecorView();
        // Widening the decor view by one pixel changes its bounds, which makes the activity's
        // layout handling run again.
        decor.layout(0, 0, decor.getWidth() + 1, decor.getHeight());
        assertEquals(View.GONE, label.getVisibility());
        assertEquals(View.VISIBLE, other.getVisibility());
    }

    @Test
    public void backStepsThePageBackWhileThereIsHistory() {
        shadowOf(inner).pushEntryToHistory("https://m.xzw.com/a");
        shadowOf(inner).pushEntryToHistory("https://m.xzw.com/b");
        // With two history entries the back key steps the page back once and returns false, and
        // the activity keeps running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(inner).getGoBackInvocations());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void firstBackWithoutHistoryShowsTheExitToast() {
        // With no history, the first back press is consumed and shows the exit toast instead of
        // finishing the activity.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
