// Stand-in for the Start.io (StartApp) SDK (ad service, not rebuilt): any ad.
package com.startapp.sdk.adsbase;

public abstract class Ad {
}
