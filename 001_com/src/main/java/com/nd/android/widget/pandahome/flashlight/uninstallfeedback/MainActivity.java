/*
 * Collects uninstall feedback from nine numbered check boxes and a free-text field, and either
 * posts it through CommentSubmitter or, with no connection, saves the same request parameters to a
 * file on external storage. onCreate wraps the inflated form in a FeedbackLayout and wires its
 * buttons to SubmitClickListener and UnloadClickListener. setupViews then fills the check box
 * container. OnSubmit encodes the boxes and text, and when called from a button it goes on to
 * OnUnLoad, which either opens the system uninstall screen or just closes. The intent extras
 * "from" and "uninstallFlag" choose the tip text, the feedback type and the buttons shown.
 */
package com.nd.android.widget.pandahome.flashlight.uninstallfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.widget.pandahome.flashlight.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.LinkedHashSet;
import java.util.Set;

public class MainActivity extends Activity {
	/**
	 * Insertion-ordered set of the nine boxes; its iteration order fixes both the on-screen order
	 * and the order in which send numbers are joined in OnSubmit.
	 */
	private Set<CheckBoxLinearLayout> checkBoxLayouts = new LinkedHashSet<CheckBoxLinearLayout>();
	/**
	 * Loaded in setupViews and read later by the toasts in OnSubmit, including the UI callback
	 * posted from the background thread.
	 */
	String thanksMessage = null;
	String failureMessage = null;
	private LinearLayout checkBoxContainer = null;
	private EditText editText;
	private FeedbackLayout container;
	private View feedbackView;
	/**
	 * Value of the "from" extra, or null when it is missing; the constant-first equals checks
	 * below let null simply match neither known package.
	 */
	private String fromPackage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android refuses to change window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Intent intent = getIntent();
		fromPackage = intent.getStringExtra("from");
		// With a connection, the user is sent to the recommendation screen with the same "from"
		// value and this activity finishes; finish() does not return, so the layout below is still
		// built.
		if (isNetworkConnected()) {
			Intent recommendAppIntent = new Intent();
			recommendAppIntent.setClass(MainActivity.this,
					RecommendOtherLauncherActivity.class);
			recommendAppIntent.putExtra("from", fromPackage);
			startActivity(recommendAppIntent);
			finish();
		}
		
		container = new FeedbackLayout(this);
		setContentView(container);

