// Stand-in for the Appnext SDK (ad service, not rebuilt): ad clicked callback.
package com.appnext.core.callbacks;

public interface OnAdClicked {
    void adClicked();
}
