/*
 * Answers connectivity questions from the system's ConnectivityManager. isNetworkAvailable
 * refreshes the shared activeNetwork, and isConnectionBlocked reads that saved value.
 * isConnectionBlocked therefore reflects the last availability check and returns false before any
 * check has run.
 */
package info.lanveno.bikini.bottom.mcpe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Estado de la conexión del dispositivo.
 */
public class AppStatusChecker {
    /**
     * The active network that isNetworkAvailable found last.
     */
    private static NetworkInfo activeNetwork;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network, which makes both methods return false.
        activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    /**
     * Whether access to that network is blocked for the app. It reads the state the system
     * reported, so it does no network I/O.
     */
    public static boolean isConnectionBlocked() {
        return activeNetwork != null
                && activeNetwork.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }
}
