/*
 * Saves which radio button in the activity's group is checked, stored as its position among the
 * group's children under SAVED_RADIO_BUTTON_INDEX rather than as its view id.
 */
package com.dralerio.driveassist;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class LanguageRadioListener implements RadioGroup.OnCheckedChangeListener {

        final LanguagePref activity;

        LanguageRadioListener(LanguagePref activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The view is looked up in activity.radioGroup; the group argument passed in is not
            // used.
            RadioButton checkedRadioButton = (RadioButton) activity.radioGroup.findViewById(checkedId);

            // save the position of the checked button within the group
            int checkedIndex = activity.radioGroup.indexOfChild(checkedRadioButton);
            // With the third child checked, 2 is saved. When the check is cleared, checkedId is
            // -1, no child is found and -1 is saved.
            activity.savePreference(activity.SAVED_RADIO_BUTTON_INDEX, checkedIndex);
        }
    }
