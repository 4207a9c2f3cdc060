/*
 * Robolectric tests for the main screen's cards and the screens they open. Each test launches the
 * app through Launcher, clicks a card, and checks the intent it starts, the screen it opens or the
 * toasts it shows. openCard and MainScreenTest.next turn a started intent into a running activity.
 * The feed tests run a local HTTP server and point the JVM's HTTP proxy at it, while await drives
 * the main looper so AsyncTask results and toasts get delivered.
 */
package com.dralerio.driveassist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/** Jobs 8 to 17: each card of the main screen, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {

    /**
     * Package of the maps app that the map, route, travel and nearby intents must target.
     */
    private static final String MAPS = "com.google.android.apps.maps";

    /**
     * A single ACTION_DOWN at (1,1) is enough to fire a view's touch listener without a full
     * gesture.
     */
    static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** Runs the main looper until the condition holds, while background tasks go on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds, before the final assertion fails the
        // test. Idling the main looper each round lets onPostExecute and anything else posted back
        // by background work run.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Returns the intent the card started, or null if it started none, so a test can check the
     * target without opening the screen.
     */
    static Intent clickCard(MainActivity main, int card) {
        main.findViewById(card).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The phone's media provider, which Android asks to scan a file:// capture output of a target-22
     * app; this one answers with the Uri of the file it was asked to scan.
     */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Bundle call(String authority, String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        /**
         * Every other provider method returns an empty value, so only call matters to the tests,
         * and onCreate returns true so the provider counts as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void recordingAsksForAVideoFileAndReportsHowTheCaptureEnded() throws Exception {
        // Registered before the app starts, so the provider is in place whenever a capture output
        // is scanned.
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MainActivity main = Launcher.launch();
        // The clips' folder can't be made (its name leads into a plain file): the camera app keeps the clip.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File plain = new File(dcim, "plain");
        assertTrue(plain.createNewFile());
        // The link points beneath plain, a regular file, so nothing can ever be created at the
        // folder's path.
        Path folder = Files.createSymbolicLink(new File(dcim, "DriveAssist Videos").toPath(), new File(plain, "videos").toPath());
        main.findViewById(R.id.recording).performClick();
        // With the folder unusable, the capture intent carries no EXTRA_OUTPUT at all.
        assertNull(shadowOf(main).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // Removing the link lets the second click create the real folder and name a file in it.
        Files.delete(folder);

        main.findViewById(R.id.recording).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // The capture is started for result with request code 200 and video quality 1, the higher
        // of the two quality values MediaStore defines.
        assertEquals(200, capture.requestCode);
        assertEquals(1, capture.intent.getIntExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0));
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The name is VID_, eight digits, an underscore, six digits and .mp4. The actual path is
        // the failure message, so a mismatch shows what was built.
        assertTrue(output.getPath(), output.getPath().matches(".*/DCIM/DriveAssist Videos/VID_\\d{8}_\\d{6}\\.mp4"));

        // The same request is answered three times to reach each result branch: RESULT_OK gives
        // the saved toast, RESULT_CANCELED the cancelled one, and RESULT_FIRST_USER, which is
        // neither, the failure one.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(main.getString(R.string.video_cancelled), ShadowToast.getTextOfLatestToast());
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_FIRST_USER, null);
        assertEquals(main.getString(R.string.video_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesLoadsTheBookmarksAndKeepsLinksInside() throws Exception {
        Favorite_activity favourites = openCard(R.id.card_view2, Favorite_activity.class);
        WebView web = favourites.findViewById(R.id.webView1);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals("https://www.google.com/bookmarks/", shadowWeb.getLastLoadedUrl());
        // The first load must carry an English Accept-Language header along with the bookmarks
        // URL.
        assertEquals("en", shadowWeb.getLastAdditionalHttpHeaders().get("Accept-Language"));

        // Progress below 100 shows the loading title, and reaching 100 restores the favourites
        // title.
        shadowWeb.getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(favourites.getString(R.string.loading), favourites.getTitle().toString());
        shadowWeb.getWebChromeClient().onProgressChanged(web, 100);
        assertEquals(favourites.getString(R.string.favourites), favourites.getTitle().toString());

        // A true return means the WebView client handled the link itself, here by loading it in
        // the same WebView, so links stay inside the screen.
        assertTrue(shadowWeb.getWebViewClient().shouldOverrideUrlLoading(web, "https://www.google.com/bookmarks/l"));
        assertEquals("https://www.google.com/bookmarks/l", shadowWeb.getLastLoadedUrl());
    }

    @Test
    public void exportOpensTheBookmarksFileBehindAProgressDialog() throws Exception {
        Favorite_activity favourites = openCard(R.id.card_view2, Favorite_activity.class);
        // Runs the export item as if it were picked from the options menu.
        favourites.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_export, 0);
        assertTrue(favourites.progressDialog.isShowing());
        // Waits for the completion toast, then checks that the downloaded file was opened with a
        // view intent and that both the dialog and the wake lock were released.
        await(() -> "File downloaded".equals(ShadowToast.getTextOfLatestToast()));
        Intent view = shadowOf(favourites).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://www.google.com/bookmarks/bookmarks.html?hl=en", view.getDataString());
        assertFalse(favourites.progressDialog.isShowing());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // A second export is cancelled through its dialog. Idling runs what the cancel posts, the
        // task must report cancelled, and the await lets its background work reach FINISHED before
        // the test ends.
        favourites.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_export, 0);
        favourites.progressDialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(favourites.downloadTask.isCancelled());
        await(() -> favourites.downloadTask.getStatus() == AsyncTask.Status.FINISHED);
    }

    @Test
    public void statsTilesOpenTheFeedAndTheCalendar() throws Exception {
        Stats_activity stats = openCard(R.id.card_view3, Stats_activity.class);
        // The feed tile starts Rss_Activity, while the service and pollution tiles open a calendar
        // event editor prefilled with a title and a description.
        stats.findViewById(R.id.bttnfeed).performClick();
        assertEquals(Rss_Activity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());

        stats.findViewById(R.id.bttnservice).performClick();
        Intent service = shadowOf(stats).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, service.getAction());
        assertEquals("vnd.android.cursor.item/event", service.getType());
        assertEquals(stats.getString(R.string.service_test), service.getStringExtra("title"));
        assertEquals(stats.getString(R.string.service_testing), service.getStringExtra("description"));
        // The service tile also toasts the same description text it puts into the event.
        assertEquals(stats.getString(R.string.service_testing), ShadowToast.getTextOfLatestToast());

        stats.findViewById(R.id.bttnpolutn).performClick();
        Intent pollution = shadowOf(stats).getNextStartedActivity();
        assertEquals(stats.getString(R.string.pollution_test), pollution.getStringExtra("title"));
        assertEquals(stats.getString(R.string.pollution_testing), pollution.getStringExtra("description"));
    }

    /** Opens the news feed with the JVM's HTTP proxy at port, so the feed's own URL stays. */
    static Rss_Activity openFeed(int port) throws Exception {
        // The properties are cleared in finally, so later tests connect directly even when this
        // one fails.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            Stats_activity stats = openCard(R.id.card_view3, Stats_activity.class);
            stats.findViewById(R.id.bttnfeed).performClick();
            Rss_Activity rss = MainScreenTest.next(stats, Rss_Activity.class);
            ListView list = rss.findViewById(R.id.rss_list);
            TextView message = rss.findViewById(R.id.rss_message);
            // Either outcome ends the wait: an adapter on the list for a good feed, or any text in
            // the message view for a failed one.
            await(() -> list.getAdapter() != null || message.getText().length() > 0);
            return rss;
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    static HttpServer serve(String body) throws Exception {
        // Port 0 lets the system choose a free port, which callers read back through getAddress
        // and pass to openFeed.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/news_feed_india.xml", exchange -> {
            // The content length is the UTF-8 byte count rather than the character count, so
            // bodies with non-ASCII text are sent whole.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    @Test
    public void newsFeedListsTheItemTitles() throws Exception {
        // The channel has its own title as well, which must not appear in the list. Only the two
        // item titles do, in order.
        HttpServer server = serve("<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>News</title>"
                + "<item><title>Rains in Kochi</title></item><item><title>New bridge opens</title></item></channel></rss>");
        try {
            Rss_Activity rss = openFeed(server.getAddress().getPort());
            ListView list = rss.findViewById(R.id.rss_list);
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("Rains in Kochi", list.getAdapter().getItem(0));
            assertEquals("New bridge opens", list.getAdapter().getItem(1));
            // The dialog shown while loading is gone once the list is filled.
            assertFalse(rss.progressDialog.isShowing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void newsFeedThatCannotBeReadShowsAMessage() throws Exception {
        int closedPort;
        // Binding to port 0 and closing the socket at once leaves a port with nothing listening,
        // so the proxied request fails and the task returns null.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        Rss_Activity unreachable = openFeed(closedPort);
        assertEquals(unreachable.getString(R.string.feed_error),
                ((TextView) unreachable.findViewById(R.id.rss_message)).getText().toString());

        // A well-formed HTML page is fetched without trouble, but its root is not rss, so the list
        // gets no adapter and the error text appears.
        HttpServer server = serve("<html><body>Not a feed</body></html>");
        try {
            Rss_Activity notRss = openFeed(server.getAddress().getPort());
            assertNull(((ListView) notRss.findViewById(R.id.rss_list)).getAdapter());
            assertEquals(notRss.getString(R.string.feed_error),
                    ((TextView) notRss.findViewById(R.id.rss_message)).getText().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void musicOpensThePlayer() throws Exception {
        // Only the action is checked, since the music card names no particular player.
        assertEquals("android.intent.action.MUSIC_PLAYER", clickCard(Launcher.launch(), R.id.card_view4).getAction());
    }

    @Test
    public void mapOpensAMapsSearch() throws Exception {
        MainActivity main = Launcher.launch();
        // An empty maps search opens in the maps app, and two toasts are shown in turn, so
        // showedToast checks each one rather than only the latest.
        Intent map = clickCard(main, R.id.card_view5);
        assertEquals("http://maps.google.com/maps?", map.getDataString());
        assertEquals(MAPS, map.getComponent().getPackageName());
        assertTrue(ShadowToast.showedToast(main.getString(R.string.google_message)));
        assertTrue(ShadowToast.showedToast(main.getString(R.string.gps_enable_cmd)));
    }

    @Test
    public void travelHistoryOpensMapsDirections() throws Exception {
        MainActivity main = Launcher.launch();
        Intent directions = clickCard(main, R.id.card_view9);
        assertEquals("https://www.google.co.in/maps/dir///", directions.getDataString());
        assertEquals(MAPS, directions.getComponent().getPackageName());
        // Only the GPS reminder is toasted here, so the latest toast is enough.
        assertEquals(main.getString(R.string.gps_enable_cmd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void moviePicksAVideoAndOpensIt() throws Exception {
        MainActivity main = Launcher.launch();
        main.findViewById(R.id.card_view6).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("video/*", pick.intent.getType());
        // Request code 1 ties the picked result to the movie card, and the picked Uri is then
        // opened with a view intent.
        assertEquals(1, pick.requestCode);
        Uri video = Uri.parse("content://media/external/video/media/7");
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(video, view.getData());
    }

    @Test
    public void routeNeedsADestinationThenOpensDirections() throws Exception {
        Route_activity route = openCard(R.id.card_view7, Route_activity.class);
        EditText start = route.findViewById(R.id.startloc);
        EditText destination = route.findViewById(R.id.destinationloc);
        // Touching a field makes the label view next to it invisible.
        touch(start);
        assertEquals(View.INVISIBLE, route.findViewById(R.id.start).getVisibility());

        start.setText("Kochi");
        // With a start but no destination, the click only sets the destination error and starts
        // nothing.
        route.findViewById(R.id.mapme).performClick();
        assertEquals(route.getString(R.string.enter_destination), destination.getError().toString());
        assertNull(shadowOf(route).getNextStartedActivity());
        // Touching the destination hides its label and also clears the error left by the failed
        // click.
        touch(destination);
        assertEquals(View.INVISIBLE, route.findViewById(R.id.destiantion).getVisibility());
        assertNull(destination.getError());

        destination.setText("Trivandrum");
        // With both fields filled, the directions intent carries them as saddr and daddr and
        // targets the maps app.
        route.findViewById(R.id.mapme).performClick();
        Intent directions = shadowOf(route).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps?saddr=Kochi&daddr=Trivandrum", directions.getDataString());
        assertEquals(MAPS, directions.getComponent().getPackageName());
    }

    /** Launches the app and opens the screen that a card starts. */
    static <T extends Activity> T openCard(int card, Class<T> type) throws Exception {
        MainActivity main = Launcher.launch();
        main.findViewById(card).performClick();
        return MainScreenTest.next(main, type);
    }

    @Test
    public void nearbySearchesAroundTheLastFix() throws Exception {
        MainActivity main = Launcher.launch();
        // The screen is started through Launcher.open so the test keeps its controller and can
        // later pause, stop and start it.
        ActivityController<? extends Activity> screen = Launcher.open(clickCard(main, R.id.card_view8));
        // Discards any start-for-result the main screen queued, so it cannot be mistaken for one
        // of the nearby screen's.
        shadowOf(main).getNextStartedActivityForResult();
        Shortcut_activity nearby = (Shortcut_activity) screen.get();
        // With location left enabled, the nearby screen does not ask for the location settings.
        assertNull(shadowOf(nearby).getNextStartedActivityForResult());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(9.93);
        fix.setLongitude(76.26);
        // Current wall and elapsed times make the fix fresh, and idling the main looper delivers
        // it to the screen's listener.
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) nearby.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        nearby.findViewById(R.id.btnatm).performClick();
        Intent search = shadowOf(nearby).getNextStartedActivity();
        // The ATM button searches for Atms at the last fix, written as latitude,longitude.
        assertEquals("http://maps.google.com/maps?q=Atms&ll=9.93,76.26", search.getDataString());
        assertEquals(MAPS, search.getComponent().getPackageName());
        assertEquals(nearby.getString(R.string.google_message), ShadowToast.getTextOfLatestToast());

        // Leaving the screen ends the updates; coming back asks for them again.
        screen.pause().stop();
        assertTrue(shadowOf(manager).getLocationUpdateListeners().isEmpty());
        screen.start();
        // After the screen starts again, exactly one listener is registered, not one per start.
        assertEquals(1, shadowOf(manager).getLocationUpdateListeners().size());
    }

    @Test
    public void nearbyWithLocationOffOpensTheLocationSettings() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Location is switched off on the application's manager before the screen opens, so its
        // start asks for the location settings with request code 0.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        Shortcut_activity nearby = openCard(R.id.card_view8, Shortcut_activity.class);
        ShadowActivity.IntentForResult settings = shadowOf(nearby).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
        assertEquals(0, settings.requestCode);
        // Backing out of the settings answers with no intent.
        shadowOf(nearby).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        nearby.findViewById(R.id.btnpolice).performClick();
        // No fix ever arrived, so the search falls back to 0.0,0.0, and the search term keeps its
        // space as written.
        assertEquals("http://maps.google.com/maps?q=Police stations&ll=0.0,0.0",
                shadowOf(nearby).getNextStartedActivity().getDataString());
    }
}
