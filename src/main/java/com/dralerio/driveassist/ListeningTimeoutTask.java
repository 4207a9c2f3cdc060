/*
 * Runs once from a Timer: it closes the fragment's listening dialog if it is still on screen, then
 * cancels its own timer so that timer's thread ends.
 */
package com.dralerio.driveassist;

import java.util.Timer;
import java.util.TimerTask;

class ListeningTimeoutTask extends TimerTask {

        final VoiceMenuFragment fragment;
        final Timer timer;

        ListeningTimeoutTask(VoiceMenuFragment fragment, Timer timer) {
            this.fragment = fragment;
            this.timer = timer;
        }

        @Override
        public void run() {
            // The dialog is null after onPause or a configuration change, so the reference is
            // checked before isShowing.
            if (fragment.progressDialog != null
                    && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            // Stop the timer
            timer.cancel();
        }
    }
