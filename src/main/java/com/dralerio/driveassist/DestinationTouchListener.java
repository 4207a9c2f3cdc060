/*
 * On any touch, hides the route activity's view with id destiantion and clears the error on
 * destinationLocation; returning false lets the field still handle the touch.
 */
package com.dralerio.driveassist;

import android.view.MotionEvent;
import android.view.View;

class DestinationTouchListener implements View.OnTouchListener {

        final Route_activity activity;

        DestinationTouchListener(Route_activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            activity.findViewById(R.id.destiantion).setVisibility(View.INVISIBLE);
            activity.destinationLocation.setError(null);
            return false;
        }
    }
