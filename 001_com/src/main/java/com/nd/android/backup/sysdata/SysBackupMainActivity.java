/*
 * Shows the list of system-data backups (contacts, SMS, call log) on the SD card and lets the user
 * sort them, multi-select and delete them, or open one to restore it. It also converts XML backups
 * into a zip of CSV files. onCreate builds the header, footers and empty view. It then runs
 * ScanOldBackupRunnable on TaskExecutor behind a loading dialog, and later loads and deletes run
 * the same way. backupItems is shared with the adapter, and adapter.showCheckBox with
 * checkedPositions marks edit mode. The index file written by exportBackup holds three count lines
 * that buildBackupItem reads back in the same order.
 */
package com.nd.android.backup.sysdata;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.backup.sysdata.util.FileUtils;
import com.nd.android.backup.sysdata.common.DialogUtils;
import com.nd.android.backup.sysdata.common.DisplayUtils;
import com.nd.android.backup.sysdata.common.IoUtils;
import com.nd.android.backup.sysdata.common.StorageUtils;
import com.nd.android.backup.sysdata.common.TaskExecutor;
import com.nd.android.backup.sysdata.common.ZipUtils;
import com.nd.android.backup.sysdata.model.BackupInfo;
import com.nd.android.backup.sysdata.model.ContactDetail;
import com.nd.android.backup.sysdata.model.ContactRecord;
import com.nd.android.backup.sysdata.model.SmsRecord;
import com.nd.android.backup.sysdata.view.FooterView;
import com.nd.android.backup.sysdata.view.HeaderView;
import com.nd.sysdata.backup.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 本类是系统数据备份恢复的主要界面的类
 * 需要传入的参数 无
 */
public class SysBackupMainActivity extends Activity implements AdapterView.OnItemClickListener 
{
    /** list view */
    ListView 														listView = null;
    /** list adapter */
    SysDataListAdapter 												adapter;
    /** backup items */
    List<BackupInfo> 												backupItems; 
    /**
     * Info view built in onCreate; it stays hidden until updateEditView(true) reports an empty
     * list.
     */
    private View emptyView;
    private HeaderView 												headerView;
    
    /**
     * Popup with two entries, size then backup time, each wired to its sort listener in onCreate.
     */
    PopupWindow 													sortPopup;
    /**
     * Normal-mode footer with the edit and more tabs; editFooterView is the edit-mode footer, and
     * updateEditView and onKeyDown show only one of the two at a time.
     */
    FooterView 														footerView;
    FooterView														editFooterView;
    
    /**
     * Replaced on each load or delete; reloadBackups and showSdCardMissing dismiss a showing
     * dialog before another appears.
     */
    ProgressDialog 													progressDialog;
    
    /** 是否已全选 */
    boolean 														allSelected;
    
