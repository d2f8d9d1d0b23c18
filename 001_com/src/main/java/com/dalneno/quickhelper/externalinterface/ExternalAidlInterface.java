/*
 * Binder contract that other processes use to check, install, uninstall and open apps by package
 * name. The nested Stub is the receiving side: a subclass supplies the four methods, and
 * onTransact reads each call's arguments from the Parcel in a fixed order, calls the method and
 * writes the reply. Calls are told apart by codes counted from FIRST_CALL_TRANSACTION, and each
 * method call is checked against DESCRIPTOR first.
 */
package com.dalneno.quickhelper.externalinterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 外部app调用的aidl服务，提供应用安装、卸载、打开等功能
 *
 */
public interface ExternalAidlInterface extends IInterface {
    /**
     * 检查是否安装
     *
     * @param packageName 应用包名
     * @return 是否安装
     * @throws RemoteException
     */
    boolean isAppInstalled2(String packageName) throws RemoteException;

    /**
     * 安装应用并打开
     *
     * @param packageName     包名
     * @param installApkPath  安装包路径
     * @param isOpenAfterinst 是否安装完成后立即打开
     * @throws RemoteException
     */
    void installApp(String packageName, String installApkPath, boolean isOpenAfterinst) throws RemoteException;

    /**
     * 卸载应用
     *
     * @param packageName 应用包名
     * @throws RemoteException
     */
    void uninstallApp2(String packageName) throws RemoteException;

    /**
     * 启动应用
     *
     * @param packageName 包名
     * @throws RemoteException
     */
    void openApp(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements ExternalAidlInterface {

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface hand this object straight to
            // callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's interface query is answered with DESCRIPTOR and needs no token
                // check.
                case ExternalAidlInterface.Stub.INTERFACE_TRANSACTION:
                    reply.writeString(ExternalAidlInterface.Stub.DESCRIPTOR);
                    return true;
                case ExternalAidlInterface.Stub.TRANSACTION_isAppInstalled2: {
                    // enforceInterface throws SecurityException when the Parcel's interface token
                    // differs from DESCRIPTOR, before any argument is read.
                    data.enforceInterface(ExternalAidlInterface.Stub.DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = this.isAppInstalled2(_arg0);
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
                case ExternalAidlInterface.Stub.TRANSACTION_installApp: {
                    data.enforceInterface(ExternalAidlInterface.Stub.DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    boolean _arg2;
                    // Any non-zero int counts as true, so 2 would also mean open after install.
                    _arg2 = (0 != data.readInt());
                    this.installApp(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case ExternalAidlInterface.Stub.TRANSACTION_uninstallApp2: {
                    data.enforceInterface(ExternalAidlInterface.Stub.DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.uninstallApp2(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case ExternalAidlInterface.Stub.TRANSACTION_openApp: {
                    data.enforceInterface(ExternalAidlInterface.Stub.DESCRIPTOR);
                    String _arg0;
                    _arg0 = data.readString();
                    this.openApp(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here fall through to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Interface token checked by enforceInterface; callers must write exactly this string or
         * every method call is rejected.
         */
        private static final String DESCRIPTOR = "com.dalneno.quickhelper.externalinterface.IExternalAidlInterface";
        /**
         * Codes follow declaration order from FIRST_CALL_TRANSACTION; reordering them would change
         * the numbers clients send.
         */
        static final int TRANSACTION_isAppInstalled2 = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_installApp = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_uninstallApp2 = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_openApp = (IBinder.FIRST_CALL_TRANSACTION + 3);
    }
}
