/*
 * Holds an app's icon, label, package name, version and selection flag, with items sorted by
 * label.
 */
package com.nd.android.backup.sysdata.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public final class AppItem implements Serializable, Comparable {
	public Drawable icon;
	public String label;
	public String packageName;
	public Integer version;

	/**
	 * New items start selected, so a user clears only the ones to skip.
	 */
	public boolean selected = true; //默认数据都是勾选的

	public boolean systemApp = false; 

	@Override
	public final int compareTo(Object object) {
		final AppItem other = (AppItem) object;
		return label.compareTo(other.label);
	}
}
