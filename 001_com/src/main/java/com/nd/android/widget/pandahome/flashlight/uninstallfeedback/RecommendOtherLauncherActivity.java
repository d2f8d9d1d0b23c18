/*
 * Shows a list of recommended launchers to someone leaving one. onCreate reads the "from" package
 * and builds four LauncherInfo entries. It drops the entry for that package and sets a matching
 * tip, then binds the rest to a ListView through LauncherAdapter. Row taps go to
 * RecommendItemClickListener. The static helpers open a package's details page in one of two app
 * markets, and isPackageInstalled checks whether a package is on the device.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.widget.pandahome.flashlight.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择推荐的其它桌面；
 */
public class RecommendOtherLauncherActivity extends Activity {
	
	/**
	 * Set to this in onCreate; the adapter inflates rows with it and isPackageInstalled gets the
	 * PackageManager through it.
	 */
	Context activityContext;
	/**
	 * Display data for one row; sizeMb and userCount are shown exactly as given.
	 */
	final class LauncherInfo
	{
		public String packageName;
		public int iconResId;
		public String title;
		public double sizeMb;
		public int userCount;
		public String description;
		
		public LauncherInfo(String packageName, int icon, String title, double sizeMb, int useCount, String description){
			this.packageName = packageName;
			this.iconResId = icon;
			this.title = title;
			this.sizeMb = sizeMb;
			this.userCount = useCount;
			this.description = description;
		}
	}
	
	/**
	 * Built in onCreate in the order pandahome, dianxin, baidu, android, minus any removed entry;
	 * adapter positions index straight into it.
	 */
	List<LauncherInfo> launchers;
	private final String pandaspacePackage = "com.belnevio.android.pandaspace";
	private final String hiapkMarketPackage = "com.hiapk.marketpho";
	private LauncherAdapter adapter;
	private TextView tipsView;
	private ListView listView;
	String sourcePackage;
	
	/* 在91市场中打开应用详情 */
	static void openInPandaspace(RecommendOtherLauncherActivity activity, String packageName) {
		// setPackage limits the intent to the pandaspace app, and startActivity throws
		// ActivityNotFoundException when no such activity is installed.
		Uri uri = Uri.parse("91market://details?id=" + packageName);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		intent.setPackage("com.belnevio.android.pandaspace");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
	
	/* 在安卓市场中打开应用详情 */
	static void openInHiMarket(RecommendOtherLauncherActivity activity, String packageName) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse("himarket://details?id=" + packageName + "&source=1"));
		activity.startActivity(intent);
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.activityContext = this;
		
		Intent intent = getIntent();
		sourcePackage = intent.getStringExtra("from");
		// Called before setContentView, as Android requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.recommend_other_launcher_activity);

		// 标题
		TextView title = (TextView) findViewById(R.id.recommend_other_launcher_activity_title);
		title.setText(R.string.recommend_other_launcher_activity_title);
		// 标题的返回键
		View goBackView = findViewById(R.id.recommend_other_launcher_activity_title_image);
		goBackView.setOnClickListener(new ActivityFinishListener(this));
		
		tipsView = (TextView)findViewById(R.id.recommend_other_launcher_tips);
		
		launchers = new ArrayList<RecommendOtherLauncherActivity.LauncherInfo>();
		LauncherInfo pandahome = new LauncherInfo(
				"com.nd.android.pandahome2", 
				R.drawable.pandahome_logo, 
				getString(R.string.uninstall_recommend_other_launcher_pandahome), 
				12.13, 
				9278, 
				getString(R.string.uninstall_recommend_other_launcher_pandahome_content));
		LauncherInfo dianxin = new LauncherInfo(
				"com.daldato.dxhome",
				R.drawable.dianxinlaunhcer_logo,
				getString(R.string.uninstall_recommend_other_launcher_dianxin),
				7.41,
				4752,
				getString(R.string.uninstall_recommend_other_launcher_dianxin_content));
		LauncherInfo baidu = new LauncherInfo(
				"com.baidu.android.launcher",
				R.drawable.baidulauncher_logo,
				getString(R.string.uninstall_recommend_other_launcher_baidu),
				5.86,
				2030,
				getString(R.string.uninstall_recommend_other_launcher_baidu_content));
		LauncherInfo android = new LauncherInfo(
				"com.nd.android.smarthome",
				R.drawable.androidlauncer_logo,
				getString(R.string.uninstall_recommend_other_launcher_android),
				8.46,
				1520,
				getString(R.string.uninstall_recommend_other_launcher_android_content));
		launchers.add(pandahome);
		launchers.add(dianxin);
		launchers.add(baidu);
		launchers.add(android);
		// remove drops that exact instance, e.g. a source of com.daldato.dxhome leaves three rows:
		// pandahome, baidu, android. Any other source keeps all four and the layout's default tip.
		if("com.nd.android.pandahome2".equals(sourcePackage)){
			launchers.remove(pandahome);
			tipsView.setText(getString(R.string.uninstall_recommend_other_launcher_for91));
		}
		if("com.daldato.dxhome".equals(sourcePackage)){
			launchers.remove(dianxin);
			tipsView.setText(getString(R.string.uninstall_recommend_other_launcher_fordianxin));
		}
		
