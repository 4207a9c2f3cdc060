/* Stand-in for Google Play services, which no machine here has: only what the app calls. */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private long interval;
    private long fastestInterval;
    private int priority;

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        this.fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        // Unknown priorities are kept here; Play services throws on them.
        this.priority = priority;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
