/*
 * Runs the app once inside Robolectric against the stub back end and records the screen it settles
 * on. When an account property is given, it seeds saved credentials before MainActivity starts. It
 * waits for start-up to finish, and if MainActivity closed itself it follows the one activity it
 * started. The resulting window is laid out at a fixed 480 by 800, drawn into a bitmap saved as
 * PNG, and its shown texts are written one per line after the activity's class name. Stub.start
 * must come first, because it sets the proxy and reloads the seed data the app reads.
 */
package com.dorvator.fc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvator.fc.common.utils.SPUtils;
import com.dorvator.fc.module.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches MainActivity against the stub server (optionally as an
 * account signed in before: -Daccount=... -Dpassword=...) and writes what the screen shows to
 * target/start/ (screen.txt: the activity and its visible texts; screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Stub.start();
        String account = System.getProperty("account", "");
        if (!account.isEmpty()) {
            // These are the same three saved values Stub.startSignedIn writes, so MainActivity
            // tries its auto-login. Without the account property nothing is written and the run
            // shows the never-signed-in path.
            SPUtils.put("FirstLogin", true);
            SPUtils.put("account", account);
            SPUtils.put("pwd", System.getProperty("password", ""));
        }
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Start-up counts as settled once MainActivity is finishing (it handed off to another
        // screen) or a login has set the app's user; await fails after ten seconds otherwise.
        Stub.await(() -> main.isFinishing() || MyApplication.getInstance().user != null);
        Activity activity = main;
        // The pause and the always-true await let late background callbacks arrive, then drain the
        // main looper once more before anything is captured.
        Thread.sleep(1000);
        Stub.await(() -> true);
        android.content.Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // Only one hop is followed, and only when the current activity is finishing; a screen
        // started by a MainActivity that stays open is not captured.
        if (activity.isFinishing() && next != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, next).setup().get();
            Stub.await(() -> true);
        }
        File dir = new File("target/start");
        dir.mkdirs();
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly the bitmap's size makes the draw fill the whole
        // image.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter out = new PrintWriter(new File(dir, "screen.txt"), "UTF-8")) {
            out.println("activity: " + activity.getClass().getName());
            texts(root, out);
        }
        System.out.println("screen written to " + dir.getAbsolutePath() + " (" + activity.getClass().getSimpleName() + ")");
    }

    private static void texts(View view, PrintWriter out) {
        // isShown also checks every ancestor, so a hidden subtree is cut off at its root and none
        // of its texts are written; empty TextViews are skipped as well.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
