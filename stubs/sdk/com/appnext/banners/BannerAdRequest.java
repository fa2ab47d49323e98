// Stand-in for the Appnext SDK (ad service, not rebuilt): a banner request (no options here).
package com.appnext.banners;

public class BannerAdRequest {
}
