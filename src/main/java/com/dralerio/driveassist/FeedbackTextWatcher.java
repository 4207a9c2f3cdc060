/*
 * Clears the error shown on a Feedback_activity's feedback field whenever that field's text
 * changes. An error set when the form was checked therefore disappears on the first edit, while
 * the before and after callbacks do nothing.
 */
package com.dralerio.driveassist;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackTextWatcher implements TextWatcher {

        final Feedback_activity activity;

        FeedbackTextWatcher(Feedback_activity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Clears the feedback error as the user types, as ClearErrorOnTouchListener does for the
         * name.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activity.feedbackField.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
