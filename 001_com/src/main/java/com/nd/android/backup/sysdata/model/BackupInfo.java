package com.nd.android.backup.sysdata.model;

import com.nd.android.backup.sysdata.domain.SysDataItem;

/**
 * One local backup in the list: the counts, size, time and path that SysDataItem holds.
 */
public class BackupInfo extends SysDataItem {
}
