/*
 * Keeps the Context passed at construction in a private field that nothing in this class reads.
 */
package com.nd.android.widget.pandahome.flashlight.uninstall;

import android.content.Context;

public final class ContextHolder {
    private Context context;

    public ContextHolder(Context ctx) {
        context = ctx;
    }
}
