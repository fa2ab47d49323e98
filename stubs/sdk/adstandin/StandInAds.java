// Stand-in helper shared by the ad SDK stand-ins (ad services, not rebuilt): answers loads later
// on the main thread, shows a full-screen placeholder dialog and fills placeholder banners.
package adstandin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class StandInAds {
    private StandInAds() {
    }

    /** Runs the task later on the main thread, never inside the call. */
    public static void later(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Answers a load later: loaded for a non-empty unit id, failed for an empty or null one. */
    public static void load(String unitId, Runnable loaded, Runnable failed) {
        later(unitId != null && !unitId.isEmpty() ? loaded : failed);
    }

    /**
     * Shows a full-screen dialog reading "Ad" with a "Close" button over the activity. shown runs
     * when the dialog is shown, dismissed when Close dismisses it. Returns false, showing
     * nothing, when the context is not a live activity.
     */
    public static boolean showFullScreen(Context context, Runnable shown, Runnable dismissed) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setTextColor(Color.WHITE);
        label.setTextSize(32);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        layout.addView(label);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.setOnShowListener(d -> shown.run());
        dialog.setOnDismissListener(d -> dismissed.run());
        dialog.show();
        return true;
    }

    /**
     * Puts a placeholder into the banner: "Ad" on a solid background, 50dp high. impression runs
     * later, once, when the placeholder is attached to a window.
     */
    public static void fillBanner(ViewGroup banner, Runnable impression) {
        TextView placeholder = new TextView(banner.getContext());
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            private boolean reported;

            @Override
            public void onViewAttachedToWindow(View v) {
                if (!reported) {
                    reported = true;
                    later(impression);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        int height = Math.round(50 * banner.getResources().getDisplayMetrics().density);
        banner.removeAllViews();
        banner.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
