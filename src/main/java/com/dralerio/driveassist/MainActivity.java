/*
 * Serves as the home screen. It holds a screen-bright wake lock for its lifetime, applies window
 * settings and the language saved under CommonPrefs before inflating its layout, and adds a voice
 * menu fragment to the container only on first creation. The options menu opens the feedback,
 * about and language screens with a slide-in, and attaches a prepared send intent to the share
 * provider when that item is selected. Back must be pressed twice within two seconds to leave,
 * tracked by a static timestamp. onDestroy releases the wake lock taken in onCreate.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ShareActionProvider;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.util.Locale;

public class MainActivity extends Activity {
    private MenuItem menuItem;
    private ShareActionProvider shareActionProvider;
    private Intent shareIntent;
    private PowerManager.WakeLock wakeLock = null;
    private int listPreferenceValue;
    private Locale locale = null;
    /**
     * Static, so the last press time survives a recreated activity; it starts at 0, so the first
     * press in a process always shows the toast.
     */
    private static long back_pressed = 0;
    Activity activity = this;

    /**
     * Runs from onCreate before setContentView, which the window feature requests in
     * applyWindowSettings require.
     */
    private void initialize() {
        acquireWakeLock();
        applyWindowSettings();
        loadSavedLanguage();
    }

    private void applyLanguage(String language) {
        // An empty value, the default when nothing was saved, leaves the device locale in place
        // and locale null.
        if (!language.equalsIgnoreCase("")) {
            this.locale = new Locale(language);
            // loadSavedLanguage is the only caller here, so this stores back the same string it
            // just read.
            saveLanguage(language);
            Locale.setDefault(this.locale);
            Configuration configuration = new Configuration();
            configuration.locale = this.locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    private void applyWindowSettings() {
        // Below API 17 the screen is forced to landscape, fullscreen and without a title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            disablePermanentMenuKey();
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        // Applies at any API level whenever the current orientation is landscape.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void saveLanguage(String language) {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Language", language);
        editor.commit();
    }

    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        // This keeps the screen on and bright while the lock is held.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        // Acquired without a timeout, so the lock stays held until onDestroy releases it.
        this.wakeLock.acquire();
    }

    private void loadSavedLanguage() {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String lang = preferences.getString("Language", "");
        applyLanguage(lang);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disablePermanentMenuKey();
        initialize();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The preference is stored as a string, so it is parsed; a stored value that is not
        // numeric makes parseInt throw here.
        this.listPreferenceValue = Integer.parseInt(sharedPrefs.getString("list_preference", "1"));
        setContentView(R.layout.activity_main);
        this.activity.setTitle(R.string.app_name);
        this.activity.setTitleColor(getResources().getColor(R.color.white));
        this.shareIntent = new Intent();
        this.shareIntent.setAction(Intent.ACTION_SEND);
        this.shareIntent.setType("text/html");
        this.shareIntent.putExtra(Intent.EXTRA_TEXT, "Please try the Drive Assist App from Example Labs https://play.google.com/store/apps/details?id=com.example.driveassist");
        // After recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, VoiceMenuFragment.newInstance()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        this.menuItem = menu.findItem(R.id.menu_item_share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_feedback:
                Intent feedbackIntent = new Intent(this, Feedback_activity.class);
                startActivity(feedbackIntent);
                overridePendingTransition(R.anim.pull_in_right, 0);
                break;
            case R.id.action_check_about:
                Intent aboutIntent = new Intent(this, Alert_activity.class);
                startActivity(aboutIntent);
                overridePendingTransition(R.anim.pull_in_right, 0);
                break;
            case R.id.menu_item_share:
                // The provider comes from the item saved in onCreateOptionsMenu; if it is null,
                // the intent is not attached.
                this.shareActionProvider = (ShareActionProvider) this.menuItem.getActionProvider();
                if (this.shareActionProvider != null) {
                    this.shareActionProvider.setShareIntent(this.shareIntent);
                    break;
                }
                break;
            case R.id.action_check_language:
                Intent languageIntent = new Intent(this, LanguagePref.class);
                startActivity(languageIntent);
                overridePendingTransition(R.anim.pull_in_right, 0);
                break;
        }
        // Returns true for every item, including ids not listed, so none reach the default
        // handling.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Exit only on a second back press within two seconds
        if (back_pressed + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            Toast.makeText(getBaseContext(), R.string.exit_msg, Toast.LENGTH_SHORT).show();
        }
        // Recorded after both branches, so a press within 2000 ms of the previous one exits:
        // presses at t=10000 and t=11500 exit, presses at t=10000 and t=12500 do not.
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // locale is set only when a non-empty language was loaded; otherwise the new configuration
        // is left as is.
        if (this.locale != null) {
            newConfig.locale = this.locale;
            Locale.setDefault(this.locale);
            getBaseContext().getResources().updateConfiguration(newConfig, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    /**
     * Releases the lock that onCreate took, so a recreated or closed screen leaves none behind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.wakeLock.release();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("THEMES", "onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Forces the overflow menu to appear even on devices with a hardware menu key
    private void disablePermanentMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // getDeclaredField throws rather than returning null when the field is missing, and
            // the catch only prints the trace, leaving menu key behavior unchanged.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
