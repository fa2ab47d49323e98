// The start command's host run (see README): starts the local server of stubs/, launches the
// manifest's launcher activity in Robolectric as a device would, leaves a screenshot of the first
// screen in target/launch-screen.png and prints the texts that are visible on it.
package devicehost;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LocalServer.start(Paths.get("stubs", "www"));
        AppHost.install();
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        if (ad != null && ad.isShowing()) {
            System.out.println("App-open ad shown: " + visibleTexts(ad.getWindow().getDecorView(), new ArrayList<>()));
            for (View view : ad.getWindow().getDecorView().getTouchables()) {
                if (view instanceof TextView && "Close".contentEquals(((TextView) view).getText())) {
                    view.performClick(); // the user closes the ad
                }
            }
        }
        // Advances the main looper's clock by 1.6 seconds at once and runs whatever falls due in
        // that span, where a device would spend that time waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        endAnimations(screen); // a device has played them out by now; a drawing here would not
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shows: " + visibleTexts(screen, new ArrayList<>()));
        System.out.println("Screenshot: target/launch-screen.png");
        LocalServer.stop();
    }

    private static void endAnimations(View view) {
        if (view.getAnimation() != null) {
            view.clearAnimation();
            ((ViewGroup) view.getParent()).endViewTransition(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            endAnimations(((ViewGroup) view).getChildAt(i));
        }
    }

    private static List<String> visibleTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }
}
