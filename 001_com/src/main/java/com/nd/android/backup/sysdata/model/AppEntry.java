/*
 * Holds an application's label, time text, icon and two selection flags, and orders entries
 * alphabetically by label.
 */
package com.nd.android.backup.sysdata.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * An application entry with label, icon and selection state, ordered by label.
 */
public final class AppEntry implements Serializable, Comparable {

    private static final long serialVersionUID = 1L;

    public String label;
    public String timeText;
    public Drawable icon;
    public boolean selected = true;
    public boolean checked = false;
    public Integer iconResId;

    @Override
    public final int compareTo(Object other) {
        AppEntry otherEntry = (AppEntry) other;
        // Case-sensitive String order; a null label on either side throws NullPointerException,
        // and a non-AppEntry argument throws ClassCastException.
        return this.label.compareTo(otherEntry.label);
    }
}
