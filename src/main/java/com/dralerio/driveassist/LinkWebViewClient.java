/*
 * Keeps link navigation inside the web view: each requested address is loaded into that same view,
 * and returning true stops the system from handing it to another app.
 */
package com.dralerio.driveassist;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class LinkWebViewClient extends WebViewClient {

        final Favorite_activity activity;

        public LinkWebViewClient(Favorite_activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        }
    }
