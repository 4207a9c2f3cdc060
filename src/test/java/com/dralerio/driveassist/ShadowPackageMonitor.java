/*
 * Registering a PackageMonitor does nothing in tests that load this shadow, so no callback is ever
 * set up and the monitor never reports a package change.
 */
package com.dralerio.driveassist;

import android.content.Context;
import android.os.Handler;
import android.os.UserHandle;

import com.android.internal.content.PackageMonitor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's package manager lacks registerPackageMonitorCallback, which ShareActionProvider's
 * history model calls through PackageMonitor; no package changes here, so there is nothing to watch.
 */
@Implements(value = PackageMonitor.class, isInAndroidSdk = false)
public class ShadowPackageMonitor {
    @Implementation
    protected void register(Context context, UserHandle user, Handler handler) {
    }
}
