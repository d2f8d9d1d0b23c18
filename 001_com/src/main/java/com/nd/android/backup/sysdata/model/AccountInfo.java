/*
 * Plain holder for an account's name and type plus four string values.
 */
package com.nd.android.backup.sysdata.model;

public final class AccountInfo {
    public String name;
    public String type;
    public String value1;
    public String value2;
    public String value3;
    public String value4;
}
