/*
 * Restarts speech recognition when a countdown ends. It holds the VoiceMenuFragment whose
 * recognizer and intent it reuses, and all of its work happens in onFinish, since onTick does
 * nothing.
 */
package com.dralerio.driveassist;

import android.os.CountDownTimer;

/**
 * Started by onResults; when it runs out while the fragment is resumed, the recognizer is
 * cancelled and listening starts again with the same intent, so recognition goes on.
 */
class ListeningTimer extends CountDownTimer {

        final VoiceMenuFragment fragment;

        ListeningTimer(VoiceMenuFragment fragment, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.fragment = fragment;
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // A paused fragment has stopped listening and starts nothing until the mic is pressed.
            if (!fragment.isResumed()) {
                return;
            }
            // Cancelling first ends whatever session the recognizer is in, so startListening opens
            // a new one from an idle recognizer.
            fragment.speechRecognizer.cancel();
            fragment.speechRecognizer.startListening(fragment.speechIntent);
        }
    }
