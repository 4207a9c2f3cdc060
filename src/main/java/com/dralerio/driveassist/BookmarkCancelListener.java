/*
 * Cancels the activity's running download task when the progress dialog is cancelled, passing true
 * so that a busy background thread may be interrupted.
 */
package com.dralerio.driveassist;

import android.content.DialogInterface;

class BookmarkCancelListener implements DialogInterface.OnCancelListener {

        final Favorite_activity activity;

        public BookmarkCancelListener(Favorite_activity activity) {
            this.activity = activity;
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            activity.downloadTask.cancel(true);
        }
    }
