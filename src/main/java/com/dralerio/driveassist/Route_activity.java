/*
 * Shows a form with start and destination fields and a map button. It sets a status bar color on
 * API 21 and up, and goes fullscreen without a title in landscape. onCreate applies any language
 * saved under CommonPrefs before inflating the layout and reads both fields' initial text into
 * strings. It then passes this activity to touch listeners on each field and to a click listener
 * on the button. onConfigurationChanged reapplies the saved locale.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.Locale;

public class Route_activity extends Activity {
    private String destinationText;
    Button mapButton = null;
    EditText startLocation = null;
    EditText destinationLocation = null;
    /**
     * Holds the start field's text as read once in onCreate; it is not updated as the user types.
     */
    private String startText = null;
    private Locale locale = null;
    final Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        setTheme(R.style.Themefour);
        // setStatusBarColor needs API 21 or later, so older devices keep the theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.statusbluepviolet));
        }
        // In landscape the title is removed and the window goes fullscreen; both
        // must precede setContentView.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String lang = preferences.getString("Language", "");
        // Empty means nothing was saved; locale then stays null, which disables the reapply in
        // onConfigurationChanged.
        if (!lang.equalsIgnoreCase("")) {
            this.locale = new Locale(lang);
            Locale.setDefault(this.locale);
            Configuration configuration = new Configuration();
            configuration.locale = this.locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.route_activity);
        this.mapButton = (Button) findViewById(R.id.mapme);
        this.activity.setTitle(R.string.rootme);
        this.startLocation = (EditText) findViewById(R.id.startloc);
        this.destinationLocation = (EditText) findViewById(R.id.destinationloc);
        // Captured right after inflation, before any state restore, so these hold the layout's
        // initial text.
        this.startText = this.startLocation.getText().toString();
        this.destinationText = this.destinationLocation.getText().toString();
        this.startLocation.setOnTouchListener(new RouteTouchListener(this));
        this.destinationLocation.setOnTouchListener(new DestinationTouchListener(this));
        this.mapButton.setOnClickListener(new MapClickListener(this));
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Slides out to the right after the default back handling finishes the activity.
        overridePendingTransition(0, R.anim.push_out_right);
    }
}
