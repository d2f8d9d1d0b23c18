/*
 * Orders AccountInfo items by the number in value3, largest first; equal sizes compare as 0.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.AccountInfo;

import java.util.Comparator;

/**
 * Description:大小比较器
 * 
 */
final class SizeComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int result = 0;
        AccountInfo item = (AccountInfo) obj;
        AccountInfo item2 = (AccountInfo) obj2;
        String v1 = item.value3;
        String v2 = item2.value3;
        // Drops the last two characters, so "12.5KB" becomes 12.5. Text that is not a number after
        // the cut throws NumberFormatException.
        float volume1 = Float.parseFloat(v1.substring(0, v1.length() - 2));
        float volume2 = Float.parseFloat(v2.substring(0, v2.length() - 2));
        if (volume1 > volume2) {
            result = -1;
        } else if (volume1 < volume2) {
            result = 1;
        }
        return result;
    }
}
