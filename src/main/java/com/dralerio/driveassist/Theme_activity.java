/*
 * Shows the preference screen inflated from the preferences_initialize XML resource.
 */
package com.dralerio.driveassist;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Theme_activity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_initialize);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected boolean isValidFragment(String f) {
        // PreferenceActivity asks this about a fragment named in its launch intent; returning
        // false refuses every one, so only the XML preferences load.
        return false;
    }
}
