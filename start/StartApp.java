/*
 * Walks a fixed path through the app and captures each screen on the way. start drives the walk:
 * launch the dispatcher, follow to the activity it opens, tap the first Browse row, then tap tabs
 * and views looked up by resource name. After each step it calls show, which settles first, then
 * dumps the visible text of the window and of any showing dialog, and writes PNGs. settle
 * alternates advancing the main looper with real sleeps, so answers from the server's own thread
 * can reach the app. The screen counter orders the output files.
 */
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import com.norrovel.dating.lib.app.ToolbarActivity;
import com.norrovel.dating.lib.widget.WordImageView;

import dating.hookup.apps.DispatcherActivity;
import stubs.server.StubServer;

/**
 * The app's start, with Robolectric as its host: runs the stub backend, launches the launcher
 * activity, follows the activities it starts, and prints each screen's visible text and saves it
 * as target/screens/NN-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {
    /**
     * Numbers captures in the order show is called: the first is 00-DispatcherActivity, the next
     * 01-… and so on.
     */
    private int screen = 0;

    @Test
    public void start() throws Exception {
        // Uses the same port as ServerTestBase.
        StubServer server = new StubServer(8765);
        server.start();
        // The finally stops the server even when a step throws.
        try {
            Activity activity = Robolectric.buildActivity(DispatcherActivity.class).setup().get();
            show(activity);
            activity = follow(activity);
            // a profile from the Browse list
            ViewGroup list = (ViewGroup) view(activity, "mRecyclerView");
            // Taps the first child that holds a cv_root view and skips rows without one. If no row
            // has it, nothing is tapped and the follow below fails with "started nothing".
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i).findViewById(activity.getResources().getIdentifier("cv_root", "id", activity.getPackageName()));
                if (row != null) {
                    row.performClick();
                    break;
                }
            }
            // The profile screen is shown but not kept: the later taps still go to the activity in
            // the variable, the one first followed.
            follow(activity);
            settle(1000);
            // the Spark tab, its Start, and the first card of the round
            ((ToolbarActivity) activity).getTab(2).performClick();
            show(activity);
            settle(1000);
            view(activity, "linearlayout_top").performClick();
            show(activity);
            settle(1000);
            view(activity, "main_item_moments").performClick();
            show(activity);
            // the gallery of the first moment's pictures
            ((ViewGroup) view(activity, "vpAlbum")).getChildAt(0).performClick();
            show(activity);
        } finally {
            server.stop();
        }
    }

    private static View view(Activity activity, String id) {
        // getIdentifier gives 0 for a name the package lacks, so no view is found and callers get
        // null.
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** Starts the activity the given one asked for, as the system would, and shows it. */
    private Activity follow(Activity from) throws Exception {
        Intent next = null;
        // settle(20) runs its loop twice (waited 0 and 20), so each try costs about 40 ms. 200
        // tries give the next start roughly 8 s to appear.
        for (int i = 0; i < 200 && next == null; i++) {
            settle(20);
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException(from.getClass().getSimpleName() + " started nothing");
        }
        // Creates whichever class the intent names, with that intent, and setup takes it to
        // resumed and visible, as the system would.
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws IOException {
        // The wait comes first, so network answers and layout are in place before the screen is
        // read and drawn.
        settle(1500);
        String name = String.format("%02d-%s", screen++, activity.getClass().getSimpleName());
        StringBuilder text = new StringBuilder();
        View root = activity.getWindow().getDecorView();
        collect(root, text);
        // Only the latest dialog is looked at, and only while it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (dialogRoot != null) {
            text.append("  [dialog]\n");
            collect(dialogRoot, text);
        }
        System.out.println("=== Screen " + name + "\n" + text);
        // The window and the dialog are drawn from their own decor views, so a dialog goes to a
        // separate "-dialog" file.
        save(root, name);
        if (dialogRoot != null) {
            save(dialogRoot, name + "-dialog");
        }
    }

    private static void save(View view, String name) throws IOException {
        File dir = new File("target/screens");
        dir.mkdirs();
        // Takes the view's laid-out size; a width or height of 0 makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder text) {
        // A view that is not VISIBLE skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // The checks run in order: non-empty text wins over a hint, a TextView with neither prints
        // nothing, and a WordImageView prints its content description in brackets.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append("  ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            text.append("  ").append(((TextView) view).getHint()).append(" (hint)\n");
        } else if (view instanceof WordImageView) {
            text.append("  [").append(view.getContentDescription()).append("]\n");
        }
        // Children are visited depth-first in index order, so printed lines follow the view tree.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Lets the main thread run and the backend answer, for about the given time. */
    private static void settle(long millis) {
        // Runs millis/20 + 1 steps, e.g. 1500 gives 76. Each step moves the looper clock by 20 ms
        // and then sleeps 20 ms of real time, so the server can answer.
        for (long waited = 0; waited <= millis; waited += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Turns interruption into an unchecked exception, which ends the run.
                throw new IllegalStateException(e);
            }
        }
    }
}