		listView = (ListView) findViewById(R.id.recommend_other_launcher_list);
		adapter = new LauncherAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecommendItemClickListener(this));
	}
	
	/**
	 * Caches a row's five child views in its tag so that recycled rows skip findViewById.
	 */
	final class ViewHolder
	{
		ImageView logoView;
		TextView titleView;
		TextView sizeView;
		TextView userCountView;
		TextView descriptionView;
		public ViewHolder(ImageView logoView, TextView titleView, TextView sizeView, TextView userCountView, TextView descriptionView)
		{
			this.logoView = logoView;
			this.titleView = titleView;
			this.sizeView = sizeView;
			this.userCountView = userCountView;
			this.descriptionView = descriptionView;
		}
	}
	
	private final class LauncherAdapter extends BaseAdapter
	{
		public LauncherAdapter(){ }

		public final int getCount()
		{
			return launchers.size();
		}

		public final Object getItem(int position)
		{
			return launchers.get(position);
		}

		public final long getItemId(int position)
		{
			return position;
		}

		public final View getView(int position, View convertView, ViewGroup parent)
		{
			ImageView logoView;
			TextView appTitleView;
			TextView appSizeView;
			TextView appUserCountView;
			TextView descriptionView;
			// A null convertView means a new row: inflate it and store a holder; otherwise the
			// holder is read back from the tag set by this branch.
			if (convertView == null)
			{
				convertView = View.inflate(activityContext, R.layout.recommend_other_launcher_activity_list_item, null);
				logoView = (ImageView) convertView.findViewById(R.id.logo);
				appTitleView = (TextView) convertView.findViewById(R.id.app_title);
				appSizeView = (TextView) convertView.findViewById(R.id.app_size);
				appUserCountView = (TextView) convertView.findViewById(R.id.app_user_count);
				descriptionView = (TextView) convertView.findViewById(R.id.app_description);
				convertView.setTag(new ViewHolder(logoView, appTitleView, appSizeView, appUserCountView, descriptionView));
			}
			else
			{
				ViewHolder holder = (ViewHolder) convertView.getTag();
				logoView = holder.logoView;
				appTitleView = holder.titleView;
				appSizeView= holder.sizeView;
				appUserCountView = holder.userCountView;
				descriptionView = holder.descriptionView;
			}

			LauncherInfo launcher = launchers.get(position);
			logoView.setImageResource(launcher.iconResId);
			appTitleView.setText(launcher.title);
			// Prints e.g. 7.41 as "7.41MB"; userCount is joined with "" because setText(int) would
			// treat the number as a resource id.
			appSizeView.setText(launcher.sizeMb + "MB");
			appUserCountView.setText(launcher.userCount+"");
			descriptionView.setText(launcher.description);
			return convertView;
		}
	}
	
	/**
	 * True when PackageManager finds the application info; a NameNotFoundException is logged and
	 * gives false.
	 */
	final boolean isPackageInstalled(String packageName)
	{
		PackageManager packageManager = activityContext.getPackageManager();
		ApplicationInfo appInfo = null;
		try
		{
			appInfo = packageManager.getApplicationInfo(packageName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT);
		}catch (PackageManager.NameNotFoundException nnfe)
		{
			nnfe.printStackTrace();
		}
		return (appInfo != null);
	}
}
