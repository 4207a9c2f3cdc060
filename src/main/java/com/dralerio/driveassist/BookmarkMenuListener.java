/*
 * On a menu click, builds a fresh DownloadTask and stores it in the activity, where the cancel
 * listener later finds it, then runs it on a fixed bookmarks address.
 */
package com.dralerio.driveassist;

import android.view.MenuItem;

class BookmarkMenuListener implements MenuItem.OnMenuItemClickListener {

        final Favorite_activity activity;

        BookmarkMenuListener(Favorite_activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            activity.downloadTask = new DownloadTask(activity, activity);
            activity.downloadTask.execute("https://www.google.com/bookmarks/bookmarks.html?hl=en");
            // Returning false leaves the click unconsumed, so normal menu handling still runs.
            return false;
        }
    }
