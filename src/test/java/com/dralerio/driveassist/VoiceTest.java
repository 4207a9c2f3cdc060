/*
 * Drives VoiceMenuFragment through Robolectric's speech and text-to-speech shadows. Each test
 * launches MainActivity and clicks the mic, then feeds results or errors into the recognizer's
 * shadow and checks what was started or spoken. Time moves on the main looper with idleFor, which
 * fires the fragment's timers, and the After hook pauses the activity between tests.
 */
package com.dralerio.driveassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/** Jobs 18 and 19: voice commands from the mic, and the labels the cards speak. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /**
     * Gives null when the container holds no fragment; a fragment of another class there makes the
     * cast throw.
     */
    static VoiceMenuFragment fragment(MainActivity main) {
        return (VoiceMenuFragment) main.getFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Takes the newest SpeechRecognizer's shadow after the mic click as the one the fragment
     * listens with; its last intent is the one the click started.
     */
    static ShadowSpeechRecognizer listen(MainActivity main) {
        main.findViewById(R.id.mic).performClick();
        return shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
    }

    /**
     * Wraps one candidate under RESULTS_RECOGNITION as a recognizer would deliver it; the list
     * must be an ArrayList because putStringArrayList takes only that type.
     */
    static Bundle said(String phrase) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(phrase)));
        return results;
    }

    /** Leaves the main screen, whose onPause drops the listening dialog before its timer ends. */
    @After
    public void leaveTheScreen() {
        Launcher.controller.pause();
    }

    @Test
    public void micListensInEnglishBehindADialogThatClosesAfterFiveSeconds() throws Exception {
        MainActivity main = Launcher.launch();
        Intent listening = listen(main).getLastRecognizerIntent();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listening.getAction());
        assertEquals("en", listening.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE));
        assertEquals(1, listening.getIntExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 0));
        VoiceMenuFragment voice = fragment(main);
        assertTrue(voice.progressDialog.isShowing());
        // Four real seconds pass and the main looper runs what is due, yet the dialog must still
        // show; await then polls until the five-second close.
        Thread.sleep(4000);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(voice.progressDialog.isShowing());
        CardJobsTest.await(() -> !voice.progressDialog.isShowing());
    }

    @Test
    public void resultsRestartListeningAndAgainWhenTheTimerFinishes() throws Exception {
        MainActivity main = Launcher.launch();
        ShadowSpeechRecognizer recognizer = listen(main);
        VoiceMenuFragment voice = fragment(main);
        // A fresh object lets assertSame prove that a result restarts listening with the
        // fragment's current speechIntent, not an earlier one.
        voice.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        recognizer.triggerOnResults(said("hello"));
        assertSame(voice.speechIntent, recognizer.getLastRecognizerIntent());
        assertNull("a phrase that matches nothing starts nothing", shadowOf(main).getNextStartedActivity());

        voice.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Nothing restarts by 19 seconds and a restart has happened by 21, so the timer fires
        // between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertFalse(voice.speechIntent == recognizer.getLastRecognizerIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(voice.speechIntent, recognizer.getLastRecognizerIntent());

        // A paused screen has stopped listening, and its timer starts nothing.
        recognizer.triggerOnResults(said("hello"));
        Launcher.controller.pause();
        voice.speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // The same 21 seconds that restarted listening above now leave the last intent unchanged.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(voice.speechIntent == recognizer.getLastRecognizerIntent());
    }

    @Test
    public void eachPhraseOpensItsTarget() throws Exception {
        MainActivity main = Launcher.launch();
        ShadowSpeechRecognizer recognizer = listen(main);
        // Each row pairs a phrase with the expected target, which is a class name for explicit
        // intents and an action otherwise.
        String[][] phrases = {
                {"favourite", Favorite_activity.class.getName()},
                {"route me", Route_activity.class.getName()},
                {"travel history", "com.google.android.maps.MapsActivity"},
                {"stats", Stats_activity.class.getName()},
                {"near", Shortcut_activity.class.getName()},
                {"map", "com.google.android.maps.MapsActivity"},
                {"camcorder", MediaStore.ACTION_VIDEO_CAPTURE},
                {"music", "android.intent.action.MUSIC_PLAYER"},
                {"movie", Intent.ACTION_PICK},
                {"home", MainActivity.class.getName()},
        };
        for (String[] phrase : phrases) {
            recognizer.triggerOnResults(said(phrase[0]));
            // getNextStartedActivity removes what it returns, so each phrase is checked only
            // against what it started; a phrase that starts nothing gives null and fails here.
            Intent started = shadowOf(main).getNextStartedActivity();
            // For example, stats yields Stats_activity's class name through its component, while
            // camcorder has no component and yields ACTION_VIDEO_CAPTURE.
            String target = started.getComponent() != null ? started.getComponent().getClassName() : started.getAction();
            assertEquals(phrase[0], phrase[1], target);
            // The mask keeps only the CLEAR_TOP bit, so other flags don't matter: the bit gives
            // the flag's value when set and zero when unset.
            assertEquals(phrase[0], Intent.FLAG_ACTIVITY_CLEAR_TOP, started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
    }

    @Test
    public void noMatchAndNetworkErrorsAreSpoken() throws Exception {
        MainActivity main = Launcher.launch();
        ShadowSpeechRecognizer recognizer = listen(main);
        ShadowTextToSpeech tts = shadowOf(fragment(main).tts);
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals("No Match Found", tts.getLastSpokenText());
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NETWORK_TIMEOUT);
        assertEquals("Network Error, Please try again", tts.getLastSpokenText());
        // Clearing first lets assertNull prove that ERROR_AUDIO speaks nothing, rather than
        // finding the network message left behind.
        tts.clearLastSpokenText();
        recognizer.triggerOnError(SpeechRecognizer.ERROR_AUDIO);
        assertNull(tts.getLastSpokenText());
    }

    @Test
    public void aCardSpeaksItsLabelOnceTheEngineIsReady() throws Exception {
        MainActivity main = Launcher.launch();
        ShadowTextToSpeech tts = shadowOf(fragment(main).tts);
        // The language is already US English right after launch, before any card is tapped.
        assertEquals(Locale.US, tts.getCurrentLanguage());
        main.findViewById(R.id.card_view2).performClick();
        assertEquals("FAVORITES", tts.getLastSpokenText());
    }
}
