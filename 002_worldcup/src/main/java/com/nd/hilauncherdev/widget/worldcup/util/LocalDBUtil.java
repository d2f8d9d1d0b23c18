/*
 * Persists data as text files under one folder on external storage: daily match data, news, two
 * news timestamps, a JSON alarm list, and a saved server time paired with system milliseconds. The
 * alarm list is read lazily from Alarms.txt into a static list. addAlarm and deleteAlarm change
 * that list in place and then call saveAlarms to rewrite the file. Timestamps are stored as
 * "yyyy-MM-dd HH:mm:ss" in the default time zone, and match files are keyed by an eight-digit
 * year-month-day.
 */
package com.nd.hilauncherdev.widget.worldcup.util;

import android.os.Environment;

import com.nd.hilauncherdev.widget.worldcup.adapter.MatchesItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/** 用来保存世界杯的新闻及赛程等数据查询使用的 */

public class LocalDBUtil {

    /**
     * Every file this class reads or writes lives under this folder.
     */
    public static final String WORLDCUP_PATH = Environment.getExternalStorageDirectory()
            + "/PandaHome2/caches/worldcup";

    /**
     * The image loader stores its downloaded icons here.
     */
    public static final String WORLDCUP_PATH_ICON_DIR = WORLDCUP_PATH + "/icon";

    public static void saveMatchesInfo(String allData, Date matchDate) {
        if (matchDate == null)
            return;
        final String FORMAT_DATE = "yyyyMMdd";
        // The file name is "matches" followed by yyyyMMdd. SimpleDateFormat uses the default time
        // zone, so the same instant can map to a different day's file in another zone.
        SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
        FileUtil.writeFile(WORLDCUP_PATH + "/matches" + mSDF.format(matchDate) + ".txt", allData, false);
    }

    public static String getMatchesInfo(Date matchDate) {
        String textFromFile = null;
        if (matchDate == null)
            return textFromFile;
        final String FORMAT_DATE = "yyyyMMdd";
        SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
        String fileName = WORLDCUP_PATH + "/matches" + mSDF.format(matchDate) + ".txt";
        // Returns null when no file exists for that day.
        if (FileUtil.isFileExits(fileName)) {
            textFromFile = FileUtil.getTextFromFile(fileName);
        }
        return textFromFile;
    }

    public static void saveNewsInfo(String allData) {
        FileUtil.writeFile(WORLDCUP_PATH + "/news.txt", allData, false);
    }

    /**
     * Returns null when news.txt is absent.
     */
    public static String getNewsInfo() {
        String fileName = WORLDCUP_PATH + "/news.txt";
        String textFromFile = null;
        if (FileUtil.isFileExits(fileName)) {
            textFromFile = FileUtil.getTextFromFile(fileName);
        }
        return textFromFile;
    }

    public static void saveLastNewsPublishDate(Date lastPublishDate) {
        if (lastPublishDate == null)
            return;
        final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
        // Stored with second precision, so milliseconds are lost on a round trip.
        SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
        FileUtil.writeFile(WORLDCUP_PATH + "/LastNewsPublishDate.txt", mSDF.format(lastPublishDate), false);
    }

