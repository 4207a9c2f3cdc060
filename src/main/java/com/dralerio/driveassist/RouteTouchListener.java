/*
 * On any touch, hides the route activity's view with id start and returns false so the touched
 * view still handles the event.
 */
package com.dralerio.driveassist;

import android.view.MotionEvent;
import android.view.View;

class RouteTouchListener implements View.OnTouchListener {

        final Route_activity activity;

        RouteTouchListener(Route_activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            activity.findViewById(R.id.start).setVisibility(View.INVISIBLE);
            return false;
        }
    }
