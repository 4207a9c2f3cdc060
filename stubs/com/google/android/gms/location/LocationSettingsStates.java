/* Stand-in for Google Play services, which no machine here has: only what the app calls. */
package com.google.android.gms.location;

import android.content.Intent;

public final class LocationSettingsStates {
    static final String EXTRA_LOCATION_USABLE = "location_usable";
    private final boolean locationUsable;

    LocationSettingsStates(boolean locationUsable) {
        this.locationUsable = locationUsable;
    }

    /** Reads the states that a resolution's answer carries; the system's location settings screen adds none. */
    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent.hasExtra(EXTRA_LOCATION_USABLE)
                ? new LocationSettingsStates(intent.getBooleanExtra(EXTRA_LOCATION_USABLE, false)) : null;
    }
}
