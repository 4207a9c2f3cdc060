/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.common.api;

public interface q {
}
