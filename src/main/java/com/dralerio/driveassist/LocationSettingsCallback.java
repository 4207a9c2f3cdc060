/*
 * Receives the outcome of the location settings check started in Shortcut_activity.onConnected.
 * When the user can fix the settings, it opens the system resolution dialog on that activity.
 */
package com.dralerio.driveassist;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

class LocationSettingsCallback implements ResultCallback {

    final Shortcut_activity shortcutActivity;

    LocationSettingsCallback(Shortcut_activity shortcutActivity) {

        this.shortcutActivity = shortcutActivity;
    }


    @Override
    public void onResult(Result result) {
        // The cast relies on this callback being attached to a LocationSettingsResult, as
        // onConnected does.
        handleSettingsResult((LocationSettingsResult) result);
    }

    public void handleSettingsResult(LocationSettingsResult result) {
        final Status status = result.getStatus();
        result.getLocationSettingsStates();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                Log.d("LocationActivity", "SUCCESS");
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                Log.d("LocationActivity", "RESOLUTION_REQUIRED");
                try {
                    // Request code 0 ties the dialog's answer to case 0 of
                    // Shortcut_activity.onActivityResult.
                    status.startResolutionForResult(shortcutActivity,
                            0);
                } catch (IntentSender.SendIntentException ignored) {
                }
                break;
            // Like SUCCESS, this case only logs, and no settings change is attempted.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                Log.d("LocationActivity", "SETTINGS_CHANGE_UNAVAILABLE");
                break;
        }
    }
}
