/*
 * Opens a given address in a viewer activity as an AsyncTask, holding a partial wake lock and the
 * activity's progress dialog while it runs. onPreExecute acquires the lock and shows the dialog on
 * the UI thread. doInBackground only starts a view intent for the first argument and returns null.
 * onPostExecute then releases the lock, dismisses the dialog and shows a toast. Because every path
 * of doInBackground returns null, the "File downloaded" toast is the one that appears.
 */
package com.dralerio.driveassist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PowerManager;
import android.widget.Toast;

import java.net.URL;

class DownloadTask extends AsyncTask<String, Integer, String> {

        final Favorite_activity activity;

        private PowerManager.WakeLock wakeLock;
        /**
         * context supplies the power service and the toasts; activity supplies the dialog and
         * startActivity.
         */
        private Context context;

        public DownloadTask(Favorite_activity activity, Favorite_activity context) {
            this.activity = activity;
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            URL url = null;
            try {
                url = new URL(sUrl[0]);
                // The URL is turned back into text and parsed as a Uri, so only sUrl[0] is used
                // and any further arguments are ignored.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(String.valueOf(url)));
                activity.startActivity(i);
            } catch (Exception e) {

            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // The lock is tagged with this class's name and is released in onPostExecute, or in
            // onCancelled.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            wakeLock.acquire();
            activity.progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            activity.progressDialog.setIndeterminate(false);
            // Switching to determinate mode with a maximum of 100 means progress[0] is read as a
            // percentage, so 40 fills the bar to 40 of 100.
            activity.progressDialog.setMax(100);
            activity.progressDialog.setProgress(progress[0]);

        }

        @Override
        protected void onPostExecute(String result) {
            // This release pairs with the acquire in onPreExecute on the normal path; onCancelled
            // covers the cancelled path.
            wakeLock.release();
            activity.progressDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onCancelled() {
            // A cancelled task skips onPostExecute, so the lock is released here.
            wakeLock.release();
        }
    }
