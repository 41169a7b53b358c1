/*
 * Opens a WebView showing a page chosen by package-name prefix, with a default page when no prefix
 * matches, and keeps followed links inside the same WebView.
 */
package com.velsavex.yjwlh.vivo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebActivity extends Activity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
	setContentView(R.layout.web_layout);
        
        WebView webView = findViewById(R.id.wv_webview);
        if (getPackageName().startsWith("com.ywhy")) {
        	webView.loadUrl("https://pages.example/xcx/html/ywxy.html");
		} else if (getPackageName().startsWith("com.qhwl")) {
			webView.loadUrl("https://pages.example/xcx/html/qhwx.html");
		} else if (getPackageName().startsWith("com.jfwx")) {
			webView.loadUrl("https://pages.example/xcx/html/jfwx.html");
		} else {
			webView.loadUrl("https://pages.example/xcx/html/index.html");
		}
        // Returning true after loading the URL itself tells WebView the navigation is handled
        // here, so links open in this view rather than in another app.
        webView.setWebViewClient(new WebViewClient(){
        	 @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		 	view.loadUrl(url);
                 return true;
             }
        });
    }
}
