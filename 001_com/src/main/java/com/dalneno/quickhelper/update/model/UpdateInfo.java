/*
 * Plain holder for the version name, version code and description read from an update reply.
 */
package com.dalneno.quickhelper.update.model;

public final class UpdateInfo {
    /**
     * 版本名称
     */
    public String versionName;
    /**
     * 版本号
     */
    public int versionCode;

    /**
     * 更新内容描述
     */
    public String description;
}
