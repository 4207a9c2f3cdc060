/*
 * Reports a priority of 2 and builds a client object. zza receives the options as Object, casts
 * them to h and delegates to a. When the options are null, a uses a newly constructed h instead.
 * It then builds a PlusSession from values read off the client settings, the options' b converted
 * to a String array, an empty String array, the app's package name twice and a new
 * PlusCommonExtras, and passes it with both callbacks to the constructor whose result it returns.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.u;
import com.google.android.gms.internal.zzna;
import com.google.android.gms.plus.internal.PlusCommonExtras;
import com.google.android.gms.plus.internal.PlusSession;

final class g extends com.google.android.gms.common.api.g {
    public com.google.android.gms.plus.internal.h a(Context context, Looper looper, u clientSettings, h options, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        h plusOptions = options == null ? new h() : options;
        return new com.google.android.gms.plus.internal.h(context, looper, clientSettings, new PlusSession(clientSettings.c().name, zzna.zzc(clientSettings.e()), plusOptions.b.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()), connectionCallbacks, connectionFailedListener);
    }

    @Override
    public int getPriority() {
        return 2;
    }

    @Override
    public com.google.android.gms.common.api.h zza(Context context, Looper looper, u clientSettings, Object optionsObject, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // An options object of any other type makes this cast throw ClassCastException.
        return a(context, looper, clientSettings, (h) optionsObject, connectionCallbacks, connectionFailedListener);
    }
}
