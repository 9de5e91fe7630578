/*
 * Drives the app inside Robolectric as a stack of activity controllers. launch resolves and opens
 * the launcher screen, then for each tap acts on the top screen. It pushes any screen the tap
 * started, or pops the screen if it finished, and prints the visible text after running the main
 * looper. open pauses and stops the old top before pushing, like a real back stack, so the top is
 * always the screen on show.
 */
package com.altenex.android.cricketscorboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The start: opens the app as the phone would, from the manifest's launcher activity, prints each
 * screen and follows the taps given in -Dtaps (row numbers, view id names, or "wait"). Its name
 * keeps it out of plain "mvn test"; run.sh runs it beside the stubs/ service.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /**
     * Push and peek work at the head, so the head is the visible screen and the launcher screen
     * stays at the bottom.
     */
    Deque<ActivityController<? extends Activity>> mScreens = new ArrayDeque<>();

    @Test
    public void launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving through the package manager opens whatever activity the manifest marks as
        // launcher, instead of a fixed class.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        open(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
        show("start", 3000);

        // An unset or blank property splits into one empty string, which is skipped. For example,
        // "2 btn_x wait" taps list row 2, clicks the view named btn_x, and then only waits.
        for (String tap : System.getProperty("taps", "").trim().split("\\s+")) {
            if (tap.isEmpty()) {
                continue;
            }
            Activity screen = mScreens.peek().get();
            if (tap.equals("wait")) {
                // "wait" performs no action; it just runs the looper for ten seconds and prints,
                // which gives slower answers time to land.
                show(tap, 10000);
                continue;
            }
            if (tap.matches("\\d+")) {
                ListView list = firstList(screen.findViewById(android.R.id.content));
                int row = Integer.parseInt(tap);
                // The row number serves as both position and id; the list is the first one found
                // on the screen.
                list.performItemClick(null, row, row);
            } else {
                screen.findViewById(screen.getResources().getIdentifier(tap, "id", screen.getPackageName())).performClick();
            }
            // A started screen takes priority: if a tap both starts a screen and finishes the
            // current one, the new screen is pushed and the old one stays on the stack.
            Intent started = shadowOf(screen).getNextStartedActivity();
            if (started != null) {
                open(started);
            } else if (screen.isFinishing()) {
                // Destroys the finished screen, then brings the one beneath back through restart
                // and resume, as returning to it would.
                mScreens.pop().pause().stop().destroy();
                mScreens.peek().restart().resume();
            }
            show(tap, 3000);
        }
    }

    @SuppressWarnings("unchecked")
    void open(Intent intent) throws ClassNotFoundException {
        // Only the component's class name is used to pick the activity; the intent is still passed
        // on so the screen sees its extras.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!mScreens.isEmpty()) {
            mScreens.peek().pause().stop();
        }
        mScreens.push(Robolectric.buildActivity(type, intent).setup());
    }

    /** Runs the main looper for the given time, so that AQuery's answers arrive, then prints. */
    void show(String step, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // The loop always runs the full time, even once everything has settled, so each step costs
        // at least its millis.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Activity screen = mScreens.peek().get();
        System.out.println("\n=== after " + step + ": " + screen.getClass().getSimpleName() + " ===");
        List<String> lines = new ArrayList<>();
        collect(screen.findViewById(android.R.id.content), lines);
        for (String line : lines) {
            System.out.println(line);
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Skips hidden views and everything under them. A non-empty TextView adds its text as one
     * line, and each adapter row of a ListView becomes one line with its cells joined by " | ",
     * for example "  [0] a | b".
     */
    static void collect(View view, List<String> lines) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            lines.add(((TextView) view).getText().toString());
        } else if (view instanceof ListView && ((ListView) view).getAdapter() != null) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                List<String> cells = new ArrayList<>();
                // Rows are built fresh from the adapter with no recycled view, so rows scrolled
                // out of sight are printed too.
                collect(list.getAdapter().getView(i, null, list), cells);
                lines.add("  [" + i + "] " + String.join(" | ", cells));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), lines);
            }
        }
    }

    /**
     * Searches depth-first, children in order, so the first ListView in layout order is returned,
     * or null if there is none.
     */
    static ListView firstList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = firstList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
