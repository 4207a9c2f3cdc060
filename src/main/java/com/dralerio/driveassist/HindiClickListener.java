/*
 * Stores the code hi in the activity's language field, then calls applyLanguage; the field is set
 * before the call runs.
 */
package com.dralerio.driveassist;

import android.view.View;

class HindiClickListener implements View.OnClickListener {

        final LanguagePref activity;

        HindiClickListener(LanguagePref activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.language = "hi";
            activity.applyLanguage();
        }
    }
