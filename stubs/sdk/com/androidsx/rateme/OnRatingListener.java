// Stand-in for the rate-me library (com.androidsx:rate-me, not served): a small working
// replacement with only the members that the app calls.
package com.androidsx.rateme;

import android.os.Parcelable;

/**
 * Told how the rate dialog ended. Parcelable, so that it can travel in the dialog's arguments.
 */
public interface OnRatingListener extends Parcelable {
    enum RatingAction {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY,
        LOW_RATING_GAVE_FEEDBACK,
        DISMISSED_WITH_CROSS
    }

    void onRating(RatingAction action, float rating);
}
