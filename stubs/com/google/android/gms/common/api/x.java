// Stand-in for Google Play services' Result (obfuscated name x): what a PendingResult delivers.
package com.google.android.gms.common.api;

public interface x {
}