    /**
     * Both handlers are created at field initialisation with this activity, before onCreate runs.
     */
    Handler 														refreshHandler = new MainMessageHandler(this);
    Handler 														resultHandler = new MainProgressMessageHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("SysBackupMainActivity", "onCreate");
        
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myphone_mybackup_main);
        
        // Clears any leftover restore/ directory under backupDir on every creation of this screen.
        FileUtils.deleteDir4SDCard(BackupConfig.backupDir + "restore/");
        
        backupItems = new ArrayList<BackupInfo>();
        
        listView = (ListView) findViewById(R.id.appBackupList);
        listView.setOnItemClickListener(this);
        // The adapter gets the same list instance, so changes to backupItems appear after
        // notifyDataSetChanged.
        adapter = new SysDataListAdapter(backupItems, this);
        
        String[] sortStrings = new String[] { getString(R.string.myhone_wp_size), 
                getString(R.string.myhone_backup_time) };
        
        headerView = (HeaderView) findViewById(R.id.headerView);
        footerView = (FooterView) findViewById(R.id.footerView);
        editFooterView = (FooterView) findViewById(R.id.editerFooterView);
        
        headerView.setTitle(getString(R.string.myhone_backup_sysdata));
        headerView.setLeftClickListener(new CloseClickListener(this));
        headerView.showRightButton();
        sortPopup = HeaderView.createPopupWindow(this, sortStrings, new View.OnClickListener[] {
                new SortBySizeClickListener(this), new SortByDateClickListener(this) });
        // 空界面
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.backup_list_layout);
        int titleRes = R.string.myhone_backup_no_sys_data_text_title;
        int textRes = R.string.myhone_backup_no_sys_data_text;
        View infoView = LayoutInflater.from(this).inflate(R.layout.framework_viewfactory_info_view, null);
        TextView titleView = (TextView) infoView.findViewById(R.id.framework_viewfactory_no_data_title);
        TextView textView = (TextView) infoView.findViewById(R.id.framework_viewfactory_no_data_textview);
        // Falls back to the common tip title only for a non-positive resource id.
        titleView.setText(titleRes <= 0 ? R.string.common_tip : titleRes);
        textView.setText(textRes);
        // infoView is still kept as emptyView when the layout is missing, so later setVisibility
        // calls always have a view.
        if (layout != null) {
            layout.addView(infoView);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(infoView.getLayoutParams());
            params.topMargin = getResources().getDimensionPixelSize(R.dimen.myphone_info_view_margin_top);
            params.rightMargin = DisplayUtils.dipToPx(this, 15.0f);
            params.leftMargin = DisplayUtils.dipToPx(this, 15.0f);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            infoView.setLayoutParams(params);
        }
        emptyView = infoView;
        emptyView.setVisibility(View.GONE);
        
        headerView.setRightClickListener(new ShowSortMenuClickListener(this));
        
        String[] footItems = new String[] { getString(R.string.myhone_backup_edit),
                getString(R.string.myhone_mybackup_more) };
        
        int[] footIcons = new int[] { R.drawable.myphone_mybackup_edit,
                R.drawable.myphone_mybackup_backup };
        
        footerView.setTabs(footItems, footIcons, new View.OnClickListener[] { 
            new EnterEditModeClickListener(this),
            new OpenBackupActivityClickListener(this) });

        String[] editFootItems = new String[] { getString(R.string.common_button_return),
                getString(R.string.common_button_delete) };
        int[] editFootIcons = new int[] { R.drawable.appinfo_appinfo_cancel_btn_icon, 
        		R.drawable.myphone_common_delete };
        
        editFooterView.setTabsWithAction(editFootItems, editFootIcons, new View.OnClickListener[] {
                new ClearSelectionClickListener(this), 
                new DeleteBackupsClickListener(this) },
                new ToggleSelectClickListener(this));
        
        // 如果sd卡不可用，则提示
        if (!StorageUtils.isSdcardAvailable()) {
            // Without a card, no scan is started and no loading dialog is shown; only the alert
            // appears.
            showSdCardMissing();
        }
        else {
            progressDialog = ProgressDialog.show(
                    this,
                    "",
                    getString(R.string.myphone_hint_loading));
            // The scan runs off the UI thread while the loading dialog is up.
            TaskExecutor.execute(new ScanOldBackupRunnable(this));
        }
    }
    
    /**
     * The activity argument is not used; the call forwards to buildBackupItem.
     */
    static BackupInfo buildBackupItemFromList(SysBackupMainActivity activity, String path, DecimalFormat df,
            SimpleDateFormat dateFormat)
    {
        return buildBackupItem(path, df, dateFormat);
    }

    /**
     * The activity argument is not used; the call forwards to exportBackup.
     */
    static boolean exportBackupFromList(SysBackupMainActivity activity, String path, String backupForamtVersion)
    {
        return exportBackup(path, backupForamtVersion);
    }

    /**
     * 在后台删除备份
     */
    static void deleteBackups(SysBackupMainActivity activity) {
        // Same card check as onCreate, made before the deleting dialog is shown.
        if (!StorageUtils.isSdcardAvailable()) {
            activity.showSdCardMissing();
        }
        else {
            activity.progressDialog = ProgressDialog.show(
                    activity,
                    "",
                    activity.getString(R.string.myphone_hint_deleteing));
            TaskExecutor.execute(new DeleteSelectedBackupsRunnable(activity));
        }
    }

    static BackupInfo buildBackupItem(String path, DecimalFormat df, SimpleDateFormat dateFormat) {
        BackupInfo item = new BackupInfo();
        String backFilePath = BackupConfig.backupDir + path;
        String indexFilePath = BackupConfig.backupDir + "index/" 
                + path.substring(0, path.lastIndexOf(".")) + ".txt";
        
        try {
            List<String> lines = IoUtils.readLines(new FileInputStream(new File(indexFilePath)), "GBK");
            File backFile = new File(backFilePath);
            item.callLogText = lines.get(2);
            item.smsText = lines.get(1);
            item.contantsText = lines.get(0);
            // Size in KB through df, e.g. a 1536-byte file gives 1.5 before formatting.
            item.size = df.format(backFile.length() / 1024.0f);
            item.time = dateFormat.format(new Date(backFile.lastModified()));
            item.dataPath = backFilePath;
        } catch (Exception e) {
            e.printStackTrace();
            item = null;
        }
        return item;
    }
    
    /**
     * 将XML格式的备份转换为CSV文件并打包成zip，同时写入索引文件
     * */
    static boolean exportBackup(String path, String backupForamtVersion) {
        // For "/x/b.xml", dirPath is "/x/b/", the zip is "/x/b.zip" and the index is
        // backupDir/index/b.txt.
        String dirPath = path.substring(0, path.lastIndexOf(".")) + "/";

        // Read before anything is written; the value is later stamped onto the zip.
        long lastModified = new File(path).lastModified();

        FileInputStream fis = null;

        boolean result = true;

        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            fis = new FileInputStream(path);
            Document doc = db.parse(fis);
            Element rootEl = doc.getDocumentElement();

            StringBuilder indexInfo = new StringBuilder();

            // 取得联系人
            List<ContactDetail> contactDetailList = new ArrayList<ContactDetail>();

            // Each contant element becomes one ContactDetail. Phones with data2="1" go to nickname
            // and others to company, and emails with data2="1" go to emailSecondary and others to
            // website. A later match overwrites an earlier one in the same field.
            NodeList contantNodes = rootEl.getElementsByTagName("contant");
            for (int i = 0; i < contantNodes.getLength(); i++) {
                ContactDetail contactDetail = new ContactDetail();
                Element contant = (Element) contantNodes.item(i);
                contactDetail.setDeleted("0");

                String con_name = contant.getAttribute("display_name");
                contactDetail.setName(con_name);
                contactDetail.setSuffix(con_name);

                NodeList phonesNode = contant.getElementsByTagName("phones");
                if (phonesNode.getLength() > 0) {
                    for (int k = 0; k < phonesNode.getLength(); k++) {
                        NodeList phones = ((Element) phonesNode.item(k)).getElementsByTagName("phone");
                        for (int j = 0; j < phones.getLength(); j++) {
                            Element phone = (Element) phones.item(j);
                            if (phone.getAttribute("data2").equals("1")) {
                                contactDetail.setNickname(phone.getTextContent());
                            }
                            else {
                                contactDetail.setCompany(phone.getTextContent());
                            }
                        }
                    }
                }

                NodeList emailsNode = contant.getElementsByTagName("emails");
                if (emailsNode.getLength() > 0) {
                    for (int j = 0; j < emailsNode.getLength(); j++) {
                        NodeList emails = ((Element) emailsNode.item(j)).getElementsByTagName("email");
                        for (int k = 0; k < emails.getLength(); k++) {
                            Element email = (Element) emails.item(k);
                            if (email.getAttribute("data2").equals("1")) {
                                contactDetail.setEmailSecondary(email.getTextContent());
                            }
                            else {
                                contactDetail.setWebsite(email.getTextContent());
                            }
                        }
                    }
                }
                contactDetailList.add(contactDetail);
            }
            // First index line, the contact count, read back by buildBackupItem as contantsText.
            indexInfo.append(contactDetailList.size() + "\r\n");

            // 生成CSV
            StringBuffer contactCsv = new StringBuffer();
            contactCsv.append("id,familyName,givenName,homePhone,mobile,workPhone,workFax,homeFax,homeEmail,workEmail,homeState,homeCity,homeStreet,homeZip,workState,workCity,workStreet,workZip,"
                    + "company,title,QQ,AIM,Yahoo,GTalk,Skype,ICQ,Jabber,MSN,nickName,note,url,photo,groupid,starred,otherTel,specialName,specialTel\r\n");
            if (contactDetailList.size() > 0) {
                for (ContactDetail contact : contactDetailList) {
                    contactCsv.append(contact.toCsv() + "\r\n");
                }
            }

            // dirPath is a temporary folder for the three CSVs and is deleted in the finally
            // block.
            FileUtils.writeContent2SDCard(contactCsv.toString(), dirPath, "contacts.csv");

            List<SmsRecord> smsRecords = new ArrayList<SmsRecord>();
            // 取得短信
            NodeList smsNodes = rootEl.getElementsByTagName("sms");
            for (int i = 0; i < smsNodes.getLength(); i++) {
                Element nodeElement = (Element) smsNodes.item(i);
                SmsRecord smsRecord = new SmsRecord();
                smsRecord.setPerson(nodeElement.getAttribute("person"));
                // ASCII commas become full-width commas so they cannot split CSV columns.
                smsRecord.setAddress(nodeElement.getAttribute("address").replaceAll(",", "，"));
                // 短信内容经过URL编码，需要解码
                String body = URLDecoder.decode(nodeElement.getElementsByTagName("body").item(0).getTextContent());
                // 替换逗号和换行，避免破坏CSV格式
                if (body != null) {
                    body = body.replaceAll(",", "，");
                    body = body.replaceAll("\r\n", " ");
                    body = body.replaceAll("\n", " ");
                    body = body.replaceAll("\r", " ");
                }
                smsRecord.setBody(body);
                smsRecord.setDateText(nodeElement.getAttribute("date"));
                // A missing type, date or read attribute yields an empty string, and parsing it
                // throws, failing the whole export.
                smsRecord.setType(Integer.parseInt(nodeElement.getAttribute("type")));
                smsRecord.setTimestamp(Long.parseLong(nodeElement.getAttribute("date")));
                smsRecord.setRead(Integer.parseInt(nodeElement.getAttribute("read")));
                smsRecords.add(smsRecord);
            }

            // Second index line, the SMS count.
            indexInfo.append(smsRecords.size() + "\r\n");

            StringBuffer smsBuffer = new StringBuffer();
            smsBuffer.append("type,name,phone,content,date,threadid,orgdate,protocol,read,status,reply_path_present,seen\r\n");
            if (smsRecords.size() > 0) {
                for (SmsRecord smsRecord : smsRecords) {
                    smsBuffer.append(smsRecord.toCsv() + "\r\n");
                }
            }

            FileUtils.writeContent2SDCard(smsBuffer.toString(), dirPath, "sms.csv");

            List<ContactRecord> callRecords = new ArrayList<ContactRecord>();
            // 取得通话记录
            NodeList callLogNodes = rootEl.getElementsByTagName("callLog");
            for (int i = 0; i < callLogNodes.getLength(); i++) {
                Element nodeElement = (Element) callLogNodes.item(i);
                ContactRecord contactRecord = new ContactRecord();
                // The attributes are stored in ContactRecord fields in the column order of the
                // call.csv header: type, number, date, duration, new as acknowledged, name,
                // numbertype, numberlabel.
                contactRecord.setName(nodeElement.getAttribute("type"));
                contactRecord.setPhone(nodeElement.getAttribute("number"));
                contactRecord.setAddress(nodeElement.getAttribute("date"));
                contactRecord.setEmail(nodeElement.getAttribute("duration"));
                contactRecord.setCompany(nodeElement.getAttribute("new"));
                contactRecord.setNote(nodeElement.getAttribute("name"));
                contactRecord.setGroup(nodeElement.getAttribute("numbertype"));
                // getAttribute returns "" for an absent attribute, and that case is stored as
                // null.
                if ("".equals(nodeElement.getAttribute("numberlabel"))) {
                    contactRecord.setExtra(null);
                }
                else {
                    contactRecord.setExtra(nodeElement.getAttribute("numberlabel"));
                }

                callRecords.add(contactRecord);
            }

            // Third index line, the call-log count.
            indexInfo.append(callRecords.size() + "\r\n");
            StringBuffer callLogBuffer = new StringBuffer();
            callLogBuffer.append("type,phone,date,duration,acknowledged,name,numbertype,numberlabel\r\n");
            if (callRecords.size() > 0) {
                for (ContactRecord callRecord : callRecords) {
                    callLogBuffer.append(callRecord.toCsv() + "\r\n");
                }
            }

            FileUtils.writeContent2SDCard(callLogBuffer.toString(), dirPath, "call.csv");
            
            // zip backup to sdcard.
            ZipUtils.zipFiles(new File(dirPath).listFiles(), dirPath.substring(0, dirPath.length() - 1) + ".zip");

            // Copies the XML file's time onto the zip; buildBackupItem takes time from the
            // zip's lastModified, so the list shows the original backup time.
            new File(dirPath.substring(0, dirPath.length() - 1) + ".zip")
                    .setLastModified(lastModified);

            // write index file
            FileOutputStream fos = null;
            try {
                // Takes the text between the last "/" and the last ".", e.g. "/x/b.xml" gives "b".
                String indexFileName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                String indexDirPath = BackupConfig.backupDir + "index/";
                FileUtils.writeContent2SDCard(indexInfo.toString(), indexDirPath, indexFileName + ".txt");

                // Opened in append mode, so each export adds one format-version line to old.txt.
                fos = new FileOutputStream(new File(BackupConfig.backupDir, "old.txt"), true);
                IoUtils.writeString(backupForamtVersion + "\r\n", fos, "GBK");
            } finally {
                // Closes the stream even when the index write throws; the exception still reaches
                // the outer catch, which returns false.
                IoUtils.closeQuietly(fos);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            result = false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Removes the temporary CSV folder whether the export succeeded or not; the XML file
            // is not touched here.
            FileUtils.deleteDir4SDCard(dirPath);
        }
        return result;
    }
    
    /**
     * 重新载入备份内容
     */
    final void reloadBackups() {
        if (progressDialog != null && progressDialog.isShowing()) {
        	progressDialog.dismiss(); // 确保旧的进度框已经被结束
        }
        
        if (!StorageUtils.isSdcardAvailable()) {
            showSdCardMissing();
        }
        else {
            // 载入
            progressDialog = ProgressDialog.show(
    				this,
    				"",
    				getString(R.string.myphone_hint_loading));
    		
    		// Runs the list load off the UI thread behind the new loading dialog.
    		TaskExecutor.execute(new LoadBackupListRunnable(this));
        }
    }
    
    /**
     * 显示SD卡不可用的信息
     */
    public final void showSdCardMissing() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss(); // 确保旧的进度框已经被结束
        }
        
    	// In the no-card state the empty view is hidden and only the alert is shown.
    	emptyView.setVisibility(View.GONE);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.common_tip));
        builder.setMessage(getString(R.string.myphone_sd_isnot_exsit_title));
        builder.setPositiveButton(getString(R.string.common_button_confirm), 
                new MainDismissDialogListener(this));
        builder.show();
    }
    
    /**
     * 显示删除备份的确认对话框
     */
    public final void confirmDelete() {
    	DeleteBackupsConfirmListener onClickListener = new DeleteBackupsConfirmListener(this);
        MainDismissDialogListener dismissListener = new MainDismissDialogListener(this);
    	
        // Confirming runs DeleteBackupsConfirmListener; the other button uses
        // MainDismissDialogListener.
        DialogUtils.createDialog(
    			this,
    			getString(R.string.common_button_delete), 
    			getString(R.string.myhone_backup_confirm_delete),
    			onClickListener,
    			dismissListener).show();
    }
    
    /**
     * 设置是否全选
     * 
     * @param allSelected true代表全部选中, false相反
     */
    public final void setAllSelected(boolean allSelected) {
    	// Keeps the field and the footer's select-all state in step.
    	this.allSelected = allSelected;
        editFooterView.setSelected(allSelected);
    }
    
    /**
     * 更新编辑按钮和空界面的状态
     * 
     * @param needRefresh true表示备份列表为空
     */
    public final void updateEditView(boolean needRefresh) {
        // True means the list is empty: edit mode ends, the edit tab is disabled and the empty
        // view appears.
        if (needRefresh) {
        	adapter.showCheckBox = false; // 不显示checkbox
        	this.allSelected = false; // 不选中
            footerView.setVisibility(View.VISIBLE);
            editFooterView.setVisibility(View.GONE);
            editFooterView.setSelected(false);
            
            footerView.setFirstTabEnabled(false);
            emptyView.setVisibility(View.VISIBLE);
        }
        else {
        	// isShown is true only when the view and all its ancestors are visible and attached.
        	if (emptyView != null && emptyView.isShown()) {
        		emptyView.setVisibility(View.GONE);
        	}
        	
            footerView.setFirstTabEnabled(true); 
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 55 from the launched screen also closes this one; any other result leaves
        // edit mode and reloads the list.
        if (resultCode == 55) {
            finish();
        } else {
            adapter.showCheckBox = false;
            reloadBackups();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> list, View item, int position, long index) {
    	if (!StorageUtils.isSdcardAvailable()) {
    		showSdCardMissing(); // SD卡不可用
    	}
    	else if (adapter.showCheckBox) {
    		if (adapter.checkedPositions.contains(position)) {
				// Boxed so that remove works by value; remove(int) would remove by index.
				adapter.checkedPositions.remove(new Integer(position));
			} else {
				adapter.checkedPositions.add(position);
			}
    		
    		// Select-all follows whether every row is checked, e.g. 3 checked of 3 items gives
    		// true.
    		setAllSelected(adapter.checkedPositions.size() == backupItems.size());
    		
            adapter.notifyDataSetChanged();
    	}
    	else {
    		// 点击列表恢复
    		Intent intent = new Intent(this, SysDataBackupActivity.class);
    		// position indexes backupItems directly; the backup file path is passed as the
    		// "dirPath" extra with request code 10.
    		intent.putExtra("dirPath", backupItems.get(position).dataPath);
            startActivityForResult(intent, 10);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK: {
            result = true;
            
            // In edit mode, back clears the checks and returns to normal mode instead of closing
            // the screen.
            if (adapter.showCheckBox) {
            	// 返回普通模式
            	adapter.checkedPositions.clear();
            	this.allSelected = false;
                footerView.setVisibility(View.VISIBLE);
                editFooterView.setVisibility(View.GONE);
                editFooterView.setSelected(false);
                adapter.showCheckBox = false;
                adapter.notifyDataSetChanged();
            }
            else {
            	finish();
            }
            break;
        }
        default: {
        	// Other keys get the default Activity handling and its result.
        	result = super.onKeyDown(keyCode, event);
            break;
        }
        }
        
        return result;
    }
    
    /* 用作List排序的比较器 */
    
    static final class SizeComparator implements Comparator {
        
    	@Override
    	public final int compare(Object o1, Object o2) {
            // Raw Comparator: an element that is not a BackupInfo throws ClassCastException.
            BackupInfo v1 = (BackupInfo) o1;
            BackupInfo v2 = (BackupInfo) o2;
            String sizeStr1 = v1.size;
            String sizeStr2 = v2.size;
            
            // Drops the last two characters before parsing, so size must be a number followed
            // by exactly two other characters; a shorter or null text throws. Larger sizes sort
            // first.
            sizeStr1 = sizeStr1.substring(0, sizeStr1.length() - 2);
            sizeStr2 = sizeStr2.substring(0, sizeStr2.length() - 2);
            Float size1 = Float.parseFloat(sizeStr1);
            Float size2 = Float.parseFloat(sizeStr2);
            // Compares primitive floats, so equal sizes return 0.
            if (size1.floatValue() > size2.floatValue())
                return -1; // 按大小降序
            else if (size1.floatValue() < size2.floatValue())
                return 1;
            return 0;
    	}
    }
    
    static final class DateComparator implements Comparator {
        
    	@Override
		public final int compare(Object o1, Object o2) {
            BackupInfo v1 = (BackupInfo) o1;
            BackupInfo v2 = (BackupInfo) o2;
            // Reversed string comparison of the formatted times, newest first; it orders by time
            // only when the date pattern sorts like time, e.g. year first with fixed-width fields.
            return v2.time.compareTo(v1.time);
    	}
    }
}
