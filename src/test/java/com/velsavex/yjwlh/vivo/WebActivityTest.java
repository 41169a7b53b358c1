/*
 * Robolectric tests for WebActivity. They check that its WebView loads an index page, that links
 * handed to its WebViewClient load in that same view, and that a package prefix switches the start
 * page. The package name reaches the activity through a static field that a subclass returns from
 * getPackageName.
 */
package com.velsavex.yjwlh.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Static because Robolectric creates the activity itself; it must be assigned before each open
     * call.
     */
    private static String packageName;

    public static class PrefixedWebActivity extends WebActivity {
        @Override
        public String getPackageName() {
            return packageName;
        }
    }

    private static WebView open(Class<? extends WebActivity> type) {
        // setup drives the activity through create, start and resume, so the start URL is already
        // loaded when the view is returned.
        return Robolectric.buildActivity(type).setup().get().findViewById(R.id.wv_webview);
    }

    @Test
    public void opensIndexPageAndKeepsFollowedLinksInside() {
        WebView webView = open(WebActivity.class);
        assertEquals("https://pages.example/xcx/html/index.html", shadowOf(webView).getLastLoadedUrl());
        String link = "https://pages.example/xcx/html/next.html";
        // true means the client took the link itself, and the next assertion shows it loaded the
        // link into the same WebView.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void opensThePageOfEachPrefix() {
        // Each row pairs a package prefix with the page name it must open; the page names are not
        // the prefix text.
        String[][] cases = {{"com.ywhy.app", "ywxy"}, {"com.qhwl.app", "qhwx"}, {"com.jfwx.app", "jfwx"}};
        for (String[] c : cases) {
            packageName = c[0];
            assertEquals("https://pages.example/xcx/html/" + c[1] + ".html",
                    shadowOf(open(PrefixedWebActivity.class)).getLastLoadedUrl());
        }
    }
}
