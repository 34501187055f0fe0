/*
 * Hosts a single web view that loads a fixed page and closes the app on a double back press.
 * onCreate sets the window format and keyboard mode, then setJs builds one script string before
 * InitView, which hands that string to the page client, configures the view and starts loading.
 * The back key first walks the web history; only when none is left does the two-second
 * double-press rule apply, with firstTime holding the time of the last counted press.
 */
package allen.com.rntestproject.main;

import allen.com.rntestproject.R;
import allen.com.rntestproject.util.MyWebSettings;
import allen.com.rntestproject.util.NoDivWeb;
import allen.com.rntestproject.util.ProgressWebView;

import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.util.ArrayList;

public class AppMainActivity extends AppCompatActivity {
    private ProgressWebView webView;
    private WebSettings settings;
    private String type="";
    private String url="https://m.xzw.com/gallery/shengxiao/";
    /**
     * Starts empty and is filled only by setJs, so it must be built before InitView reads it.
     */
    private String js="";
    /**
     * Zero means no earlier press, so the first counted back press is always more than 2000 ms
     * after it.
     */
    private long firstTime=0;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

       getWindow().setFormat(PixelFormat.TRANSLUCENT);
       // Adjust-resize shrinks the window when the soft keyboard opens, and the keyboard starts
       // hidden.
       getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Order matters: InitView passes js to NoDivWeb, so calling setJs afterwards would give
        // the client an empty script.
        setJs();
      InitView();
    }


    /**
     * Appends one statement per target element, each guarded by an existence check so a missing
     * element is skipped, and each ending in void(0) so it yields no value. Statements are joined
     * with no separator, and each hides only the element at its given index by setting display to
     * none.
     */
    private void setJs(){
        js+="javascript:if (document.getElementsByTagName('header')[0]){document.getElementsByTagName('header')[0].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByTagName('footer')[0]){document.getElementsByTagName('footer')[0].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByClassName('share')[0]){document.getElementsByClassName('share')[0].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByClassName('comment')[0]){document.getElementsByClassName('comment')[0].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByClassName('h3')[0]){document.getElementsByClassName('h3')[0].style.display ='none';}void(0);";

        // The h4 class and, further down, the iframe tag are hidden only at fixed indexes 0 to 3
        // and 0 to 4, so any further matches stay visible.
        js+="javascript:if (document.getElementsByClassName('h4')[0]){document.getElementsByClassName('h4')[0].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByClassName('h4')[1]){document.getElementsByClassName('h4')[1].style.display ='none';}void(0);";

        js+="javascript:if (document.getElementsByClassName('h4')[2]){document.getElementsByClassName('h4')[2].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByClassName('h4')[3]){document.getElementsByClassName('h4')[3].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByClassName('baiduimageplusm-title-img-only')[0]){document.getElementsByClassName('baiduimageplusm-title-img-only')[0].style.display ='none';}void(0);";

        js+="javascript:if (document.getElementsByClassName('baiduimageplusm-title-img-only-xx')[0]){document.getElementsByClassName('baiduimageplusm-title-img-only-xx')[0].style.display ='none';}void(0);";

        js+="javascript:if (document.getElementsByClassName('scroll_r')[0]){document.getElementsByClassName('scroll_r')[0].style.display ='none';}void(0);";

        // A class string with several space-separated names matches only elements carrying all of
        // those classes.
        js+="javascript:if (document.getElementsByClassName('ice ice_7 list list1')[0]){document.getElementsByClassName('ice ice_7 list list1')[0].style.display ='none';}void(0);";

        js+="javascript:if (document.getElementsByClassName('swiper_img swiper-container swiper-container-horizontal swiper-container-free-mode')[0]){document.getElementsByClassName('swiper_img swiper-container swiper-container-horizontal swiper-container-free-mode')[0].style.display ='none';}void(0);";

        js+="javascript:if (document.getElementsByTagName('iframe')[0]){document.getElementsByTagName('iframe')[0].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByTagName('iframe')[1]){document.getElementsByTagName('iframe')[1].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByTagName('iframe')[2]){document.getElementsByTagName('iframe')[2].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByTagName('iframe')[3]){document.getElementsByTagName('iframe')[3].style.display ='none';}void(0);";
        js+="javascript:if (document.getElementsByTagName('iframe')[4]){document.getElementsByTagName('iframe')[4].style.display ='none';}void(0);";

    }
    /**
     * Must run after setContentView, since webView1 is looked up in the inflated layout.
     */
    private void InitView(){
        webView = findViewById(R.id.webView1);
        webView.setDrawingCacheEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());

        webView.requestFocus();
        webView.setFocusable(true);

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setDrawingCacheEnabled(true);

        // Called after the direct settings above, so any value it sets for the same option
        // replaces theirs.
        MyWebSettings.GetSetting(webView);

        // 布局变化时隐藏带有“QQ浏览器”文字的视图
        getWindow().getDecorView().addOnLayoutChangeListener(
                new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top,
                                               int right, int bottom, int oldLeft,
                                               int oldTop, int oldRight,
                                               int oldBottom) {
                        // A new list is built on every layout change of the window, and only the
                        // first view found by the given text is set to GONE.
                        ArrayList<View> outView = new ArrayList<View>();
                        getWindow().getDecorView().findViewsWithText(outView, "QQ浏览器", View.FIND_VIEWS_WITH_TEXT);
                        if (outView.size() > 0) {
                            outView.get(0).setVisibility(View.GONE);
                        }
                    }
                });

        // The client is set before loadUrl so it is in place for the first page load.
        webView.setWebViewClient(new NoDivWeb(this,webView,js));
        webView.loadUrl(url);
    }

    /**
     * The positive button finishes the activity and ends the process; every other button is
     * ignored.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    AppMainActivity.this.finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While history exists, every key returns false, not only back, so other keys are reported
        // unhandled and never reach super.onKeyDown.
        if (webView.canGoBack()) {
            if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                webView.goBack(); //goBack()表示返回webView的上一页面
            }
            return false;
        } else {
            if ((keyCode == KeyEvent.KEYCODE_BACK)
                    && event.getAction() == KeyEvent.ACTION_DOWN) {
                long secondTime = System.currentTimeMillis();
                // Example: a press at 10000 ms gives 10000 - 0 > 2000, so the toast shows and
                // firstTime becomes 10000; a press at 11500 gives 1500, so the process exits; a
                // press at 12500 instead would show the toast again.
                if (secondTime - firstTime > 2000) {
                    Toast.makeText(AppMainActivity.this, "再按一次退出程序",
                            Toast.LENGTH_SHORT).show();
                    firstTime = secondTime;
                    return true;
                } else {
                    // Ends the process directly without finishing the activity first.
                    System.exit(0);
                }
            }
            // Reached for non-back keys, or for a back event whose action is not a key down.
            return super.onKeyDown(keyCode, event);
        }

    }
}
