// Stand-in for the Appnext SDK (ad service, not rebuilt): ad shown callback.
package com.appnext.core.callbacks;

public interface OnAdOpened {
    void adOpened();
}
