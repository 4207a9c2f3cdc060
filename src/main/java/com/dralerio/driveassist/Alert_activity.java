/*
 * Shows a static alert screen that slides in from the right, passes this activity to the listener
 * on its button, and slides out to the right on back; its settings menu item is consumed without
 * any action.
 */
package com.dralerio.driveassist;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

public class Alert_activity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.pull_in_right, R.anim.fade_in);
        setContentView(R.layout.activity_alert_activity);
        findViewById(R.id.button).setOnClickListener(new AlertCloseListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.push_out_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alert_activity, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item other than settings goes to the default handling, while settings returns true
        // so it counts as handled.
        if (id != R.id.action_settings) {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
