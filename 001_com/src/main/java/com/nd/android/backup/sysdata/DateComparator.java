/*
 * Orders AccountInfo items by value2 in descending order, because the second argument is compared
 * against the first.
 */
package com.nd.android.backup.sysdata;

import com.nd.android.backup.sysdata.model.AccountInfo;

import java.util.Comparator;

final class DateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        AccountInfo item = (AccountInfo) obj;
        return ((AccountInfo) obj2).value2.compareTo(item.value2);
    }
}
