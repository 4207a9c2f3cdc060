/*
 * Test helpers that start the app the way a device would. launch grants the manifest's
 * permissions, opens the launcher activity through open and completes the speech engine's
 * start-up. It keeps the controller in a static field that tests later use to recreate, pause or
 * destroy the main screen. open resolves any intent to its activity class through the package
 * manager, and visibleTexts walks a view tree collecting the texts on screen.
 */
package com.dralerio.driveassist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.List;

/** Starts the app as Android does: the launcher intent resolved from the manifest. */
final class Launcher {
    /** The last started MainActivity's controller, so a test can leave the screen as a user does. */
    static ActivityController<? extends Activity> controller;

    private Launcher() {
    }

    static MainActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A target-22 app gets the manifest's permissions when it is installed.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // controller is replaced on every launch, so it always refers to the most recent main
        // screen.
        controller = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        MainActivity main = (MainActivity) controller.get();
        // The phone's speech engine reports ready soon after the start; Robolectric's waits to be told.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return main;
    }

    /** Starts the activity that the package manager resolves the intent to, as Android does. */
    static ActivityController<? extends Activity> open(Intent intent) throws ClassNotFoundException {
        // The class comes from the activity the manifest declares for the intent, so an intent
        // that no activity handles fails here with an exception.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        // setup drives the new activity through create, start, resume and visible, leaving it as a
        // user would see it.
        return Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
    }

    /** The texts a person sees, in layout order. */
    static void visibleTexts(View view, List<String> out) {
        // isShown is false when the view or any ancestor is hidden, so a hidden view's whole
        // subtree is skipped without recursing.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so only views showing something are collected.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), out);
            }
        }
    }
}
