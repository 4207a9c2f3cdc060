/* Stand-in for Google Play services, which no machine here has: only what the app calls. */
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}
