/*
 * Finishes text-to-speech setup once the engine reports its status. Unless the status is ERROR, it
 * sets US English and fills the fragment's command words, which the card and voice handlers later
 * speak as they act. On ERROR nothing is set, so the command fields keep whatever values they held
 * before. The words are fixed English strings whatever language the app is set to.
 */
package com.dralerio.driveassist;

import android.speech.tts.TextToSpeech;

import java.util.Locale;

class TtsInitListener implements TextToSpeech.OnInitListener {

        final VoiceMenuFragment fragment;

        TtsInitListener(VoiceMenuFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onInit(int status) {
            if (status != TextToSpeech.ERROR) {
                fragment.tts.setLanguage(Locale.US);
                fragment.camcorderCommand = "CAMCORDER";
                fragment.favoritesCommand = "FAVORITES";
                fragment.statsCommand = "STATS";
                fragment.musicCommand = "MUSIC";
                fragment.mapCommand = "MAP";
                fragment.movieCommand = "MOVIE";
                fragment.routeCommand = "ROUTE ME";
                fragment.nearCommand = "NEAR";
                fragment.travelHistoryCommand = "TRAVEL HISTORY";
                fragment.homeCommand = "HOME";
            }
        }
    }