    public static Date getLastNewsPublishDate() {
        String fileName = WORLDCUP_PATH + "/LastNewsPublishDate.txt";
        Date date = null;
        // A missing file or text that fails to parse gives null. The parse exception is printed
        // and swallowed.
        if (FileUtil.isFileExits(fileName)) {
            String textFromFile = FileUtil.getTextFromFile(fileName);
            final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
            try {
                date = mSDF.parse(textFromFile);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static void saveLastNewsDate(Date lastNewsDate) {
        if (lastNewsDate == null)
            return;
        final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
        // Same second-precision text format as the publish date, in a separate file.
        SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
        FileUtil.writeFile(WORLDCUP_PATH + "/LastNewsDate.txt", mSDF.format(lastNewsDate), false);
    }

    public static Date getLastNewsDate() {
        String fileName = WORLDCUP_PATH + "/LastNewsDate.txt";
        Date date = null;
        // A missing file or unparsable text gives null.
        if (FileUtil.isFileExits(fileName)) {
            String textFromFile = FileUtil.getTextFromFile(fileName);
            final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
            try {
                date = mSDF.parse(textFromFile);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static void deleteLastNewsPublishDate() {
        String fileName = WORLDCUP_PATH + "/LastNewsPublishDate.txt";
        // After this, getLastNewsPublishDate returns null until a new date is saved.
        FileUtil.delFile(fileName);
    }

    public static void deleteLastNewsDate() {
        String fileName = WORLDCUP_PATH + "/LastNewsDate.txt";
        FileUtil.delFile(fileName);
    }

    /*
     * 是否包含该闹钟，如果有出错 == 包含
     */
    public static boolean containsAlarm(MatchesItem matchesItem) {
        // An item missing its time or either team ID counts as already present. As a result,
        // addAlarm never stores such an item.
        if (matchesItem == null || matchesItem.MatchTime == null || matchesItem.HomeTeamID == null
                || matchesItem.VisitTeamID == null) {
            //出错
            return true;
        }
        List<MatchesItem> allAlarms = getAlarms();
        MatchesItem mi = null;
        for (int i = allAlarms.size() - 1; i >= 0; i--) {
            mi = allAlarms.get(i);
            if (mi != null) {
                // Entries match on an equal MatchTime plus the same two team IDs in either order,
                // so home A against visitor B matches a stored entry of home B against visitor A.
                if (matchesItem.MatchTime.equals(mi.MatchTime)) {
                    if ((matchesItem.HomeTeamID.equals(mi.HomeTeamID) && matchesItem.VisitTeamID.equals(mi.VisitTeamID))
                            || (matchesItem.VisitTeamID.equals(mi.HomeTeamID) && matchesItem.HomeTeamID
                                    .equals(mi.VisitTeamID)))
                        return true;
                }
            }
        }
        return false;
    }

    public static void addAlarm(MatchesItem matchesItem) {
        // Only MatchTime is checked here. A missing team ID is still rejected because
        // containsAlarm reports true for it.
        if (matchesItem == null || matchesItem.MatchTime == null)
            return;
        if (!containsAlarm(matchesItem)) {
            List<MatchesItem> allAlarms = getAlarms();
            // getAlarms returns the shared static list, so adding to it updates the cache before
            // saveAlarms writes it out.
            allAlarms.add(matchesItem);
            saveAlarms();
        }
    }

    public static void deleteAlarm(MatchesItem matchesItem) {
        if (matchesItem == null || matchesItem.MatchTime == null || matchesItem.HomeTeamID == null
                || matchesItem.VisitTeamID == null)
            return;
        List<MatchesItem> allAlarms = getAlarms();
        MatchesItem mi = null;
        // Uses the same rule as containsAlarm. Only the first match, scanning from the end, is
        // removed, and the file is rewritten right away.
        for (int i = allAlarms.size() - 1; i >= 0; i--) {
            mi = allAlarms.get(i);
            if (mi != null) {
                if (matchesItem.MatchTime.equals(mi.MatchTime)) {
                    if ((matchesItem.HomeTeamID.equals(mi.HomeTeamID) && matchesItem.VisitTeamID.equals(mi.VisitTeamID))
                            || (matchesItem.VisitTeamID.equals(mi.HomeTeamID) && matchesItem.HomeTeamID
                                    .equals(mi.VisitTeamID))) {
                        allAlarms.remove(i);
                        saveAlarms();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Null until the first getAlarms call. After that it holds the one shared list, and this class
     * never resets it.
     */
    private static List<MatchesItem> alarmList = null;

    public static void saveAlarms() {
        List<MatchesItem> allAlarms = getAlarms();
        String fileName = WORLDCUP_PATH + "/Alarms.txt";
        try {
            // An empty list yields null, so the file is deleted rather than written empty. A build
            // failure yields "" and also deletes the file.
            String jsonStr = assemblyAlarmJSONString(allAlarms);
            if (jsonStr != null && !"".equals(jsonStr)) {
                FileUtil.writeFile(fileName, jsonStr, false);
            }
            else {
                FileUtil.delFile(fileName);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            FileUtil.delFile(fileName);
        }
    }

    public static List<MatchesItem> getAlarms() {
        // A missing file or unparsable content leaves an empty list. Once set, the list is not
        // read from disk again.
        if (alarmList == null) {
            String fileName = WORLDCUP_PATH + "/Alarms.txt";
            if (FileUtil.isFileExits(fileName)) {
                String allData = FileUtil.getTextFromFile(fileName);
                alarmList = analyzeAlarmJSONString(allData);
            }
            if (alarmList == null) {
                alarmList = new ArrayList<MatchesItem>();
            }
        }
        return alarmList;
    }

    public static void saveCurrentDate(Date date, long currentDateSystemTime) {
        // A null date yields null, so nothing is written and any previous file stays.
        String jsonStr = assemblyCurrentDateJSONString(date, currentDateSystemTime);
        if (jsonStr != null && !"".equals(jsonStr)) {
            FileUtil.writeFile(WORLDCUP_PATH + "/CurrentDate.txt", jsonStr, false);
        }
    }

    /**
     * Sets date to the saved server time and returns the system millis it was taken at, or 0 when
     * nothing valid is saved.
     */
    public static long getCurrentDate(Date date) {
        String fileName = WORLDCUP_PATH + "/CurrentDate.txt";
        // date is an output parameter and is filled in place.
        if (date == null || !FileUtil.isFileExits(fileName))
            return 0;
        return analyzeCurrentDateJSONString(FileUtil.getTextFromFile(fileName), date);
    }

    public static String assemblyAlarmJSONString(List<MatchesItem> allAlarms) {
        // Null or empty input returns null. Entries without a MatchTime are left out of the array.
        if (allAlarms == null || allAlarms.size() == 0)
            return null;
        String ret = "";
        try {
            JSONObject j_all = new JSONObject();
            JSONArray j_array_a = new JSONArray();

            for (int i = 0; i < allAlarms.size(); i++) {
                MatchesItem mi = allAlarms.get(i);
                JSONObject obj = new JSONObject();
                // The JSON shape is {"AlarmList":[{MatchTime, HomeTeamID, VisitTeamID,
                // HomeTeamName, VisitTeamName}]}. With org.json, a null value is left out of the
                // object, which is why the reader uses optString for the names.
                obj.put("MatchTime", mi.MatchTime);
                obj.put("HomeTeamID", mi.HomeTeamID);
                obj.put("VisitTeamID", mi.VisitTeamID);
                obj.put("HomeTeamName", mi.HomeTeamName);
                obj.put("VisitTeamName", mi.VisitTeamName);
                if (mi.MatchTime != null)
                    j_array_a.put(obj);
            }
            j_all.put("AlarmList", j_array_a);
            ret = j_all.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Reads back MatchTime, the two team IDs and the team names (null when not saved). Null input,
     * a missing time or ID or any non-object entry makes the whole result null.
     */
    private static List<MatchesItem> analyzeAlarmJSONString(String jsonString) {
        if (jsonString == null)
            return null;
        List<MatchesItem> allAlarms = new ArrayList<MatchesItem>();
        JSONObject result = null;
        try {
            JSONTokener token = new JSONTokener(jsonString);
            // A top-level value that is not an object fails the cast and lands in the catch.
            result = (JSONObject) token.nextValue();
            JSONArray alarmList = result.getJSONArray("AlarmList");
            for (int i = 0; i < alarmList.length(); i++) {
                result = (JSONObject) alarmList.get(i);
                MatchesItem mi = new MatchesItem();
                mi.MatchTime = result.getString("MatchTime");
                mi.HomeTeamID = result.getString("HomeTeamID");
                mi.VisitTeamID = result.getString("VisitTeamID");
                mi.HomeTeamName = result.optString("HomeTeamName", null);
                mi.VisitTeamName = result.optString("VisitTeamName", null);
                if (mi.MatchTime != null)
                    allAlarms.add(mi);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return allAlarms;
    }

    private static String assemblyCurrentDateJSONString(Date date, long currentDateSystemTime) {
        // Writes {"currentDate": formatted date, "currentDateSystemMilis": the given millis}.
        if (date == null)
            return null;
        String ret = "";
        final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
        try {
            JSONObject j_all = new JSONObject();
            j_all.put("currentDate", mSDF.format(date));
            j_all.put("currentDateSystemMilis", currentDateSystemTime);
            ret = j_all.toString();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static long analyzeCurrentDateJSONString(String jsonString, Date date) {
        if (jsonString == null)
            return 0l;

        long currentDateSystemMilis;
        try {
            JSONTokener token = new JSONTokener(jsonString);
            JSONObject result = (JSONObject) token.nextValue();
            // Both fields are read and the date is parsed before date.setTime. On any failure the
            // caller's Date is left unchanged and 0 is returned.
            String str = result.getString("currentDate");
            currentDateSystemMilis = result.getLong("currentDateSystemMilis");
            final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
            SimpleDateFormat mSDF = new SimpleDateFormat(FORMAT_DATE);
            date.setTime(mSDF.parse(str).getTime());
        }
        catch (Exception e) {
            e.printStackTrace();
            return 0l;
        }
        return currentDateSystemMilis;
    }

}
