/*
 * Click handler that closes the Alert_activity it was given, whichever view was clicked.
 */
package com.dralerio.driveassist;

import android.view.View;

class AlertCloseListener implements View.OnClickListener {
    final Alert_activity alertActivity;

    AlertCloseListener(Alert_activity alertActivity) {
        this.alertActivity = alertActivity;
    }

    @Override
    public void onClick(View view) {
        alertActivity.finish();
    }
}
