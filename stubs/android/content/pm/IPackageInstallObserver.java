package android.content.pm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the platform's hidden android.content.pm.IPackageInstallObserver (an AIDL interface that
 * the compile SDK here no longer ships). Only what com.galtator.exsocket.sample.rom.ApkInstaller uses:
 * the interface and its Stub base. On a device the platform's own class is loaded first.
 */
public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        public Stub() {
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
