/*
 * Stores the code ml in the activity's language field, then calls applyLanguage; the field is set
 * before the call runs.
 */
package com.dralerio.driveassist;

import android.view.View;

class MalayalamClickListener implements View.OnClickListener {

        final LanguagePref activity;

        MalayalamClickListener(LanguagePref activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.language = "ml";
            activity.applyLanguage();
        }
    }
