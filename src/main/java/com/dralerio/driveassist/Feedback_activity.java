/*
 * Hosts a feedback form with a name field, a feedback field and a done button, and sets a status
 * bar color from a resource on API 21 and up. onCreate applies any language saved under
 * CommonPrefs before inflating the layout. It then passes this activity to a touch listener on the
 * name field, a text watcher on the feedback field and a click listener on the done button. The
 * menu item with the same id gets its own listener built with this activity, and the home button
 * finishes the screen.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.Locale;

public class Feedback_activity extends Activity {
    EditText nameField = null;
    EditText feedbackField = null;
    ImageButton done = null;
    MenuItem item = null;
    final Activity activity = this;
    private Locale locale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        setTheme(R.style.Themegreen);
        // setStatusBarColor exists only from API 21, so older devices skip the tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.highlit_feed));
        }
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        String lang = preferences.getString("Language", "");
        // Empty means no saved language; locale then stays null, and onConfigurationChanged leaves
        // the configuration alone.
        if (!lang.equalsIgnoreCase("")) {
            this.locale = new Locale(lang);
            Locale.setDefault(this.locale);
            Configuration configuration = new Configuration();
            configuration.locale = this.locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.feedback_activity);
        this.activity.setTitle(R.string.feedback);
        this.done = (ImageButton) findViewById(R.id.done_item);
        this.nameField = (EditText) findViewById(R.id.Name);
        this.nameField.setOnTouchListener(new ClearErrorOnTouchListener(this));
        this.feedbackField = (EditText) findViewById(R.id.feedback);
        this.feedbackField.addTextChangedListener(new FeedbackTextWatcher(this));
        this.done.setOnClickListener(new SendFeedbackListener(this));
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
        overridePendingTransition(0, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_feedback, menu);
        // The menu item shares the done_item id with the layout's button but gets a separate
        // listener.
        this.item = menu.findItem(R.id.done_item);
        this.item.setOnMenuItemClickListener(new ResetFormMenuListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button closes the form directly, without the slide-out animation that back
            // uses.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
