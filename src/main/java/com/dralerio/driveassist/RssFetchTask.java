/*
 * Fetches an RSS feed off the main thread and shows its item titles on the feed screen.
 * onPreExecute puts up a progress dialog stored on the activity, and doInBackground downloads the
 * document and pull-parses it into a list of titles. onPostExecute, back on the main thread,
 * dismisses that dialog and either fills rss_list or writes the error text into rss_message.
 */
package com.dralerio.driveassist;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.util.Xml;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the RSS feed at the first URL and lists its items' titles in rss_activity. A feed that
 * cannot be fetched or is not RSS gives a null result, and a message is shown instead.
 */
class RssFetchTask extends AsyncTask<String, Void, ArrayList<String>> {

        final Rss_Activity activity;

        RssFetchTask(Rss_Activity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(activity.getString(R.string.loading));
            activity.progressDialog.show();
        }

        @Override
        protected ArrayList<String> doInBackground(String... urls) {
            // Only the first URL is used, and try-with-resources closes the stream on every path,
            // including the early return for a non-RSS root.
            try (InputStream in = new URL(urls[0]).openStream()) {
                XmlPullParser parser = Xml.newPullParser();
                // A null encoding lets the parser work out the encoding from the document itself.
                parser.setInput(in, null);
                // nextTag skips the XML declaration and any whitespace to land on the root
                // element, whose name is checked next.
                parser.nextTag();
                // Only an <rss> document is read; anything else counts as a feed that cannot be read.
                if (!"rss".equals(parser.getName())) {
                    return null;
                }
                ArrayList<String> titles = new ArrayList<>();
                // inItem limits collection to titles inside an item, so the channel's own title is
                // skipped. A channel titled News with two items yields only the two item titles,
                // in document order.
                boolean inItem = false;
                for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        inItem = true;
                    } else if (event == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                        inItem = false;
                    } else if (inItem && event == XmlPullParser.START_TAG && "title".equals(parser.getName())) {
                        // nextText reads the title's text and leaves the parser on its end tag, so
                        // the loop goes on from there.
                        titles.add(parser.nextText());
                    }
                }
                return titles;
            } catch (Exception e) {
                Log.d("RssReader", String.valueOf(e));
                return null;
            }
        }

        @Override
        protected void onPostExecute(ArrayList<String> titles) {
            // The dialog always exists here, because onPreExecute created it before the background
            // work began.
            activity.progressDialog.dismiss();
            if (titles == null) {
                ((TextView) activity.findViewById(R.id.rss_message)).setText(R.string.feed_error);
            } else {
                ((ListView) activity.findViewById(R.id.rss_list)).setAdapter(
                        new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, titles));
            }
        }
    }
