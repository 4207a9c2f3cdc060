/*
 * Hands a fixed feed URL to a task built with this activity once the layout is set. Before
 * inflation it applies its theme, a fullscreen window without a title in landscape, and any
 * language saved under CommonPrefs. This order matters because window features must be requested
 * before setContentView. onConfigurationChanged keeps the saved locale across changes.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import java.util.Locale;

public class Rss_Activity extends Activity {
    private Locale locale;
    ProgressDialog progressDialog = null;
    final Activity activity = this;
    /**
     * Set to this in onCreate, so it refers to the running instance only after that call.
     */
    Rss_Activity rssActivity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        applySavedLanguage();
        setContentView(R.layout.rss_activity);
        this.activity.setTitle(R.string.title_activity_rss);
        this.rssActivity = this;
        new RssFetchTask(this).execute("http://www.kaumudiglobal.com/news_feed_india.xml");
        // onCreate runs on the main thread, so this logs that thread's name under the RssReader
        // tag.
        String strCurrentThread = Thread.currentThread().getName();
        Log.d("RssReader", strCurrentThread);
    }

    private void applyTheme() {
        // Set before setContentView so the layout inflates with this theme.
        setTheme(R.style.Rss);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void applySavedLanguage() {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String lang = preferences.getString("Language", "");
        // An empty value means nothing was saved, leaving locale null.
        if (!lang.equalsIgnoreCase("")) {
            this.locale = new Locale(lang);
            Locale.setDefault(this.locale);
            Configuration configuration = new Configuration();
            configuration.locale = this.locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.locale != null) {
            newConfig.locale = this.locale;
            Locale.setDefault(this.locale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }
}
