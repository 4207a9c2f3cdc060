/*
 * Turns the route screen's two text fields into a directions request for the maps app. On click it
 * checks the destination, builds a view intent from both fields and starts it on the activity with
 * a slide-in animation.
 */
package com.dralerio.driveassist;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MapClickListener implements View.OnClickListener {

        final Route_activity activity;

        MapClickListener(Route_activity activity) {
            this.activity = activity;
        }

        /**
         * Reads both fields as they are now; an empty destination gets an error and nothing is
         * started.
         */
        @Override
        public void onClick(View v) {
            String start = activity.startLocation.getText().toString();
            String destination = activity.destinationLocation.getText().toString();
            if (destination.length() == 0) {
                activity.destinationLocation.setError(activity.getResources().getString(R.string.enter_destination));
                return;
            }
            // The start may be empty, in which case saddr is sent with no value. A start of Kochi
            // and a destination of Trivandrum yield saddr=Kochi&daddr=Trivandrum.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://maps.google.com/maps?saddr=" + start + "&daddr=" + destination));
            // Naming the class sends the intent straight to the maps activity instead of letting
            // Android choose a handler.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.pull_in_right, 0);
        }
    }
