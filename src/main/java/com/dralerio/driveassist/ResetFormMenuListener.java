/*
 * Empties both feedback form fields, puts focus back on the name field and clears any error on
 * either one. It returns false, so the menu click is not marked as consumed.
 */
package com.dralerio.driveassist;

import android.view.MenuItem;

class ResetFormMenuListener implements MenuItem.OnMenuItemClickListener {

        final Feedback_activity activity;

        public ResetFormMenuListener(Feedback_activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            activity.feedbackField.setText("");
            activity.nameField.setText("");
            activity.nameField.requestFocus();
            activity.feedbackField.setError(null);
            activity.nameField.setError(null);
            return false;
        }
    }
