/*
 * Holds one app entry for the launcher grid, built from a host PackageInfo, from a virtual-space
 * AppSetting, or filled in by hand. Both filling constructors store the context first, because
 * loadLabelAndIcon needs it to reach the PackageManager. The Parcelable path carries only the
 * package name, APK path, label and virtualized flag; context, icon, tag, justAdded and
 * dependSystem come back null or false after unparceling.
 */
package com.dalneno.quickhelper.mainui.models;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.lody.virtual.remote.AppSetting;

public class AppModel implements Parcelable
{

	/**
	 * Must be set before loadLabelAndIcon runs; it is null on models made with the empty
	 * constructor or from a Parcel.
	 */
	public Context context;
	public String packageName;
	public String apkPath;
	public String label;
	public Drawable icon;
	public boolean virtualized;
	public Object tag;
	/** Set when the app was just installed into the virtual space; the grid plays a scale-in once and clears it. */
	public Boolean justAdded;
	public boolean dependSystem;

	public static final Creator<AppModel> CREATOR = new AppModelCreator();

	public AppModel()
	{
	}

	/**
	 * The APK path comes from publicSourceDir, the readable copy of the host app's APK.
	 */
	public AppModel(Context context, PackageInfo info)
	{
		this.context = context;
		this.packageName = info.packageName;
		this.apkPath = info.applicationInfo.publicSourceDir;
		loadLabelAndIcon(info.applicationInfo);
	}

	public AppModel(Context context, AppSetting setting)
	{
		this.context = context;
		this.packageName = setting.packageName;
		this.apkPath = setting.apkPath;
		loadLabelAndIcon(setting.getApplicationInfo(0));
	}

	/**
	 * Reads fields in the same order writeToParcel writes them; changing one side without the
	 * other shifts every later field.
	 */
	protected AppModel(Parcel in) {
		packageName = in.readString();
		apkPath = in.readString();
		label = in.readString();
		virtualized = in.readByte() != 0;
	}

	/**
	 * A null ApplicationInfo leaves label and icon untouched, which is null for a new model. Any
	 * failure while loading is printed and swallowed, so the label may be set while the icon stays
	 * null.
	 */
	private void loadLabelAndIcon(ApplicationInfo applicationInfo)
	{
		if(applicationInfo != null)
		{
			final PackageManager packageManager = context.getPackageManager();
			try
			{
				CharSequence charSequence = applicationInfo.loadLabel(packageManager);
				if(charSequence != null)
				{
					label = charSequence.toString();
				}

				icon = applicationInfo.loadIcon(packageManager);
			}
			catch (Throwable e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the virtualized boolean as one byte, 1 or 0, which the Parcel constructor reads back
	 * as "non-zero means true".
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(packageName);
		dest.writeString(apkPath);
		dest.writeString(label);
		dest.writeByte((byte) (virtualized ? 1 : 0));
	}
}
