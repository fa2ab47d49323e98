// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): start-up status (no details here).
package com.google.android.gms.ads.initialization;

/**
 * Has no adapter status map, unlike the SDK's.
 */
public interface InitializationStatus {
}
