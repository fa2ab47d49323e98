// Stand-in for the Appnext SDK (ad service, not rebuilt): kind of a loaded ad.
package com.appnext.core;

public enum AppnextAdCreativeType {
    STATIC
}
