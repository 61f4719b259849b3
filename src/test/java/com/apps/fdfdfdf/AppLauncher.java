package com.apps.fdfdfdf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here: launches the launcher activity as Android would, lets the main looper run,
 * prints the screen and its texts and saves a PNG of it. -Dpress=TEXT presses the view showing
 * TEXT and shows the next screen. Run with: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestSupport {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = settle(Robolectric.buildActivity(type, launch).setup().get());
        show(screen, "target/screen.png");
        String press = System.getProperty("press");
        if (press != null) {
            View button = findText(screen.getWindow().getDecorView(), press);
            if (button == null) {
                System.out.println("Nothing shows \"" + press + "\"");
                return;
            }
            button.performClick();
            show(settle(screen), "target/screen-2.png");
        }
    }

    /** Follows the screens that start one another until one stays. */
    private Activity settle(Activity screen) throws Exception {
        waitUntil(() -> true);
        Activity next = started();
        while (next != null) {
            screen = next;
            waitUntil(() -> true);
            next = started();
        }
        return screen;
    }

    private void show(Activity screen, String file) throws Exception {
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }

    /** The screen that was started last, created and resumed, or null. */
    private static Activity started() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
