/*
 * Bound service whose onBind hands every client the one ExternalInterfaceBinder it creates with
 * itself, so calls can start activities through this service.
 */
package com.dalneno.quickhelper.externalinterface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 外部app调用的aidl服务，提供应用安装、卸载、打开等功能
 *
 */
public class ExternalInterfaceService extends Service {

    private ExternalAidlInterface.Stub binder = new ExternalInterfaceBinder(this);

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
