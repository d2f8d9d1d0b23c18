/*
 * Reads uninstall feedback records from uninstall_msg.xml in a fixed folder on external storage
 * and returns them as a list of UninstallRecord. readRecords first resolves the folder, creating
 * it if it is missing, then walks the file with a pull parser. The text of known child tags fills
 * the current record, and each closing persons tag appends that record to the list and starts a
 * new one. Any failure, including a missing file, reaches the caller unchecked through
 * sneakyThrow. The input stream is closed in finally.
 */
package com.nd.android.widget.pandahome.flashlight.uninstall;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class UninstallFeedbackReader {
    /**
     * Computed once when the class loads, so a later change of the storage root is not picked up.
     */
    private static final String holesDir = Environment
            .getExternalStorageDirectory() + "/PandaHome2/Scene/Holes/";

    public static List<UninstallFeedbackReader.UninstallRecord> readRecords() {
        FileInputStream stream = null;
        try {
            String value = "";
            String emptyPath = "";
            UninstallFeedbackReader.UninstallRecord record = null;
            // If storage is not mounted, or the folder cannot be created, value stays "". The file
            // name is then opened as a relative path.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                value = emptyPath;
                if (!(new File(holesDir)).exists()) {
                    boolean created;
                    if ((new File(holesDir)).mkdirs()) {
                        created = true;
                    } else {
                        created = false;
                    }

                    value = emptyPath;
                    if (created) {
                        value = holesDir;
                    }
                } else {
                    value = holesDir;
                }
            }

            ArrayList records = null;
            value = (new StringBuilder()).append(value).append("uninstall_msg.xml").toString();
            // Throws FileNotFoundException when the file is absent, for example right after the
            // folder was just created. sneakyThrow passes that exception on.
            stream = new FileInputStream(value);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(stream, "utf-8");
            int eventType = parser.getEventType();

            // The event codes follow the XmlPullParser constants: 0 START_DOCUMENT, 1
            // END_DOCUMENT, 2 START_TAG, 3 END_TAG.
            while (eventType != 1) {
                switch (eventType) {
                    case 0:
                        // The parser reports START_DOCUMENT first, so records and record are
                        // created here before any tag is handled.
                        records = new ArrayList();

                        record = new UninstallFeedbackReader.UninstallRecord();
                        break;
                    case 2:
                        if ("cuid".equals(parser.getName())) {
                            // nextText leaves the parser on this element's END_TAG, so none of the
                            // later name checks in this case match the same element again. Empty
                            // text keeps the record's previous value, which is null for a fresh
                            // record.
                            value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                record.setCuid(value);
                            }
                        }

                        if ("productinfo".equals(parser.getName())) {
                            value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                record.setProductInfo(value);
                            }
                        }

                        if ("installVersionCode".equals(parser.getName())) {
                            value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                record.setInstallVersionCode(value);
                            }
                        }

                        if ("uninstallVersionCode".equals(parser.getName())) {
                            value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                record.setUninstallVersionCode(value);
                            }
                        }

                        if ("pkg".equals(parser.getName())) {
                            value = parser.nextText();
                            if (!TextUtils.isEmpty(value)) {
                                record.setPkg(value);
                            }
                        }
                        break;
                    case 3:
                        // Each closing persons element completes one record. A field repeated
                        // inside one persons element overwrites its earlier value. Fields seen
                        // after the last persons end are dropped. For example, two persons
                        // elements that each hold a cuid yield a list of two records.
                        if ("persons".equals(parser.getName())) {
                            records.add(record);
                            record = new UninstallFeedbackReader.UninstallRecord();
                        }
                    // Case 3 falls through to here and only breaks.
                    default:
                        break;
                }

                eventType = parser.next();
            }

            Log.e("dev_user", "卸载反馈xml数据");
            // A document with no persons end tags yields an empty list.
            return records;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is unchecked after
        // erasure. As a result, the original throwable propagates unchanged, and the declared
        // return is never reached.
        throw (T) thrown;
    }

    /**
     * Plain holder whose fields stay null when a tag is missing or its text is empty.
     */
    public static final class UninstallRecord {
        private String cuid;
        private String productInfo;
        private String installVersionCode;
        private String uninstallVersionCode;
        private String pkg;

        public final String getCuid() {
            return this.cuid;
        }

        public final void setCuid(String value) {
            this.cuid = value;
        }

        public final String getProductInfo() {
            return this.productInfo;
        }

        public final void setProductInfo(String value) {
            this.productInfo = value;
        }

        public final String getInstallVersionCode() {
            return this.installVersionCode;
        }

        public final void setInstallVersionCode(String value) {
            this.installVersionCode = value;
        }

        public final String getUninstallVersionCode() {
            return this.uninstallVersionCode;
        }

        public final void setUninstallVersionCode(String value) {
            this.uninstallVersionCode = value;
        }

        public final String getPkg() {
            return this.pkg;
        }

        public final void setPkg(String value) {
            this.pkg = value;
        }
    }
}
