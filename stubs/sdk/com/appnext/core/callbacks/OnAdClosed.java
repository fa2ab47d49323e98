// Stand-in for the Appnext SDK (ad service, not rebuilt): ad closed callback.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
