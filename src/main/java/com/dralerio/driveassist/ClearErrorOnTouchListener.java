/*
 * Clears the error on the feedback activity's name field on any touch, and returns false so the
 * touch still reaches the field for focus and typing.
 */
package com.dralerio.driveassist;

import android.view.MotionEvent;
import android.view.View;

class ClearErrorOnTouchListener implements View.OnTouchListener {

        final Feedback_activity activity;

        ClearErrorOnTouchListener(Feedback_activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            activity.nameField.setError(null);
            return false;
        }
    }
