/*
 * Reads UninstallPerson records from an XML file in a directory on external storage.
 * getThirdPartyHoleDir resolves that directory and creates it if needed; it returns an empty
 * string when storage is unavailable or creation fails. Getpersonread opens the file under that
 * path and walks it with a pull parser. Known child tags fill the current record, and each closing
 * persons tag appends that record and starts a new one.
 */
package com.nd.android.widget.pandahome.flashlight.campaign;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.nd.android.backup.sysdata.common.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class UninstallXmlUtil {
	private static final String UNINSTALL_MSG_DIR = "uninstall_msg.xml";
	public static final String UNINSTALL_PKG = "pkg";
	public static final String UNINSTALL_VERSION_CODE = "uninstallVersionCode";
	public static final String INSTALL_VERSION_CODE = "installVersionCode";
	public static final String PRODUCT_INFO = "productinfo";
	public static final String CUID = "cuid";
	/**
	 * Computed once when the class loads, so the external storage path is fixed at first use.
	 */
	private static final String THIRD_PARTY_HOLE_FILE_DIR = Environment.getExternalStorageDirectory()+"/PandaHome2/Scene/Holes/";
	/**
	 * If the directory lookup returns an empty string, the bare file name is opened as a relative
	 * path. Open or parse errors propagate to the caller, and the stream is closed in the finally
	 * block once it has been opened.
	 */
	public static List<UninstallPerson> Getpersonread() throws Exception {
		// 1.打开本地xml文件
		FileInputStream is = new FileInputStream(getThirdPartyHoleDir()+UNINSTALL_MSG_DIR);
		try {
		// 2.获得pull解析器对象
		XmlPullParser parser = Xml.newPullParser();
		// 3.指定解析的文件和编码格式
		parser.setInput(is, "utf-8");
		int eventType = parser.getEventType();
		List<UninstallPerson> uninstallxml = null;
		UninstallPerson person = null;
		// 4.通过循环获得事件值
		while (eventType != XmlPullParser.END_DOCUMENT) {
			// 5.通过事件类型完成不同的处理
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				// The pull parser reports START_DOCUMENT first, so the list and the first record
				// exist before any tag is handled.
				uninstallxml = new ArrayList<UninstallPerson>();
				person = new UninstallPerson();
				break;
			case XmlPullParser.START_TAG:
				// nextText consumes the element text and leaves the parser on the matching
				// END_TAG, so the later name checks cannot match a second tag. Empty text leaves
				// the field unchanged.
				if (CUID.equals(parser.getName())) {
					String cuid = parser.nextText();
					if (!TextUtils.isEmpty(cuid)) {
						person.setCuid(cuid);
					}
				}
				if (PRODUCT_INFO.equals(parser.getName())) {
					String productinfo = parser.nextText();
					if (!TextUtils.isEmpty(productinfo)) {
						person.setProductinfo(productinfo);
					}
				}
				if (INSTALL_VERSION_CODE.equals(parser.getName())) {
					String installVersionCode = parser.nextText();
					if (!TextUtils.isEmpty(installVersionCode)) {
						person.setInstallVersionCode(installVersionCode);
					}
				}
				if (UNINSTALL_VERSION_CODE.equals(parser.getName())) {
					String uninstallVersionCode = parser.nextText();
					if (!TextUtils.isEmpty(uninstallVersionCode)) {
						person.setUninstallVersionCode(uninstallVersionCode);
					}
				}
				if (UNINSTALL_PKG.equals(parser.getName())) {
					String pkgString = parser.nextText();
					if (!TextUtils.isEmpty(pkgString)) {
						person.setPkgString(pkgString);
					}
				}
				break;
			case XmlPullParser.END_TAG:
				// Only a closing persons tag commits a record, so fields after the last one are
				// dropped. A persons element with no known children adds a record whose fields are
				// all null.
				if ("persons".equals(parser.getName())) {
					uninstallxml.add(person);
					person = new UninstallPerson();
				}
				break;
			default:
				break;
			}
			// 将指针移向下一个标签
			eventType = parser.next();
		}
		Log.e("UninstallXml", "卸载反馈xml数据");
		return uninstallxml;
		} finally {
			is.close();
		}
	}
	public static String getThirdPartyHoleDir(){
		String directory = "";
        // Unavailable storage gives an empty string rather than null, so callers can still
        // concatenate a file name.
        if (StorageUtils.isSdcardAvailable() == false) {
        	return "";
        }
        File THIRDPARTYHOLEDIR = new File(THIRD_PARTY_HOLE_FILE_DIR);
        if (THIRDPARTYHOLEDIR.exists()) {
        	directory = THIRD_PARTY_HOLE_FILE_DIR;
		}else{
			// mkdirs also creates missing parent folders; on failure the result is the same empty
			// string as for missing storage.
			if (THIRDPARTYHOLEDIR.mkdirs()) {
				directory = THIRD_PARTY_HOLE_FILE_DIR; 
			}else{
				directory = "";
			}
		}
		return directory;
	}
	/**
	 * Holds the text of one persons element; each field stays null unless its tag appeared with
	 * non-empty text.
	 */
	public static class UninstallPerson {
		private String cuid;
		private String productinfo;
		private String installVersionCode;
		private String uninstallVersionCode;
		private String pkgString;

		public String getCuid() {
			return cuid;
		}

		public void setCuid(String cuid) {
			this.cuid = cuid;
		}

		public String getProductinfo() {
			return productinfo;
		}

		public void setProductinfo(String productinfo) {
			this.productinfo = productinfo;
		}

		public String getInstallVersionCode() {
			return installVersionCode;
		}

		public void setInstallVersionCode(String installVersionCode) {
			this.installVersionCode = installVersionCode;
		}

		public String getUninstallVersionCode() {
			return uninstallVersionCode;
		}

		public void setUninstallVersionCode(String uninstallVersionCode) {
			this.uninstallVersionCode = uninstallVersionCode;
		}

		public String getPkgString() {
			return pkgString;
		}

		public void setPkgString(String pkgString) {
			this.pkgString = pkgString;
		}
	}
}
