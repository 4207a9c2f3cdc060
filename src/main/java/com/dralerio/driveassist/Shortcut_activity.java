/*
 * Shows twelve place-category cards and, on a tap, opens Google Maps searching that category
 * around the latest position received. onCreate checks Play services and builds a location request
 * and API client, then sets up the window, applies a saved language and binds the cards. onStart
 * connects the client. onConnected hands the location settings check to LocationSettingsCallback
 * and starts fused updates that write latitude and longitude through updateLocation. Every search
 * method reads those two fields, and onStop removes the updates and disconnects.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import java.util.Locale;

public class Shortcut_activity extends Activity implements
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set only when a saved language exists; onConfigurationChanged reapplies it only when it is
     * non-null.
     */
    private Locale locale;
    private CardView shoppingButton;
    private CardView attractionButton;
    private CardView  libraryButton;
    private CardView carWashButton;
    private CardView hospitalButton;
    private CardView restaurantButton;
    private CardView cafesButton;
    private CardView atmButton;
    private CardView pharmacyButton;
    private CardView petrolButton;
    private CardView policeButton;
    private CardView barButton;
    /**
     * Stays null when Play services are unavailable, which is why onStart and onStop check it
     * before use.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;
    private LocationRequest altLocationRequest;
    /**
     * Kept in a field so onStop removes the same listener instance that onConnected registered.
     */
    private LocationListener locationListener;

    /**
     * Written only by updateLocation and read by every search method; both start at 0.0, so a
     * search made before the first update sends ll=0.0,0.0.
     */
    private double latitude;
    private double longitude;
    final Activity self = this;


    /**
     * Called from the fused-location listener created in onConnected. The round trip through
     * String.valueOf and Double.parseDouble gives back the same double, so the stored field
     * matches what was logged; for example, 12.97 stays 12.97.
     */
    final void updateLocation(Location location) {
        if (location != null) {
            String latCurrent = String.valueOf(location.getLatitude());
            String lngCurrent = String.valueOf(location.getLongitude());
            Log.d("LAT", latCurrent + "demoLOC");
            Log.d("LON", lngCurrent + "DEMOLON");
            latitude = Double.parseDouble(latCurrent);
            longitude = Double.parseDouble(lngCurrent);
            Log.d("LAT", latitude + "TESTLOC");
            Log.d("LON", longitude + "TESTLON");
        } else {
            Log.d("LocationActivity", "location is null ...............");
        }
    }

    /**
     * One listener serves all twelve cards and dispatches on the clicked view's id; an id with no
     * case does nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btnatm:
                    searchAtms();
                    break;
                case R.id.btnbar:
                    searchBars();
                    break;
                case R.id.btnpolice:
                    searchPoliceStations();
                    break;
                case R.id.btnpharmacy:
                    searchPharmacies();
                    break;
                case R.id.btnpetrol:
                    searchPetrolPumps();
                    break;
                case R.id.btnshopping:
                    searchGroceries();
                    break;
                case R.id.btnattraction:
                    searchAttractions();
                    break;
                case R.id.btnlibrary:
                    searchLibraries();
                    break;
                case R.id.btncarwash:
                    searchCarWash();
                    break;
                case R.id.btnhospital:
                    searchHospitals();
                    break;
                case R.id.btnrestaurant:
                    searchRestaurants();
                    break;
                case R.id.btncafes:
                    searchCafes();
                    break;
            }
        }
    };

    /**
     * Must run after setContentView in onCreate: before the layout is set, findViewById returns
     * null and the setOnClickListener calls would throw.
     */
    private void bindButtons() {
        atmButton = (CardView) findViewById(R.id.btnatm);
        barButton = (CardView) findViewById(R.id.btnbar);
        policeButton = (CardView) findViewById(R.id.btnpolice);
        pharmacyButton = (CardView) findViewById(R.id.btnpharmacy);
        petrolButton = (CardView) findViewById(R.id.btnpetrol);
        shoppingButton = (CardView) findViewById(R.id.btnshopping);
        attractionButton = (CardView) findViewById(R.id.btnattraction);
        libraryButton = (CardView) findViewById(R.id.btnlibrary);
        carWashButton = (CardView) findViewById(R.id.btncarwash);
        hospitalButton = (CardView) findViewById(R.id.btnhospital);
        restaurantButton = (CardView) findViewById(R.id.btnrestaurant);
        cafesButton = (CardView) findViewById(R.id.btncafes);
        atmButton.setOnClickListener(clickListener);
        barButton.setOnClickListener(clickListener);
        policeButton.setOnClickListener(clickListener);
        pharmacyButton.setOnClickListener(clickListener);
        petrolButton.setOnClickListener(clickListener);
        shoppingButton.setOnClickListener(clickListener);
        attractionButton.setOnClickListener(clickListener);
        libraryButton.setOnClickListener(clickListener);
        carWashButton.setOnClickListener(clickListener);
        hospitalButton.setOnClickListener(clickListener);
        restaurantButton.setOnClickListener(clickListener);
        cafesButton.setOnClickListener(clickListener);
    }

    /**
     * Shows a notice, builds a Maps query from the category and the stored coordinates, and opens
     * it in the Maps app. With latitude 51.5 and longitude -0.12 the query part becomes
     * q=Bars&ll=51.5,-0.12.
     */
    final void searchBars() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Bars&ll=")
                .append(latitude).append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(query));
        // Naming the Maps activity explicitly skips any app chooser; if that component is not
        // installed, startActivity throws ActivityNotFoundException.
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        // Gives Maps the pull_in_right entrance and this screen no exit animation.
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars, with a two-word query term.
     */
    final void searchPoliceStations() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        // Uri.parse does not encode, so the space in the term stays in the string as written.
        request.append("http://maps.google.com/maps?q=Police stations&ll=")
                .append(latitude).append(",")
                .append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Pharmacies.
     */
    final void searchPharmacies() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Pharmacies&ll=")
                .append(latitude).append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars; the term gives q=Petrol pumps followed by &ll= and the
     * coordinates.
     */
    final void searchPetrolPumps() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Petrol pumps&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Groceries, reached from the shopping card.
     */
    final void searchGroceries() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Groceries&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Attractions.
     */
    final void searchAttractions() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Attractions&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Libraries.
     */
    final void searchLibraries() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Libraries&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with the two-word term Car wash.
     */
    final void searchCarWash() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Car wash&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Cafes.
     */
    final void searchCafes() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Cafes&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Restaurants.
     */
    final void searchRestaurants() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Restaurants&ll=").append(latitude)
                .append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Hospitals.
     */
    final void searchHospitals() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Hospitals&ll=")
                .append(latitude).append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Same steps as searchBars with q=Atms.
     */
    final void searchAtms() {
        Toast.makeText(getApplicationContext(), R.string.google_message,
                Toast.LENGTH_LONG).show();
        StringBuilder request = new StringBuilder();
        request.append("http://maps.google.com/maps?q=Atms&ll=")
                .append(latitude).append(",").append(longitude);
        String query = String.valueOf(request);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(query));
        intent.setClassName("com.google.android.apps.maps",
                "com.google.android.maps.MapsActivity");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_in_right, 0);
    }

    /**
     * Runs in onCreate before setContentView. setTheme must precede inflation for the theme to
     * apply, and requestWindowFeature throws once content has been added.
     */
    private void setupWindow() {
        // Sets this screen's entrance: pull_in_right for it and fade_in for the screen it covers.
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        setTheme(R.style.Themetwo);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(
                    getResources().getColor(R.color.lightorangestatus));
        }
        int orientation = getResources().getConfiguration().orientation;
        // Landscape and portrait get the same full-screen, untitled window; an undefined
        // orientation gets neither and keeps the title and status bars.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Returns true only when Play services report SUCCESS; any other status shows the library's
     * error dialog and returns false.
     */
    private boolean checkPlayServices() {
        boolean result;
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            result = true;
        } else {
            // Request code 0 is the same code onActivityResult handles for the settings
            // resolution, so a result from this dialog's action would land in that case too.
            GooglePlayServicesUtil.getErrorDialog(
                    status, this, 0).show();
            result = false;
        }
        return result;
    }

    /**
     * createLocationRequest must run before the client is built and connected, because onConnected
     * reads locationRequest. When Play services are unavailable, neither happens and
     * googleApiClient stays null.
     */
    private void setupGoogleApi() {
        if (checkPlayServices()) {
            createLocationRequest();
            googleApiClient = new GoogleApiClient.Builder(
                    this).addApi(LocationServices.API)
                    .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
            Log.d("googleapiclient", String.valueOf(googleApiClient));
        } else {
            Log.d("LocationActivity", "google play service is not");
        }
    }

    /**
     * Reads the Language key from CommonPrefs. The empty default means no saved choice, so locale
     * stays null and the system language is kept. It runs before setContentView so the layout
     * inflates with the chosen language's strings.
     */
    private void applySavedLanguage() {
        SharedPreferences preferences = getSharedPreferences("CommonPrefs",
                MODE_PRIVATE);
        String languageCode = preferences.getString("Language", "");
        if (!languageCode.equalsIgnoreCase("")) {
            locale = new Locale(languageCode);
            // Locale.setDefault changes the default for the whole process, not only this screen.
            Locale.setDefault(locale);
            Configuration configuration = new Configuration();
            configuration.locale = locale;
            getBaseContext().getResources().updateConfiguration(configuration,
                    getBaseContext().getResources()
                            .getDisplayMetrics());
        }
    }

    /**
     * Asks for high-accuracy fixes every 10000 ms (10 s) and accepts them as often as every 5000
     * ms when they are available sooner.
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        locationRequest
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    /**
     * Request code 0 is the location-settings resolution started by LocationSettingsCallback. Its
     * outcome is only logged, and no state here changes. A dismissed resolution answers with no
     * intent, so there are no states to read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            LocationSettingsStates.fromIntent(data);
        }
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.d("LocationActivity", "RESULT_OK");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.d("LocationActivity", "RESULT_CANCELED");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // Placed after finish so this screen leaves with push_out_right and the screen beneath
        // gets no enter animation.
        overridePendingTransition(0, R.anim.push_out_right);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (locale != null) {
            newConfig.locale = locale;
            Locale.setDefault(locale);
            getBaseContext().getResources().updateConfiguration(newConfig,
                    getBaseContext().getResources()
                            .getDisplayMetrics());
        }
    }

    @Override
    public void onConnected(final Bundle bundle) {
        Log.d("onConnected", String.valueOf(bundle));
        LocationSettingsRequest.Builder settingsRequestBuilder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).addLocationRequest(altLocationRequest);
        PendingResult<LocationSettingsResult> pendingResult =
                LocationServices.SettingsApi
                        .checkLocationSettings(googleApiClient, settingsRequestBuilder.build());
        // A new listener is made on each connection and stored so onStop can remove this exact
        // instance.
        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                updateLocation(location);
            }
        };
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient,
                locationRequest, locationListener);
        pendingResult.setResultCallback(new LocationSettingsCallback(this));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("onConnectionFailed", String.valueOf(connectionResult));
    }

    @Override
    public void onConnectionSuspended(int cause) {
        Log.d("onConnectionSuspended", String.valueOf(cause));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupGoogleApi();
        setupWindow();
        applySavedLanguage();
        setContentView(R.layout.shortcut_activity);
        self.setTitle(R.string.near);
        bindButtons();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The client is only built when Google Play services are available
        if (googleApiClient != null) {
            // connect returns at once; onConnected or onConnectionFailed reports the outcome
            // later.
            googleApiClient.connect();
        }
    }

    /**
     * Stops the updates and the connection that onStart's connect began; the next onStart asks
     * for them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // removeLocationUpdates is given the same listener object that onConnected registered.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, locationListener);
            googleApiClient.disconnect();
        }
    }
}
