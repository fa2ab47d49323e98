/*
 * Forwards process lifecycle events to the held AppOpenManager. Only ON_START does anything: it
 * calls onStart, which tries to show the app open ad. Every other event is ignored, and so is any
 * dispatch with onlyIfMissing set.
 */
package info.lanveno.bikini.bottom.mcpe;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Necesario para recibir el LifeCycle de la aplicación y mostrar el Open Ad
 */
public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    final AppOpenManager appOpenManager;

    AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onlyIfMissing, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onlyIfMissing) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // With no logger onStart always runs; with one, it runs only if the logger approves
            // "onStart" with type 1.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
