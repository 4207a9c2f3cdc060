/*
 * Stores the code en in the activity's language field, then calls applyLanguage; the field is set
 * first so it is already in place for that call.
 */
package com.dralerio.driveassist;

import android.view.View;

class EnglishClickListener implements View.OnClickListener {

        final LanguagePref activity;

        EnglishClickListener(LanguagePref activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.language = "en";
            activity.applyLanguage();
        }
    }
