// Stand-in for the hidden platform interface android.os.IHardwareService of old Android releases
// (LED control for LightUtils); this platform has no such service, so every call fails.
package android.os;

public interface IHardwareService {
    void setFlashlightEnabled(boolean on) throws RemoteException;

    boolean getFlashlightEnabled() throws RemoteException;

    abstract class Stub {
        /** No binder here serves the interface: always null. */
        public static IHardwareService asInterface(IBinder binder) {
            return null;
        }
    }
}
