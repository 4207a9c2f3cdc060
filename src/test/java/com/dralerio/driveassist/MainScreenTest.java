/*
 * Robolectric tests for the main screen and the screens its options menu opens. next and fromMenu
 * turn the intent an activity started into a running activity of the expected class, and cards
 * counts the CardViews in a view tree. Each test then drives a screen through clicks, menu items,
 * lifecycle steps or back presses. It checks the intents, toasts, dialogs, saved preferences and
 * held or released resources that result.
 */
package com.dralerio.driveassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.CardView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ActivityChooserModel;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ShareActionProvider;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Jobs 1 to 7: the main screen and what its menu opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static <T extends Activity> T next(Activity from, Class<T> type) {
        // The queued for-result start is also discarded, so later checks on the same activity see
        // a clean queue. The class is asserted before the target is built and set up.
        Intent intent = shadowOf(from).getNextStartedActivity();
        shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app and opens the screen that a main menu item starts. */
    static <T extends Activity> T fromMenu(int item, Class<T> type) throws Exception {
        MainActivity main = Launcher.launch();
        shadowOf(main).clickMenuItem(item);
        return next(main, type);
    }

    static List<CardView> cards(View view, List<CardView> out) {
        // Recursion stops at a CardView instead of looking inside it, so nested cards are not
        // counted, and out is returned so a call can be used inline.
        if (view instanceof CardView) {
            out.add((CardView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cards(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    @Test
    public void startShowsTheCardsAndTheMicAndKeepsTheScreenOn() throws Exception {
        MainActivity main = Launcher.launch();
        assertEquals("DriveAssist", main.getTitle().toString());
        View root = main.findViewById(R.id.container);
        assertEquals(9, cards(root, new ArrayList<>()).size());
        assertTrue(main.findViewById(R.id.mic).isShown());
        // The wake lock taken at start keeps the screen on while the app is open.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    /** A rotation releases the old screen's lock and speech engine; closing the screen, the recognizer. */
    @Test
    public void recreatingOrClosingTheMainScreenReleasesWhatItHeld() throws Exception {
        MainActivity main = Launcher.launch();
        PowerManager.WakeLock screenLock = ShadowPowerManager.getLatestWakeLock();
        TextToSpeech speech = VoiceTest.fragment(main).tts;
        ShadowSpeechRecognizer first = VoiceTest.listen(main);
        // Starting a second recognition destroys the first recognizer, so only one is alive at a
        // time.
        ShadowSpeechRecognizer second = VoiceTest.listen(main);
        assertTrue(first.isDestroyed());

        // Recreating does what a rotation does: the old lock is released and a new one held, and
        // the old speech engine is shut down. The live recognizer survives and is destroyed only
        // when the screen itself is destroyed, which also releases the newer lock.
        Launcher.controller.recreate();
        assertFalse(screenLock.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(shadowOf(speech).isShutdown());
        assertFalse(second.isDestroyed());
        Launcher.controller.pause().stop().destroy();
        assertTrue(second.isDestroyed());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        MainActivity main = Launcher.launch();
        // The first press only toasts the exit message, and a second press made right after
        // finishes the activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.exit_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void shareHandsTheInvitationToTheShareProvider() throws Exception {
        MainActivity main = Launcher.launch();
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_item_share));
        // The share provider keeps its intent in the chooser model for its default history file,
        // which is where the test reads it back.
        Intent share = ActivityChooserModel.get(main, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Please try the Drive Assist App"));
    }

    @Test
    public void aboutClosesByItsButtonAndConsumesOnlyItsSettingsItem() throws Exception {
        Alert_activity about = fromMenu(R.id.action_check_about, Alert_activity.class);
        // clickMenuItem reports whether the screen handled the item: the settings item is consumed
        // and export is not.
        assertTrue(shadowOf(about).clickMenuItem(R.id.action_settings));
        assertFalse(shadowOf(about).clickMenuItem(R.id.action_export));
        about.findViewById(R.id.button).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void feedbackChecksBothFieldsThenMailsIt() throws Exception {
        Feedback_activity feedback = fromMenu(R.id.action_feedback, Feedback_activity.class);
        View done = feedback.findViewById(R.id.done_item);

        // The empty form fails on the name first, and the feedback field gets no error until the
        // name is filled.
        done.performClick();
        assertEquals(feedback.getString(R.string.enter_name), feedback.nameField.getError().toString());
        assertNull(feedback.feedbackField.getError());
        // Touching the name field clears its error.
        feedback.nameField.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertNull(feedback.nameField.getError());

        feedback.nameField.setText("Asha");
        done.performClick();
        assertEquals(feedback.getString(R.string.type_feedback), feedback.feedbackField.getError().toString());
        assertNull(shadowOf(feedback).getNextStartedActivity());
        // A single typed character clears the feedback error through the text watcher.
        feedback.feedbackField.setText("G");
        assertNull(feedback.feedbackField.getError());

        feedback.feedbackField.setText("Great app");
        done.performClick();
        // With both fields filled, a send-to mail intent carries the name as subject and the
        // feedback as body, and both fields are emptied afterwards.
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:marketing@mail.example", mail.getDataString());
        assertEquals("Asha", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Great app", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("", feedback.nameField.getText().toString());
        assertEquals("", feedback.feedbackField.getText().toString());
    }

    @Test
    public void feedbackMenuResetsTheFormAndUpCloses() throws Exception {
        Feedback_activity feedback = fromMenu(R.id.action_feedback, Feedback_activity.class);
        feedback.nameField.setText("Asha");
        feedback.nameField.setError("x");
        feedback.feedbackField.setText("Great app");
        // Picking done from the options panel resets the form: both texts and the name error are
        // cleared. The home item then finishes the screen.
        feedback.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.done_item, 0);
        assertEquals("", feedback.nameField.getText().toString());
        assertEquals("", feedback.feedbackField.getText().toString());
        assertNull(feedback.nameField.getError());
        shadowOf(feedback).clickMenuItem(android.R.id.home);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void languageChoiceIsSavedAndEveryScreenFollowsIt() throws Exception {
        LanguagePref language = fromMenu(R.id.action_check_language, LanguagePref.class);
        assertTrue(((RadioButton) language.findViewById(R.id.eng)).isChecked());
        assertEquals("English", ((TextView) language.findViewById(R.id.eng)).getText().toString());

        // Picking the second radio button saves its index 1 and the language code ml in two
        // preference files, then restarts the main screen with CLEAR_TOP.
        language.findViewById(R.id.mal).performClick();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1, app.getSharedPreferences("MY_SHARED_PREF", 0).getInt("SAVED_RADIO_BUTTON_INDEX", -1));
        assertEquals("ml", app.getSharedPreferences("CommonPrefs", 0).getString("Language", ""));
        Intent back = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // Masking checks that the flag is set, whatever other flags the intent has.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A main screen built from that intent and a fresh route screen must both show the strings
        // of the saved language.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        List<String> texts = new ArrayList<>();
        Launcher.visibleTexts(again.getWindow().getDecorView(), texts);
        assertTrue(texts.toString(), texts.contains("റെക്കോർഡ്"));
        Route_activity route = Robolectric.buildActivity(Route_activity.class).setup().get();
        assertEquals("വഴി കാണിക്കുക", route.getTitle().toString());

        // A reopened language screen restores the checked button from the saved index.
        LanguagePref reopened = Robolectric.buildActivity(LanguagePref.class).setup().get();
        assertTrue(((RadioButton) reopened.findViewById(R.id.mal)).isChecked());
    }

    @Test
    public void themeChoiceIsWhatMainActivityReads() throws Exception {
        // Restricted to the app's package, this settings action resolves to Theme_activity.
        Intent settings = new Intent(Intent.ACTION_APPLICATION_PREFERENCES)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Theme_activity theme = (Theme_activity) Launcher.open(settings).get();
        ListView list = theme.getListView();
        shadowOf(list).performItemClick(0);
        // Idling after each click lets the list dialog appear and then lets the choice be saved.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickOnItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing the third entry stores 3 under list_preference, and a newly launched main
        // screen reads it into listPreferenceValue, fetched here by reflection.
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(theme).getString("list_preference", null));
        MainActivity main = Launcher.launch();
        assertEquals(3, (int) ReflectionHelpers.getField(main, "listPreferenceValue"));
    }
}
