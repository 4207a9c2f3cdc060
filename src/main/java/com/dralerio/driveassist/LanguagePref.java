/*
 * Lets the user pick a language with three radio buttons and restarts MainActivity in that
 * language. The checked button's child index is kept as an int under MY_SHARED_PREF and restored
 * on create. The chosen language code is saved as a string under CommonPrefs, the store that the
 * other localized activities read in onCreate. Listeners built with this activity handle clicks
 * and check changes, and they call back into the package-visible savePreference and applyLanguage.
 * The one-argument applyLanguage sets the default locale, updates resources and saves the code.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Locale;

public class LanguagePref extends Activity {
    /**
     * applyLanguage() applies and saves this value before starting MainActivity.
     */
    String language = "en";
    private Locale locale;
    RadioGroup radioGroup = null;
    RadioButton english = null;
    RadioButton malayalam = null;
    RadioButton hindi = null;
    /**
     * Key under which the checked radio's child index is stored in MY_SHARED_PREF.
     */
    final String SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowSettings();
        setContentView(R.layout.language_pref);
        bindViews();
        // This must run after bindViews because it reads radioGroup.
        restoreSelectedRadio();
        this.english.setOnClickListener(new EnglishClickListener(this));
        this.malayalam.setOnClickListener(new MalayalamClickListener(this));
        this.hindi.setOnClickListener(new HindiClickListener(this));
    }

    private void bindViews() {
        this.radioGroup = (RadioGroup) findViewById(R.id.rg);
        this.radioGroup.setOnCheckedChangeListener(this.checkedChangeListener);
        this.english = (RadioButton) findViewById(R.id.eng);
        this.malayalam = (RadioButton) findViewById(R.id.mal);
        this.hindi = (RadioButton) findViewById(R.id.hin);
    }

    /**
     * With nothing saved, the index defaults to 0, the first child. A saved index must match the
     * order of radioGroup's children, or getChildAt returns null and setChecked throws.
     */
    private void restoreSelectedRadio() {
        SharedPreferences preferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        int savedRadioIndex = preferences.getInt(SAVED_RADIO_BUTTON_INDEX, 0);
        RadioButton savedCheckedRadioButton = (RadioButton) this.radioGroup.getChildAt(savedRadioIndex);
        // Checking the button changes the group's selection, so checkedChangeListener, attached
        // earlier in bindViews, is notified.
        savedCheckedRadioButton.setChecked(true);
    }

    /**
     * Initialized when the instance is constructed, before onCreate, so bindViews can attach it.
     */
    RadioGroup.OnCheckedChangeListener checkedChangeListener = new LanguageRadioListener(this);

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity is brought forward and
     * the activities above it are cleared, instead of stacking a new copy.
     */
    final void applyLanguage() {
        Intent intent = new Intent(this, MainActivity.class);
        // With an empty language nothing is saved or applied, and MainActivity still starts.
        applyLanguage(this.language);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void applyLanguage(String language) {
        // Empty input is ignored, leaving locale null and the stored Language untouched.
        if (!language.equalsIgnoreCase("")) {
            this.locale = new Locale(language);
            saveLanguage(language);
            Locale.setDefault(this.locale);
            Configuration configuration = new Configuration();
            configuration.locale = this.locale;
            getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
        }
    }

    private void applyWindowSettings() {
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        // Both landscape and portrait request no title and fullscreen, which must happen
        // before setContentView.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    private void saveLanguage(String language) {
        // CommonPrefs is a separate store from MY_SHARED_PREF, which holds the radio index.
        SharedPreferences preferences = getSharedPreferences("CommonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("Language", language);
        // commit writes before returning, so the value is stored by the time startActivity runs.
        editor.commit();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.locale != null) {
            // Reapplies the chosen locale after a configuration change; before any choice, locale
            // is null and nothing changes.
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

    final void savePreference(String key, int value) {
        // Writes synchronously to MY_SHARED_PREF, the store restoreSelectedRadio reads; with key
        // SAVED_RADIO_BUTTON_INDEX and value 2, the third child is checked on the next start.
        SharedPreferences.Editor editor = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.commit();
    }
}
