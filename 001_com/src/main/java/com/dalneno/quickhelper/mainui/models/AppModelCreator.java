/*
 * Lets Android rebuild AppModel objects from a Parcel by calling AppModel's protected Parcel
 * constructor.
 */
package com.dalneno.quickhelper.mainui.models;

import android.os.Parcel;
import android.os.Parcelable;

final class AppModelCreator implements Parcelable.Creator<AppModel>
{
	@Override 
	public final AppModel createFromParcel(Parcel in) 
	{
		return new AppModel(in);
	}

	@Override 
	public final AppModel[] newArray(int size) {
		return new AppModel[size];
	}
}
