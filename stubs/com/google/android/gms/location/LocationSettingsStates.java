/* Stand-in for Google Play services, which no machine here has: only what the app calls. */
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    /** The system's location settings screen answers with no states, so there is none to read. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return null;
    }
}
