package com.cyrabex.lecturers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command: launches the manifest's launcher activity under Robolectric (the app's host
 * here) with the backend replacement running (see TestApp), prints the texts of the visible screen
 * and its open dialog, and writes a PNG of each to target/screens/. Surefire's default includes
 * skip it (no "Test" in the name); run it with
 *   mvn -q test -Dtest=AppLauncher [-Dclicks=id1,id2,...]
 * -Dclicks: view id names clicked in order, in the open dialog first, then on the screen; a click
 * that starts an activity moves to it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        Activity activity = follow(start(launch));
        int step = 0;
        show(activity, step);
        for (String idName : System.getProperty("clicks", "").split(",")) {
            if (idName.trim().isEmpty()) continue;
            int id = app.getResources().getIdentifier(idName.trim(), "id", app.getPackageName());
            View v = null;
            for (View root : roots(activity)) {
                v = id == 0 ? null : root.findViewById(id);
                if (v != null) break;
            }
            if (v == null) throw new AssertionError("no view with id '" + idName + "' on " + activity);
            System.out.println("== click " + idName);
            v.performClick();
            idle();
            activity = follow(activity);
            show(activity, ++step);
        }
    }

    /** Moves on through every activity started since the last look (the launcher finishes itself). */
    private static Activity follow(Activity activity) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("  (started outside the app: " + next + ")");
                continue;
            }
            activity = start(next);
        }
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> cls =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Lets replies from the backend replacement reach the main looper, with the screen's clock
     * moving on one second as a person looks at it.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<View> roots(Activity activity) {
        List<View> roots = new ArrayList<>();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void show(Activity activity, int step) throws Exception {
        System.out.println("== screen " + step + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        int n = 0;
        for (View root : roots(activity)) {
            boolean isDialog = root != activity.getWindow().getDecorView();
            if (isDialog) System.out.println("  -- dialog");
            printTexts(root, isDialog ? "    " : "  ");
            if (root.getWidth() == 0 || root.getHeight() == 0) continue;
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            File png = new File(dir, step + "-" + (n++) + "-" + activity.getClass().getSimpleName()
                    + (isDialog ? "-dialog" : "") + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screenshot: " + png.getPath() + ")");
        }
    }

    private static void printTexts(View v, String indent) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            String idName = "";
            if (v.getId() != View.NO_ID) {
                try {
                    idName = " [" + v.getResources().getResourceEntryName(v.getId()) + "]";
                } catch (RuntimeException ignored) {
                    // an id from outside the app's resources
                }
            }
            if (t != null && t.length() > 0) {
                System.out.println(indent + v.getClass().getSimpleName() + idName + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i), indent);
        }
    }
}
