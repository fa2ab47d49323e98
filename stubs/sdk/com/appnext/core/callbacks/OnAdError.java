// Stand-in for the Appnext SDK (ad service, not rebuilt): load or show error callback.
package com.appnext.core.callbacks;

public interface OnAdError {
    void adError(String error);
}
