/*
 * Drives a card-based driving menu that works by tap or by voice. onViewCreated gives every card
 * and the mic button one shared CardClickListener and starts a text-to-speech engine; that
 * listener calls back into the package-private methods here. A mic tap shows a timed dialog and
 * starts a SpeechRecognizer. Its results arrive in onResults, which restarts listening and opens
 * each screen whose keyword appears among the matches. The callbacks share tts, the command words,
 * speechIntent, speechRecognizer and progressDialog, and the lifecycle methods release or reset
 * them.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;

/**
 * The fragment is its own RecognitionListener; the callbacks with empty bodies ignore those
 * events.
 */
public class VoiceMenuFragment extends Fragment implements RecognitionListener {

    private CardView recordingCard;
    private CardView favoritesCard;
    private CardView statsCard;
    private CardView musicCard;
    private CardView mapCard;
    private CardView movieCard;
    private CardView routeCard;
    private CardView nearCard;
    private CardView travelHistoryCard;
    private ImageButton micButton;

    /**
     * Request code for video capture; onActivityResult and finishVideoRecording match on it, while
     * the picker uses 1.
     */
    private static int videoRequestCode = 200;
    /**
     * Media type passed to createVideoFile; any other value yields no file.
     */
    private static int videoMode = 2;
    /**
     * Words spoken before each action; they stay null until TtsInitListener succeeds.
     */
    String camcorderCommand;
    String favoritesCommand;
    String statsCommand;
    String musicCommand;
    String mapCommand;
    String movieCommand;
    String routeCommand;
    String nearCommand;
    String travelHistoryCommand;
    String homeCommand;
    /**
     * Set on each recordVideo call, and null when no file could be planned.
     */
    private Uri videoUri;

    /**
     * Replaced on every startListening call; onResults restarts it with speechIntent.
     */
    SpeechRecognizer speechRecognizer;
    Intent speechIntent;
    /**
     * Null whenever no listening dialog exists; the timeout task and the lifecycle methods check
     * for that.
     */
    ProgressDialog progressDialog;

    /**
     * Created in onViewCreated and shut down in onDestroyView; every spoken action reads it.
     */
    TextToSpeech tts;
    /**
     * One listener instance serves all ten views and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new CardClickListener(VoiceMenuFragment.this);

    public VoiceMenuFragment() {

    }

    public static Fragment newInstance() {
        VoiceMenuFragment fragment = new VoiceMenuFragment();
        // The instance survives configuration changes, so the recognizer and videoUri carry over,
        // but the dialog does not (see onConfigurationChanged), and tts goes with the view (see
        // onDestroyView).
        fragment.setRetainInstance(true);
        return fragment;
    }

    /**
     * Create a file Uri for saving an image or video
     */
    private static Uri videoFileUri(int type) {
        // createVideoFile returns null when the folder cannot be made or the type is not
        // videoMode; then there is no Uri, and the camera app keeps the clip where it chooses.
        File videoFile = createVideoFile(type);
        return videoFile == null ? null : Uri.fromFile(videoFile);
    }

