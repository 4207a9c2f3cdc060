/*
 * Routes taps on the voice menu's cards and its mic button to the fragment, choosing the action by
 * view id. Three cards are handled here: each builds an intent, speaks the fragment's command word
 * with QUEUE_FLUSH so any earlier speech is dropped, starts the screen and plays a slide-in
 * animation. The other ids hand off to fragment methods. The spoken words come from fields that
 * TtsInitListener fills once the engine starts. An id with no case falls through the switch and
 * does nothing.
 */
package com.dralerio.driveassist;

import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;

class CardClickListener implements View.OnClickListener {

        final VoiceMenuFragment fragment;

        CardClickListener(VoiceMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.recording:
                    fragment.recordVideo();
                    break;
                case R.id.card_view2:
                    Intent favoritesIntent = new Intent(fragment.getActivity(), Favorite_activity.class);
                    fragment.tts.speak(fragment.favoritesCommand, TextToSpeech.QUEUE_FLUSH, null);
                    fragment.startActivity(favoritesIntent);
                    // overridePendingTransition applies to the transition just requested, so it
                    // has to come straight after startActivity.
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
                    break;
                case R.id.card_view3:
                    Intent statsIntent = new Intent(fragment.getActivity(), Stats_activity.class);
                    fragment.tts.speak(fragment.statsCommand, TextToSpeech.QUEUE_FLUSH, null);
                    fragment.startActivity(statsIntent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
                    break;
                case R.id.card_view4:
                    // The intent names an action rather than a class, so whichever installed app
                    // handles that action opens.
                    Intent musicIntent = new Intent("android.intent.action.MUSIC_PLAYER");
                    fragment.tts.speak(fragment.musicCommand, TextToSpeech.QUEUE_FLUSH, null);
                    fragment.startActivity(musicIntent);
                    fragment.getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
                    break;
                case R.id.card_view6:
                    fragment.pickVideo();
                    break;
                case R.id.card_view5:
                    fragment.openMapsSearch();
                    break;
                case R.id.card_view9:
                    fragment.openDirections();
                    break;
                case R.id.mic:
                    // The dialog is shown before recognition starts; a timer task closes it five
                    // seconds later even if recognition is still running.
                    fragment.showListeningDialog();
                    fragment.startListening();
                    break;
                case R.id.card_view8:
                    fragment.openNearbyShortcuts();
                    break;
                case R.id.card_view7:
                    fragment.openRoute();
                    break;
            }
        }
    }
