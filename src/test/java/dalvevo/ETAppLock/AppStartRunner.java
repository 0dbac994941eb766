/*
 * Launches the app from its launcher intent under Robolectric with native graphics, and follows
 * the chain of started activities with follow. It then reports the screen that stays: its visible
 * texts are gathered by collectTexts and printed, and its window is rendered to a PNG.
 */
package dalvevo.ETAppLock;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import dalvevo.ETAppLock.main.BaseStartActivity;

/**
 * The start command (README): sends the launcher intent to BaseStartActivity as Android would,
 * follows the activities started until one stays, prints that screen's activity and visible
 * texts, and writes target/start-screen.png. Not part of the test suite (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartRunner {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // The explicit component is needed because follow reads the class name from it.
        intent.setClassName("dalvevo.ETAppLock", BaseStartActivity.class.getName());
        Activity activity = follow(intent);
        // Runs work the last activity posted, so the texts and drawing show its settled state.
        ShadowLooper.idleMainLooper();
        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        View decor = activity.getWindow().getDecorView();
        // An unmeasured window reports 0, and createBitmap rejects a size of 0, so 480x800 is used
        // then.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist for the
        // stream to open.
        File out = new File("target/start-screen.png");
        FileOutputStream stream = new FileOutputStream(out);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }

    /** Starts the activity of the intent, then each one it starts, until one stays open. */
    static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // At most 10 steps, so activities that keep starting each other still end; every followed
        // intent must name a component.
        for (int step = 0; step < 10 && intent != null; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent)
                    .setup();
            ShadowLooper.idleMainLooper();
            Activity started = controller.get();
            Intent next = Shadows.shadowOf(started).getNextStartedActivity();
            // Example: a screen that stays open starts one that finishes at once without starting
            // another, so the loop stops and returns the first. Had the first finished instead,
            // the second would become the result.
            if (activity != null && !activity.isFinishing() && started.isFinishing() && next == null) {
                break;
            }
            activity = started;
            intent = next;
            // A screen left open under the next one is paused and stopped, as when another
            // activity covers it.
            if (next != null && !started.isFinishing()) {
                controller.pause().stop();
            }
        }
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Texts are kept trimmed, with blank ones dropped, in depth-first layout order.
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
