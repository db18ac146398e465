/*
 * Test helpers. launch reads the package's launch intent and builds the activity class it names
 * through Robolectric's setup. click presses a dialog button and then runs the main looper's
 * queued work, so the click's effects are finished before any assertion. texts collects the
 * visible non-empty TextView texts, depth first.
 */
package com.quavofen.blrcommon;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Starts the app as Android's launcher does: the activity of the manifest's launcher entry. */
public class AppLauncher {
    @SuppressWarnings("unchecked")
    public static ActivityController<MainActivity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch entry rather than being written in the test;
        // if that class isn't MainActivity, get() fails with a ClassCastException at the caller.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);

        return (ActivityController<MainActivity>) Robolectric.buildActivity(launcher, intent).setup();
    }

    public static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Without idling, work the click posts to the main thread would not yet have run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under view, in screen order. */
    public static List<String> texts(View view) {
        List<String> result = new ArrayList<>();

        // Buttons are TextViews too, so their labels count. A TextView with empty text adds
        // nothing, and children of a hidden group aren't shown, so they add nothing either.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }

        return result;
    }
}