		feedbackView = getLayoutInflater().inflate(
				R.layout.uninstall_feedback_activity, null);
		TextView tipsTextView = (TextView) feedbackView.findViewById(R.id.recommend_other_launcher_tips);
		if("com.nd.android.pandahome2".equals(fromPackage)){
			tipsTextView.setText(R.string.uninstall_feedback_title);
		}else if("com.daldato.dxhome".equals(fromPackage)){
			tipsTextView.setText(R.string.uninstall_feedback_title_for_dianxin);
		}
		container.setTitleAndContent(getString(R.string.uninstall_feedback_app_name), feedbackView);
		container.setBackClickListener(new FinishClickListener(this));
		// When true only the submit button is shown; otherwise a second button leads to OnUnLoad.
		boolean fromUninstall = getIntent().getBooleanExtra("uninstallFlag",
				false);
		if (fromUninstall) {
			container.setButtons(
					new String[] { getString(R.string.uninstall_feedback_submit) },
					new View.OnClickListener[] { submitListener });
		} else {
			container
					.setButtons(
							new String[] {
									getString(R.string.uninstall_feedback_submit),
									getString(R.string.uninstall_feedback_again) },
							new View.OnClickListener[] { submitListener,
									unloadListener });
		}
		// Keeps the keyboard closed until the user taps the text field.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
		// Runs after the form is attached, because setupViews finds R.id.content and the check box
		// container through the activity's findViewById.
		setupViews();
	}

	private void setupViews() {
		// Each box gets its index from 1 to 9 at construction.
		for (int i = 1; i <= 9; i++) {
			checkBoxLayouts.add(new CheckBoxLinearLayout(MainActivity.this, i));
		}
		this.editText = (EditText) findViewById(R.id.content);
		thanksMessage = getResources().getString(R.string.uninstall_feedback_thanks);
		failureMessage = getResources().getString(R.string.uninstall_feedback_failure);
		checkBoxContainer = (LinearLayout) findViewById(R.id.uninstall_feedback_checkbox_linearlayout);
		// The set keeps the order 1 to 9, so the last box (9) hides its divider.
		CheckBoxLinearLayout[] checkboxArray = new CheckBoxLinearLayout[checkBoxLayouts
				.size()];
		checkBoxLayouts.toArray(checkboxArray);
		for (int i = 0; i < checkboxArray.length; i++) {
			CheckBoxLinearLayout checkbox = checkboxArray[i];
			/* 如果是最后一个就隐藏 */
			if (i == checkboxArray.length - 1) {
				checkbox.hideImage();
			}
			checkBoxContainer.addView(checkbox);
		}
	}

	public void OnSubmit(View v) {
		// Send numbers of checked boxes are joined with no separator, in the order 1 to 9.
		StringBuffer numberSb = new StringBuffer();
		boolean flag = false;
		for (CheckBoxLinearLayout checkboxView : checkBoxLayouts) {
			if (checkboxView.isChecked()) {
				numberSb.append(checkboxView.getSendNumber() + "");
				flag = true;
			}
		}
		// With no box checked, the fixed string 999999999 is sent in place of box numbers.
		if (!flag) {
			numberSb.append("999999999");
		}

		String contentStr = this.editText.getText().toString();
		// Empty text is sent as a single space, and longer text is cut to 140 characters, e.g. a
		// 200-character note keeps its first 140.
		if (contentStr.length() == 0) {
			contentStr = " ";
		} else if (contentStr.length() > 140) {
			contentStr = contentStr.substring(0, 140);
		}
		if (isNetworkConnected()) {
			// Both stay null for any other source package, so the thread skips the submit and
			// shows the failure toast.
			String feedbackTypeId = null;
			String submitKey = null;
			// Type -600 is for com.nd.android.pandahome2 and -601 for com.daldato.dxhome, both
			// with key "1".
			if("com.nd.android.pandahome2".equals(fromPackage)){
				feedbackTypeId = "-600";
				submitKey = "1";
			} else if("com.daldato.dxhome".equals(fromPackage)){
				feedbackTypeId = "-601";
				submitKey = "1";
			}
			// Final copies let the anonymous Runnable below capture the values.
			final String typeId = feedbackTypeId, key = submitKey, sid = numberSb.toString(), text = contentStr;
			// The post runs off the UI thread, where Android forbids network calls; the toast
			// comes back to it.
			new Thread(new Runnable() {
				public void run() {
					boolean submitted = false;
					// 只有来自已知桌面时才提交
					if (typeId != null) {
						submitted = CommentSubmitter.submitComment(MainActivity.this, fromPackage, sid, text, typeId, key);
					}
					final boolean result = submitted;
					runOnUiThread(new Runnable() {
						public void run() {
							if (result) {
								Toast.makeText(getApplicationContext(), thanksMessage, Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(MainActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
			}).start();
		} else {
			// No connection: the request parameters are built the same way and written to a file;
			// other source packages give null content and return with no toast and without
			// reaching OnUnLoad.
			FileOutputStream outStream = null;
			String content;
			try {
				if("com.nd.android.pandahome2".equals(fromPackage)){
					String feedbackTypeId = "-600";
					String submitKey = "1";
					content = CommentSubmitter.buildRequestParams(MainActivity.this, fromPackage, numberSb.toString(),
							contentStr, feedbackTypeId, submitKey);
				} else if("com.daldato.dxhome".equals(fromPackage)){
					String feedbackTypeId = "-601";
					String submitKey = "1";
					content = CommentSubmitter.buildRequestParams(MainActivity.this, fromPackage, numberSb.toString(),
							contentStr, feedbackTypeId, submitKey);
				}else{
					content = null;
				}
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				Toast.makeText(MainActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
				return;
			}
			if (content == null) {
				return;
			}
			// The file is written only when external storage is mounted, yet the thanks toast
			// below shows either way.
			String state = Environment.getExternalStorageState();
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				// "91desktop" names a file in the storage root; FileOutputStream replaces any
				// earlier contents.
				File pandahome2Dir = new File(sdCardDir,
						"91desktop");
				try {
					outStream = new FileOutputStream(pandahome2Dir);
					outStream.write(content.getBytes());
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(MainActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
					return;
				} finally {
					if (outStream != null) {
						try {
							outStream.close();
						} catch (IOException e) {
							e.printStackTrace();
							Toast.makeText(MainActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
			}
			Toast.makeText(getApplicationContext(), this.thanksMessage,
					Toast.LENGTH_SHORT).show();
		}
		// Button clicks pass their view and go on to OnUnLoad; the back-key path passes null and
		// finishes by itself.
		if (v != null) {
			OnUnLoad(v);
		}
	}

	public void OnUnLoad(View v) {
		boolean fromUninstall = getIntent().getBooleanExtra("uninstallFlag",
				false);
		// When the screen was not reached from an uninstall, the flag is broadcast and then the
		// system uninstall confirmation for com.nd.android.pandahome2 is opened.
		if (!fromUninstall) {
			try {
				Intent removeBroadIntent = new Intent();
				removeBroadIntent.setAction("com.nd.android.pandahome2.feedback.uninstallFlag");
				removeBroadIntent.putExtra("uninstallFlag", true);
				// Lets the broadcast reach receivers in apps that are in the stopped state.
				removeBroadIntent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				sendBroadcast(removeBroadIntent);
				
				Uri uri = Uri.parse("package:com.nd.android.pandahome2");
				Intent it = new Intent(Intent.ACTION_DELETE, uri);
				startActivity(it);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(MainActivity.this, failureMessage, Toast.LENGTH_SHORT).show();
			}
		} else {
			finish();
		}
	}
	
	/**
	 * Returns true when any network reported by ConnectivityManager is CONNECTED; a null service,
	 * a null list or no connected entry all give false.
	 */
	private boolean isNetworkConnected() {
		boolean isNetworkConnected = false;
		Context context = getApplicationContext();
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取所有网络连接的信息
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						isNetworkConnected = true;
						break;
					}
				}
			}
		}
		return isNetworkConnected;
	}
	
	/**
	 * Field initializers run at construction, so both listeners exist before onCreate hands them
	 * to setButtons.
	 */
	View.OnClickListener submitListener = new SubmitClickListener(this);

	View.OnClickListener unloadListener = new UnloadClickListener(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back submits with a null view, so OnUnLoad is skipped; the activity then finishes and
		// still passes the event to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OnSubmit(null);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
