/*
 * Serializable entry describing one backup item for display, with flags for checked and restorable
 * state; items sort by appName, which must be non-null on both sides of compareTo.
 */
package com.nd.android.backup.sysdata.domain;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class BackupDataItem  implements Comparable<BackupDataItem>, Serializable {
	
	private static final long serialVersionUID = 1L;
	public String appName;
	public Drawable  icon;
	public Integer iconRes;
	public boolean canRestore = true;
	public boolean checked = false;
	public String date;
	
	@Override
	public int compareTo(BackupDataItem o) {
		return appName.compareTo(o.appName);
	}
}
