// Stand-in for the rate-me library (com.androidsx:rate-me, not served): a small working
// replacement with only the members that the app calls.
package com.androidsx.rateme;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * A dialog with five stars. A rating of four or more opens the app's store page; a lower one
 * offers feedback by e-mail. The listener hears how it ended.
 */
public class RateMeDialog extends DialogFragment {
    private static final float HIGH_RATING = 4;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final OnRatingListener listener = args.getParcelable("listener");
        LinearLayout body = new LinearLayout(getActivity());
        body.setOrientation(LinearLayout.VERTICAL);
        body.setBackgroundColor(args.getInt("bodyBackgroundColor"));

        TextView header = new TextView(getActivity());
        header.setText(args.getString("appName"));
        header.setTextSize(20);
        header.setTextColor(args.getInt("bodyBackgroundColor"));
        header.setBackgroundColor(args.getInt("headerBackgroundColor"));
        header.setPadding(32, 32, 32, 32);
        if (args.getInt("icon") != 0) {
            header.setCompoundDrawablesWithIntrinsicBounds(args.getInt("icon"), 0, 0, 0);
            header.setCompoundDrawablePadding(24);
        }
        body.addView(header);

        TextView question = new TextView(getActivity());
        // The question is fixed English text in this stub, while the library takes its texts from
        // its own string resources, so they follow the device language.
        question.setText("How many stars would you give this app?");
        question.setTextColor(args.getInt("bodyTextColor"));
        question.setPadding(32, 24, 32, 8);
        body.addView(question);

        final RatingBar stars = new RatingBar(getActivity());
        stars.setNumStars(5);
        stars.setStepSize(1);
        LinearLayout.LayoutParams wrap = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        body.addView(stars, wrap);

        body.addView(button("Rate", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                float rating = stars.getRating();
                if (rating >= HIGH_RATING) {
                    openStore();
                    listener.onRating(OnRatingListener.RatingAction.HIGH_RATING_WENT_TO_GOOGLE_PLAY, rating);
                } else {
                    startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + args.getString("email")))
                            .putExtra(Intent.EXTRA_SUBJECT, args.getString("appName") + ": " + (int) rating + " stars"));
                    listener.onRating(OnRatingListener.RatingAction.LOW_RATING_GAVE_FEEDBACK, rating);
                }
                dismiss();
            }
        }));
        if (args.getBoolean("showShareButton")) {
            body.addView(button("Share", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                            .putExtra(Intent.EXTRA_TEXT, storeAddress()));
                }
            }));
        }
        body.addView(button("Close", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onRating(OnRatingListener.RatingAction.DISMISSED_WITH_CROSS, stars.getRating());
                dismiss();
            }
        }));
        return new AlertDialog.Builder(getActivity()).setView(body).create();
    }

    private Button button(String text, View.OnClickListener onClick) {
        Button button = new Button(getActivity());
        button.setText(text);
        button.setTextColor(getArguments().getInt("bodyBackgroundColor"));
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(getArguments().getInt("rateButtonPressedBackgroundColor")));
        background.addState(new int[0], new ColorDrawable(getArguments().getInt("rateButtonBackgroundColor")));
        button.setBackground(background);
        button.setOnClickListener(onClick);
        return button;
    }

    private String storeAddress() {
        return "https://play.google.com/store/apps/details?id=" + getArguments().getString("packageName");
    }

    private void openStore() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getArguments().getString("packageName"))));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeAddress())));
        }
    }

    public static class Builder {
        private final Bundle args = new Bundle();

        public Builder(String packageName, String appName) {
            args.putString("packageName", packageName);
            args.putString("appName", appName);
        }

        public Builder enableFeedbackByEmail(String email) {
            args.putString("email", email);
            return this;
        }

        public Builder setHeaderBackgroundColor(int color) {
            args.putInt("headerBackgroundColor", color);
            return this;
        }

        public Builder setBodyBackgroundColor(int color) {
            args.putInt("bodyBackgroundColor", color);
            return this;
        }

        public Builder setBodyTextColor(int color) {
            args.putInt("bodyTextColor", color);
            return this;
        }

        public Builder setRateButtonBackgroundColor(int color) {
            args.putInt("rateButtonBackgroundColor", color);
            return this;
        }

        public Builder setRateButtonPressedBackgroundColor(int color) {
            args.putInt("rateButtonPressedBackgroundColor", color);
            return this;
        }

        public Builder setShowShareButton(boolean show) {
            args.putBoolean("showShareButton", show);
            return this;
        }

        public Builder showAppIcon(int icon) {
            args.putInt("icon", icon);
            return this;
        }

        public Builder setOnRatingListener(OnRatingListener listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public RateMeDialog build() {
            RateMeDialog dialog = new RateMeDialog();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
