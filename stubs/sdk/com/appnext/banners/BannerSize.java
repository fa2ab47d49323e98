// Stand-in for the Appnext SDK (ad service, not rebuilt): banner sizes.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
