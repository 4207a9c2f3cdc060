/*
 * Shows web page loading in the window of the activity's currentActivity. Each progress callback
 * sets a white loading title and updates the progress bar, and at 100 the title switches back to
 * the favourites string.
 */
package com.dralerio.driveassist;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {

        final Favorite_activity activity;

        ProgressWebChromeClient(Favorite_activity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            activity.currentActivity.setTitle(R.string.loading);
            activity.currentActivity.setTitleColor(activity.getResources().getColor(R.color.white));
            // Progress arrives as 0 to 100, while the window's bar counts to 10000, so it is
            // scaled by 100: 45 becomes 4500 and 100 becomes a full 10000.
            activity.currentActivity.setProgress(progress * 100);

            if (progress == 100) {
                activity.currentActivity.setTitle(R.string.favourites);
            }
        }
    }
