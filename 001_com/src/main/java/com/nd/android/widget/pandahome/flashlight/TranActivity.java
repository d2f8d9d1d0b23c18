/*
 * Defines an activity that finishes itself right after creation, without ever setting a layout.
 */
package com.nd.android.widget.pandahome.flashlight;

import android.app.Activity;
import android.os.Bundle;

public class TranActivity extends Activity {
    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        // Android requires the superclass onCreate call and throws if it is skipped.
        super.onCreate(savedInstanceState);
        finish();
    }
}
