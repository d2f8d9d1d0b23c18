/*
 * Lazily created singleton whose refreshConfig hands a new ConfigFetchTask to TaskRunner's cached
 * pool and returns at once, without waiting for the fetch.
 */
package com.dalneno.quickhelper.update;

import android.content.Context;

import com.dalneno.quickhelper.util.TaskRunner;

/**
 * 客户端配置更新器
 * <p>
 * 更新一些客户端公用的信息
 */
public final class ConfigUpdater {
    /**
     * 配置更新器单例
     */
    private static ConfigUpdater instance;

    private ConfigUpdater() {
    }

    public static ConfigUpdater getInstance() {
        if (instance == null) {
            instance = new ConfigUpdater();
        }
        return instance;
    }

    /**
     * 刷新配置
     * 异步抓取配置数据
     *
     * @param context 上下文
     */
    public final void refreshConfig(Context context) {
        // Each call submits its own task, so overlapping refreshes can run at the same time.
        TaskRunner.executeCached(new ConfigFetchTask(this, context));
    }
}