    /**
     * Create a File for saving video
     */
    private static File createVideoFile(int type) {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        File videoFile = null;

        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), "DriveAssist Videos");
        // This location works best if you want the created images to be shared
        // between applications and persist after your app has been uninstalled.

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // This runs only after exists() returned false, so false from mkdirs means the folder
            // could not be made.
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (type == videoMode) {
            videoFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }

        return videoFile;
    }

    private void initTts() {
        // The engine starts asynchronously; its language and the command words are set later, in
        // TtsInitListener.
        tts = new TextToSpeech(getActivity().getApplicationContext(), new TtsInitListener(this));
    }

    final void startListening() {
        // Intent to listen to user vocal input
        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, "en");
        // Asks for at most one candidate, so onResults normally sees a single entry.
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE,getActivity().getPackageName());
        // A fresh recognizer per call; the one before it is destroyed, so onResults and onPause
        // act on the only one left.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getActivity().getApplicationContext());
        speechRecognizer.setRecognitionListener(this);
        speechRecognizer.startListening(speechIntent);
    }

    private void finishSpeechActivity() {
        // Finishes any activity this activity started for result with request code 0, then plays
        // the slide-out animation.
        getActivity().finishActivity(0);
        getActivity().overridePendingTransition(0, R.anim.push_out_right);
    }

    private void finishPickerActivity() {
        // Same as above for request code 1, the code that pickVideo and pickVideoAndOpen use.
        getActivity().finishActivity(1);
        getActivity().overridePendingTransition(0, R.anim.push_out_right);
    }

    /**
     * Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false for this
     * context, so the action bar treats the device as having no hardware menu key and shows its
     * overflow menu. Any failure, such as the field being absent, is printed and then ignored.
     */
    private void disableMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(getActivity());
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void showListeningDialog() {
        // Each call replaces progressDialog and starts a new Timer; the task is given its timer so
        // it can cancel it after its one run.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Listening.......");
        progressDialog.setCancelable(true);
        progressDialog.show();
        //After 5 seconds
        final Timer timer = new Timer();
        timer.schedule(new ListeningTimeoutTask(VoiceMenuFragment.this, timer), 5000);
    }

    /**
     * setClassName makes the intent explicit, so only that maps activity can take it. The spoken
     * word is travelHistoryCommand, and any activity started with request code 0 is finished
     * afterwards.
     */
    final void openDirections() {
        String directionsUrl = "https://www.google.co.in/maps/dir///";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(directionsUrl));
        tts.speak(travelHistoryCommand, TextToSpeech.QUEUE_FLUSH, null);
        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

        startActivity(i);
        getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
        Toast.makeText(getActivity(), R.string.gps_enable_cmd, Toast.LENGTH_SHORT).show();
        finishSpeechActivity();
    }

    /**
     * Speaks, opens Shortcut_activity, slides it in, then reminds the user about GPS with a short
     * toast.
     */
    final void openNearbyShortcuts() {
        Intent intent = new Intent(getActivity(), Shortcut_activity.class);
        tts.speak(nearCommand, TextToSpeech.QUEUE_FLUSH, null);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
        Toast.makeText(getActivity(), R.string.gps_enable_cmd, Toast.LENGTH_SHORT).show();
    }

    final void openRoute() {
        Intent intent = new Intent(getActivity(), Route_activity.class);
        tts.speak(routeCommand, TextToSpeech.QUEUE_FLUSH, null);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
        Toast.makeText(getActivity(), R.string.gps_enable_cmd, Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts a video picker under request code 1; onActivityResult opens the chosen item.
     */
    final void pickVideo() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        tts.speak(movieCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setType("video/*");
        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
        finishSpeechActivity();
    }

    final void openMapsSearch() {
        Intent i;
        // The long message toast shows before the map starts, and the GPS toast after it; the
        // method ends by finishing any camera activity still running.
        Toast.makeText(getActivity(), R.string.google_message, Toast.LENGTH_LONG).show();
        String googleMapsSearchUrl = "http://maps.google.com/maps?";
        i = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMapsSearchUrl));
        tts.speak(mapCommand, TextToSpeech.QUEUE_FLUSH, null);
        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        startActivity(i);
        getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
        Toast.makeText(getActivity(), R.string.gps_enable_cmd, Toast.LENGTH_SHORT).show();
        finishVideoRecording();
    }

    /**
     * Asks the camera app to record into videoUri at quality 1, the high setting, under
     * videoRequestCode; onActivityResult then reports the outcome.
     */
    final void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        tts.speak(camcorderCommand, TextToSpeech.QUEUE_FLUSH, null);
        videoUri = videoFileUri(videoMode);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        startActivityForResult(intent, videoRequestCode);
        getActivity().overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * This method and the voice variants below it mirror the card actions but add
     * FLAG_ACTIVITY_CLEAR_TOP and skip the animations and toasts. With CLEAR_TOP, if the target is
     * already in the task, the activities above it are closed and it is brought forward.
     */
    private void goHome() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        tts.speak(homeCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void pickVideoAndOpen() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        tts.speak(movieCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setType("video/*");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 1);
    }

    private void openMusicPlayer() {
        Intent intent = new Intent("android.intent.action.MUSIC_PLAYER");
        tts.speak(musicCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openCamcorder() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        tts.speak(camcorderCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openMap() {
        String googleMapsSearchUrl = "http://maps.google.com/maps?";
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMapsSearchUrl));
        tts.speak(mapCommand, TextToSpeech.QUEUE_FLUSH, null);
        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openNearby() {
        Intent intent = new Intent(getActivity(), Shortcut_activity.class);
        tts.speak(nearCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openStats() {
        Intent intent = new Intent(getActivity(), Stats_activity.class);
        tts.speak(statsCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openTravelHistory() {
        // The pattern has no format specifiers, so String.format ignores the trailing arguments
        // and returns the saddr address with no value after it.
        String homeLocation = String.format(Locale.ENGLISH, "http://maps.google.com/maps?saddr=", null, null, "Home Sweet Home", null, null, "Where the party is at");
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(homeLocation));
        tts.speak(travelHistoryCommand, TextToSpeech.QUEUE_FLUSH, null);
        i.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openRouteActivity() {
        Intent intent = new Intent(getActivity(), Route_activity.class);
        tts.speak(routeCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void openFavorites() {
        Intent intent = new Intent(getActivity(), Favorite_activity.class);
        tts.speak(favoritesCommand, TextToSpeech.QUEUE_FLUSH, null);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    public void finishVideoRecording() {
        // Finishes the camera activity started under videoRequestCode if it is still open;
        // openMapsSearch calls this as well as onActivityResult.
        getActivity().finishActivity(videoRequestCode);
        getActivity().overridePendingTransition(0, R.anim.push_out_right);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The two request-code checks are independent, so a code that matches neither is ignored.
        // This branch opens a picked video only on RESULT_OK with data.
        if (requestCode == 1) {
            if ((resultCode == Activity.RESULT_OK) && (data != null)) {
                Log.i("---------------------", data.getData().getEncodedPath());
                Intent intent = new Intent(Intent.ACTION_VIEW, null);
                intent.setType("video/*");
                // setData clears the type set just before it, so the viewer is chosen from the
                // picked Uri alone.
                intent.setData(data.getData());
                // If no viewer can be started, the user is told so; the picker is finished
                // either way.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(getActivity(), R.string.no_app, Toast.LENGTH_LONG).show();
                }
                finishPickerActivity();

            }
        }

        if (requestCode == videoRequestCode) {
            // if the result is captured

            if (resultCode == Activity.RESULT_OK) {
                // Video saved
                Toast.makeText(getActivity(), R.string.video_saved, Toast.LENGTH_SHORT).show();
                finishVideoRecording();
            } else if (resultCode == Activity.RESULT_CANCELED) {

                Toast.makeText(getActivity(), R.string.video_cancelled, Toast.LENGTH_LONG).show();
                finishVideoRecording();
            } else {
                // Video capture failed, advise user
                Toast.makeText(getActivity(), R.string.video_failed, Toast.LENGTH_LONG).show();
                finishVideoRecording();
            }

        }

    }

    @Override
    public void onBeginningOfSpeech() {

    }

    @Override
    public void onBufferReceived(byte[] buffer) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The dialog is closed and the reference cleared, so a later timeout or pause finds null
        // and skips it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The retained recognizer is released only when the fragment itself is destroyed, not on
        // each view.
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs on every view creation, before fragment_card_view is inflated; attachToRoot is
        // false because the framework adds the view to its container.
        disableMenuKey();
        return inflater.inflate(
                R.layout.fragment_card_view, container, false);
    }

    /**
     * The engine made in onViewCreated is released with the view; a recreated view makes a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tts.shutdown();
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onError(int error) {

        // No-match and network errors are spoken aloud, and any other code is only logged. Nothing
        // here restarts listening, so after an error recognition waits for the next mic tap.
        if (error == SpeechRecognizer.ERROR_NO_MATCH) {
            tts.speak("No Match Found", TextToSpeech.QUEUE_FLUSH, null);
        } else if (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT || error == SpeechRecognizer.ERROR_NETWORK) {
            tts.speak("Network Error, Please try again", TextToSpeech.QUEUE_FLUSH, null);
        } else {
            Log.d("error", String.valueOf(error));
        }

    }

    @Override
    public void onEvent(int eventType, Bundle params) {

    }

    @Override
    public void onPartialResults(Bundle partialResults) {

    }

    /**
     * Closes the dialog and stops listening while paused; cancel, unlike stopListening, delivers
     * no results. The recognizer object is kept for reuse.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (speechRecognizer != null) {
            speechRecognizer.cancel();
        }

    }

    @Override
    public void onReadyForSpeech(Bundle params) {

        Log.d("Speech", "onReadyForSpeech");
    }

    @Override
    public void onResults(Bundle results) {

        Log.d("Speech", "onResults");
        // Every candidate is logged first, then listening restarts with the same speechIntent
        // before any action runs.
        ArrayList<String> result = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        int i = 0;
        while (i < result.size()) {
            Log.d("Speech", "YOU SAID: "+result.get(i));
            i++;
        }
        //listen again to the user
        Log.d("Speech", "onResults: Start Listening");
        speechRecognizer.startListening(speechIntent);

        //start timer
        Log.d("Speech", "onResults: Start a timer");
        // A ListeningTimer is built with a 20000 ms total and a 150 ms tick, the two values a
        // CountDownTimer takes.
        CountDownTimer timer = new ListeningTimer(this, 20000, 150);
        timer.start();

        ArrayList<String> matches;
        // The same list is read again, so matches and result hold the same entries.
        matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // Each keyword check stands alone, so one list can fire more than one action. contains
        // matches whole strings only: "map" opens the map, while "route me please" triggers
        // nothing. The key here uses the spelling favourite, so favorites would not match.
        if (matches.contains("favourite")) {
            openFavorites();
        }
        //ROUTE_ME
        if (matches.contains("route me")) {
            openRouteActivity();
        }
        //TRAVEL_HISTORY
        if (matches.contains("travel history")) {
            openTravelHistory();
        }
        //STATS
        if (matches.contains("stats")) {
            openStats();
        }
        //NEAR
        if (matches.contains("near")) {
            openNearby();
        }
        //MAP
        if (matches.contains("map")) {
            openMap();
        }
        //CAMCORDER
        if (matches.contains("camcorder")) {
            openCamcorder();
        }
        //MUSIC
        if (matches.contains("music")) {
            openMusicPlayer();
        }
        //MOVIE
        if (matches.contains("movie")) {
            pickVideoAndOpen();
        }
        //HOME
        if(matches.contains("home")){
            goHome();
        }

    }


    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each id must exist in fragment_card_view, since every view is given a listener straight
        // away.
        recordingCard = (CardView) view.findViewById(R.id.recording);
        favoritesCard = (CardView) view.findViewById(R.id.card_view2);
        statsCard = (CardView) view.findViewById(R.id.card_view3);
        musicCard = (CardView) view.findViewById(R.id.card_view4);
        mapCard = (CardView) view.findViewById(R.id.card_view5);
        movieCard = (CardView) view.findViewById(R.id.card_view6);
        routeCard = (CardView) view.findViewById(R.id.card_view7);
        nearCard = (CardView) view.findViewById(R.id.card_view8);
        travelHistoryCard = (CardView) view.findViewById(R.id.card_view9);
        micButton = (ImageButton) view.findViewById(R.id.mic);

        recordingCard.setOnClickListener(clickListener);
        favoritesCard.setOnClickListener(clickListener);
        statsCard.setOnClickListener(clickListener);
        musicCard.setOnClickListener(clickListener);
        mapCard.setOnClickListener(clickListener);
        movieCard.setOnClickListener(clickListener);
        routeCard.setOnClickListener(clickListener);
        nearCard.setOnClickListener(clickListener);
        travelHistoryCard.setOnClickListener(clickListener);
        micButton.setOnClickListener(clickListener);

        initTts();
    }

}
