/* Stand-in for Google Play services: a type that its plus classes name, so that they build. */
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

final class h {
    final Set<String> b = new HashSet<>();
}
