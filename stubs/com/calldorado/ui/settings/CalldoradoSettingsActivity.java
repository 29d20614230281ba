/*
 * Stand-in for the caller-ID SDK's settings screen: a plain page with its title, no settings.
 */
package com.calldorado.ui.settings;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CalldoradoSettingsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Caller ID settings");
        setContentView(title);
    }
}
