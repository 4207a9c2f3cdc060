/*
 * Shows three buttons: one opens a feed screen, and two open a calendar event editor prefilled for
 * a service or pollution test. onCreate sets the animation, theme, status bar colour, full-screen
 * window and saved language before inflating the layout. It then binds the buttons to a shared
 * StatsClickListener. The saved locale is kept in a field and reapplied on configuration changes.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.Locale;

public class Stats_activity extends Activity {
    private Locale locale;
    LinearLayout feedButton;
    LinearLayout serviceButton;
    LinearLayout pollutionButton;
    final Activity self = this;

    /**
     * Created during construction with this; it only stores the reference, and clicks reach it
     * once bindButtons has run.
     */
    private View.OnClickListener clickListener = new StatsClickListener(this);

    /**
     * Must follow setContentView; before it, findViewById returns null and the listener calls
     * would throw.
     */
    private void bindButtons() {
        feedButton = (LinearLayout) findViewById(R.id.bttnfeed);
        serviceButton = (LinearLayout)
                findViewById(R.id.bttnservice);
        pollutionButton = (LinearLayout)
                findViewById(R.id.bttnpolutn);
        feedButton.setOnClickListener(clickListener);
        serviceButton.setOnClickListener(clickListener);
        pollutionButton.setOnClickListener(clickListener);
    }

    /**
     * ACTION_EDIT with the event item type opens a calendar event editor, prefilled through the
     * title and description extras. The title and the toast are added only when the description
     * string is non-empty, but the description extra is always put, even when empty.
     */
    final void openPollutionTest() {
        String eTitle = getResources().getString(R.string.pollution_test);
        String eDescription = getResources().getString(R.string.pollution_testing);
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        if (!eDescription.isEmpty()) {
            intent.putExtra("title", eTitle);
            Toast.makeText(this, eDescription,
                    Toast.LENGTH_SHORT).show();
        }
        intent.putExtra("description", eDescription);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same flow as openPollutionTest, using the service-test strings.
     */
    final void openServiceTest() {
        String eDescription = getResources().getString(R.string.service_testing);
        String eTitle = getResources().getString(R.string.service_test);
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        if (!eDescription.isEmpty()) {
            intent.putExtra("title", eTitle);
            Toast.makeText(this, eDescription,
                    Toast.LENGTH_SHORT).show();
        }

        intent.putExtra("description", eDescription);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    final void openRss() {
        // Explicit intent to Rss_Activity inside this app.
        Intent intent = new Intent(this, Rss_Activity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Called before setContentView, since requestWindowFeature throws once content is added; an
     * undefined orientation keeps the title bar.
     */
    private void setupWindow() {
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * An empty saved Language value means no override: locale stays null and
     * onConfigurationChanged leaves the configuration alone.
     */
    private void applySavedLanguage() {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        String languageCode = preferences.getString("Language", "");
                if (!languageCode.equalsIgnoreCase("")) {
            locale = new Locale(languageCode);
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources()
                            .getDisplayMetrics());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit uses push_out_right, with no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.push_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved language so a handled configuration change does not revert to the
        // system one.
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig,
                    getBaseContext().getResources()
                            .getDisplayMetrics());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        // setTheme has to come before setContentView for the theme to apply to the inflated views.
        setTheme(R.style.Themeone);
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    getResources().getColor(R.color.darkgreenstatus));
        }
        setupWindow();
        applySavedLanguage();
        setContentView(R.layout.stats_activity);
        self.setTitle(R.string.stats);
        bindButtons();
    }
}
