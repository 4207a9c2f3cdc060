/*
 * Loads the page whose address is a string resource into a WebView with JavaScript on, and sends
 * the current default language as the Accept-Language header. Before the layout is set, onCreate
 * requests a progress feature, goes fullscreen in landscape and applies any language saved under
 * CommonPrefs, so the header already reflects the saved choice. Progress and link events go to
 * helper clients built with this activity. The options menu prepares a cancelable progress dialog
 * before attaching the action_export listener. onConfigurationChanged reapplies the saved locale
 * so a change such as rotation does not revert the language.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Favorite_activity extends Activity {
    private Handler handler;
    private Locale locale;
    WebView webView = null;
    ProgressDialog progressDialog = null;
    private int retryCount = 0;
    final Activity currentActivity = this;
    String exportFileName = "Navi-Integration-Exports.xml";
    DownloadTask downloadTask = null;
    private long lastClickTime = 0;

    public Favorite_activity() {
        this.handler = new Handler();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        setTheme(R.style.Themethree);
        // Features must be requested before setContentView, or the call throws.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        // In landscape the title is dropped and the window goes fullscreen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        // An empty string means no language was saved; the device locale then stays, and locale
        // remains null, which also turns off the reapply in onConfigurationChanged.
        String lang = preferences.getString("Language", "");
        if (!lang.equalsIgnoreCase("")) {
            this.locale = new Locale(lang);
            Locale.setDefault(this.locale);
            Configuration configuration = new Configuration();
            configuration.locale = this.locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.favorite_activity);
        this.webView = (WebView) findViewById(R.id.webView1);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.setWebChromeClient(new ProgressWebChromeClient(this));
        this.webView.setWebViewClient(new LinkWebViewClient(this));
        Map<String, String> map = new HashMap<>();
        // This is read after the saved locale became the default, so with Language "ml" saved the
        // header value is "ml".
        map.put("Accept-Language", Locale.getDefault().getLanguage());
        String url = getString(R.string.myurl);
        this.webView.loadUrl(url, map);
    }

    private void showProgressDialog() {
        // Each call builds a new dialog and replaces the field; nothing here shows it.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage("Wait......");
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Because it is cancelable, back dismisses it and runs the cancel listener built with this
        // activity.
        this.progressDialog.setCancelable(true);
        this.progressDialog.setOnCancelListener(new BookmarkCancelListener(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.locale != null) {
            // Copies the saved locale into the incoming configuration so resources keep the chosen
            // language after the change.
            newConfig.locale = this.locale;
            Locale.setDefault(this.locale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_export, menu);
        MenuItem exportItem = menu.findItem(R.id.action_export);
        // The dialog is prepared when the menu is created, so it already exists before the export
        // item's listener can run.
        showProgressDialog();
        exportItem.setOnMenuItemClickListener(new BookmarkMenuListener(this));
        return true;
    }
}
