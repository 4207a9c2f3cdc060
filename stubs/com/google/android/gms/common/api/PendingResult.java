/* Stand-in for Google Play services, which no machine here has: only what the app calls. */
package com.google.android.gms.common.api;

/** The stand-in has its result when it is made, so a callback gets it at once. */
public final class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
