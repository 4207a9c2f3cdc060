/*
 * Routes clicks on the three Stats_activity buttons to the feed, service-test and pollution-test
 * actions by view id.
 */
package com.dralerio.driveassist;

import android.view.View;

class StatsClickListener implements View.OnClickListener {
    final Stats_activity statsActivity;

    StatsClickListener(Stats_activity statsActivity) {
        this.statsActivity = statsActivity;
    }

    @Override
    public void onClick(View view) {
        // An id outside the three cases is ignored.
        switch (view.getId()) {
            case R.id.bttnfeed:
                statsActivity.openRss();
                break;

            case R.id.bttnservice:
                statsActivity.openServiceTest();
                break;
            case R.id.bttnpolutn:
                statsActivity.openPollutionTest();
                break;
        }
    }
}
