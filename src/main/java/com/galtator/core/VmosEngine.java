/*
 * Defines a Binder IPC contract for driving a virtual-machine engine that lives in another
 * process, together with both ends of the link: Stub, which a service extends to receive calls,
 * and Proxy2, which a client uses to send them. A client obtains an engine through
 * Stub.asInterface. Each Proxy2 method writes the interface token and its arguments into a Parcel,
 * calls transact with a fixed code, then reads an exception header and any result from the reply.
 * Stub.onTransact matches the code, checks the token, reads the arguments in the same order, calls
 * the matching method on itself and writes the reply. A process-wide fallback, set once through
 * setDefaultImpl2, takes over a call whenever transact returns false, and NullVmosEngine answers
 * every call with false, zero or null.
 */
package com.galtator.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;

import com.galtator.model.ProcessInfo;
import com.galtator.model.Result;
import com.galtator.model.SimulationCellInfo;
import com.galtator.model.VmConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Every method declares RemoteException because a proxy call crosses a process boundary and
 * transact can fail. The transaction code of a method is fixed by the constants in Stub, not by
 * its position in this list, so reordering the declarations changes nothing on the wire.
 */
public interface VmosEngine extends IInterface {
   /**
    * Code 1. The reply carries the answer as an int, and the proxy reads any non-zero value as
    * true.
    */
   boolean isEngineReady() throws RemoteException;
   /**
    * Code 4. The int state is passed through unchanged; NullVmosEngine reports 0.
    */
   int getEngineState() throws RemoteException;
   /**
    * Code 5. There are no arguments and no result, but the proxy still waits for the reply and
    * rethrows any exception the service wrote into it.
    */
   void stopEngine() throws RemoteException;
   /**
    * Code 19. Same empty request and header-only reply as stopEngine; only the code tells the two
    * apart.
    */
   void resetEngine() throws RemoteException;
   /**
    * Code 7. config is sent as a presence flag followed by its fields, so null is allowed. The
    * callback is sent as a binder. The returned Result may be null, which is marked by a leading 0
    * in the reply.
    */
   Result createVm(VmConfig config, EngineEventCallback callback) throws RemoteException;
   /**
    * Code 8. Boolean reply encoded as a 1 or 0 int.
    */
   boolean isVmActive() throws RemoteException;
   /**
    * Code 20. A string and an int go out, and a nullable Result comes back.
    */
   Result getVmInfo(String vmId, int infoType) throws RemoteException;
   /**
    * Code 9. Plain int reply; NullVmosEngine reports 0.
    */
   int getVmCount() throws RemoteException;
   /**
    * Code 6. The boolean is sent as a 1 or 0 int between the string id and the callback binder.
    */
   Result startVm(String vmId, boolean async, EngineEventCallback callback) throws RemoteException;
   /**
    * Code 2. Same reply layout as isEngineReady.
    */
   boolean isRunning() throws RemoteException;
   /**
    * Code 14. A single int goes out, and the reply holds only the exception header.
    */
   void setActiveVm(int index) throws RemoteException;
   /**
    * Code 30. The Bitmap comes back after a presence flag, so null is a valid answer.
    */
   Bitmap takeScreenshot() throws RemoteException;
   /**
    * Code 31. Same reply shape as takeScreenshot.
    */
   Bitmap captureFrame() throws RemoteException;
   /**
    * Code 24. The list returns through writeStringList and createStringArrayList, so it arrives as
    * a new ArrayList, or as null when the service returned null.
    */
   List<String> listPackages(boolean includeSystem, int userId) throws RemoteException;
   /**
    * Code 3. The request is written as string, int, boolean as int, then binder, in that order;
    * the reply holds a nullable Result.
    */
   Result installPackage(String packagePath, int installFlags, boolean grantAllPermissions, EngineEventCallback callback) throws RemoteException;
   /**
    * Code 62. A single package name goes out; nothing comes back except the exception header.
    */
   void stopApp(String packageName) throws RemoteException;
   /**
    * Code 61. The Intent is sent with a presence flag so it may be null, and the int follows it.
    */
   void startActivity(Intent intent, int userId) throws RemoteException;
   /**
    * Code 47. Only an optional Intent is sent.
    */
   void sendIntent(Intent intent) throws RemoteException;
   /**
    * Code 21. A string and an int go out; the reply is a 1 or 0 int.
    */
   boolean isPackageInstalled(String packageName, int userId) throws RemoteException;
   /**
    * Code 22. The package name comes first, then the int id.
    */
   void grantPermission(String packageName, int permissionId) throws RemoteException;
   /**
    * Code 23. Same layout as grantPermission, so only the code decides whether a permission is
    * granted or revoked.
    */
   void revokePermission(String packageName, int permissionId) throws RemoteException;
   /**
    * Code 34. Two strings go out, then the boolean as an int.
    */
   void setSystemFlag(String key, String value, boolean system) throws RemoteException;
   /**
    * Code 63. The names travel as a string list; a null list is sent as -1 and arrives as null.
    */
   void setBlockedApps(List<String> packageNames) throws RemoteException;
   /**
    * Code 17. The Surface goes out with a presence flag, followed by x, y, width and height in
    * that fixed order; the reply is a 1 or 0 int.
    */
   boolean attachSurface(Surface surface, int x, int y, int width, int height) throws RemoteException;
   /**
    * Code 15. Only an optional KeyEvent is sent, and there is no result.
    */
   void dispatchKeyEvent(KeyEvent event) throws RemoteException;
   /**
    * Code 16. The request is written as two ints, an optional MotionEvent, then the float; the
    * result comes back as a 1 or 0 int.
    */
   boolean dispatchTouchEvent(int displayId, int action, MotionEvent event, float sensitivity) throws RemoteException;
   /**
    * Code 48. The float sits between the int type and the boolean, so both sides must keep the
    * order int, float, int.
    */
   void setSensorValue(int sensorType, float value, boolean enable) throws RemoteException;
   /**
    * Code 36. Boolean reply encoded as a 1 or 0 int.
    */
   boolean isSensorEnabled() throws RemoteException;
   /**
    * Code 49. The provider string comes first, then an optional Location, then the int.
    */
   void setLocation(String provider, Location location, int displayId) throws RemoteException;
   /**
    * Code 59. The map uses a hand-written encoding: a size, or -1 for null, followed by key and
    * value strings in pairs.
    */
   void setExtraProperties(Map<String, String> properties) throws RemoteException;
   /**
    * Code 25. The request is a string and an int; the reply is a string that may be null.
    */
   String getProperty(String key, int defaultValue) throws RemoteException;
   /**
    * Code 33. The request is written as int, string, int.
    */
   void setVmOption(int displayId, String option, int value) throws RemoteException;
   /**
    * Code 64. The list is sent as a typed list and rebuilt on the service side by
    * SimulationCellInfo.CREATOR.
    */
   void setSimulationCells(List<SimulationCellInfo> cellInfo) throws RemoteException;
   /**
    * Code 65. The int array comes back with a length prefix; -1 stands for null.
    */
   int[] getRunningCellIds() throws RemoteException;
   /**
    * Code 66. Plain int reply.
    */
   int getCellCount() throws RemoteException;
   /**
    * Code 46. An int id goes out, then the boolean as an int.
    */
   void setCellEnabled(int cellId, boolean enabled) throws RemoteException;
   /**
    * Code 54. Keys and values travel as two independent string arrays, and neither side shown
    * compares their lengths.
    */
   void setEnvironment(String[] keys, String[] values) throws RemoteException;
   /**
    * Code 55. Same two arrays as setEnvironment, followed by one int.
    */
   void setEnvironmentForCell(String[] keys, String[] values, int userId) throws RemoteException;
   /**
    * Code 56. Same two-array layout as setEnvironment; only the code distinguishes removing from
    * setting.
    */
   void removeEnvironment(String[] keys, String[] values) throws RemoteException;
   /**
    * Code 44. The request is written as int, boolean as int, int.
    */
   void setResourceLimit(int resourceId, boolean enabled, int value) throws RemoteException;
   /**
    * Code 52. The request is written as two strings, then two ints: protocol, host address, host
    * port, guest port.
    */
   void addPortForward(String protocol, String hostAddr, int hostPort, int guestPort) throws RemoteException;
   /**
    * Code 35. A single path string is sent.
    */
   void setAssetPath(String path) throws RemoteException;
   /**
    * Code 43. The boolean is sent as a 1 or 0 int.
    */
   void setNetworkEnabled(boolean enabled) throws RemoteException;
   /**
    * Code 41. A single path string is sent.
    */
   void mountPath(String path) throws RemoteException;
   /**
    * Code 42. Same layout as mountPath with a different code.
    */
   void unmountPath(String path) throws RemoteException;
   /**
    * Code 26. An int goes out; a string list, possibly null, comes back.
    */
   List<String> listSharedFolders(int displayId) throws RemoteException;
   /**
    * Code 53. The optional Uri comes first, then projection, selection, selectionArgs and
    * sortOrder, each of which may be null; the answer is a single string.
    */
   String queryContentProvider(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException;
   /**
    * Code 11. ProcessInfo objects come back as a typed list rebuilt with ProcessInfo.CREATOR.
    */
   List<ProcessInfo> getProcessList() throws RemoteException;
   /**
    * Code 12. Same encoding as getProcessList under a separate code.
    */
   List<ProcessInfo> getAllProcesses() throws RemoteException;
   /**
    * Code 18. An int pid goes out; the reply is a 1 or 0 int.
    */
   boolean killProcess(int pid) throws RemoteException;
   /**
    * Code 40. The reply is an int array that may be null.
    */
   int[] getAllPids() throws RemoteException;
   /**
    * Code 45. An int goes out; an int array, possibly null, comes back.
    */
   int[] getChildPids(int pid) throws RemoteException;
   /**
    * Code 13. This is the only method that sends an int array in the request; the reply is a
    * string.
    */
   String formatPidList(int[] pids) throws RemoteException;
   /**
    * Code 51. The boolean is sent as a 1 or 0 int.
    */
   void setDebugMode(boolean enabled) throws RemoteException;
   /**
    * Code 28. The request is written as two strings and a callback binder; the reply is a 1 or 0
    * int.
    */
   boolean registerListener(String vmId, String listenerName, EngineEventCallback callback) throws RemoteException;
   /**
    * Code 29. Same layout as registerListener, so the code alone separates adding from removing.
    */
   boolean unregisterListener(String vmId, String listenerName, EngineEventCallback callback) throws RemoteException;
   /**
    * Code 60. The request is written as two strings, then two string arrays; the reply is one
    * string.
    */
   String callCommand(String vmId, String command, String[] args, String[] env) throws RemoteException;
   /**
    * Code 38. The boolean is sent as a 1 or 0 int.
    */
   void setSoundEnabled(boolean enabled) throws RemoteException;
   /**
    * Code 10. Plain int reply; NullVmosEngine reports 0.
    */
   int getVersion() throws RemoteException;
   /**
    * Code 32. No arguments; the reply is a string that may be null.
    */
   String getDeviceId() throws RemoteException;
   /**
    * Code 50. Boolean reply encoded as a 1 or 0 int.
    */
   boolean isBootCompleted() throws RemoteException;
   /**
    * Code 39. The value travels as a long, written with writeLong and read back with readLong, so
    * it occupies eight bytes in the reply.
    */
   long getUptime() throws RemoteException;
   /**
    * Code 37. Plain int reply.
    */
   int getFrameRate() throws RemoteException;
   /**
    * Code 27. An int goes out; a string that may be null comes back.
    */
   String getVmName(int displayId) throws RemoteException;
   /**
    * Code 57. A single string goes out, and a single string comes back.
    */
   String getSystemProperty(String property) throws RemoteException;
   /**
    * Code 58. Three doubles are written in x, y, z order.
    */
   void setAcceleration(double x, double y, double z) throws RemoteException;
   /** Sets the enabled state of a component (pkg/cls) inside the VM, as PackageManager.setComponentEnabledSetting. */
   void setComponentEnabled(String pkg, String cls, int state, int flags) throws RemoteException;

   /**
    * Service-side base class. Extending it makes an object a Binder whose onTransact decodes each
    * request and calls the matching abstract method on itself. Because it also implements
    * VmosEngine, a same-process caller can use it directly with no parcels involved.
    */
   public static abstract class Stub extends Binder implements VmosEngine {
      /**
       * This is the interface token written first in every request and checked by
       * enforceInterface; it is also the key used with attachInterface and queryLocalInterface.
       * The methods below repeat this literal instead of referring to the constant, so changing
       * the token means changing every occurrence.
       */
      public static final String DESCRIPTOR = "com.galtator.core.IVMOSEngine";
      /**
       * The codes are the wire identifiers of the methods. Proxy2 passes the same numbers as
       * literals, so renumbering only one side would route a call to the wrong method, with its
       * arguments decoded as another method's. The values run from 1 to 67 without gaps.
       */
      public static final int TRANSACTION_isEngineReady = 1;
      public static final int TRANSACTION_isRunning = 2;
      public static final int TRANSACTION_installPackage = 3;
      public static final int TRANSACTION_getEngineState = 4;
      public static final int TRANSACTION_stopEngine = 5;
      public static final int TRANSACTION_startVm = 6;
      public static final int TRANSACTION_createVm = 7;
      public static final int TRANSACTION_isVmActive = 8;
      public static final int TRANSACTION_getVmCount = 9;
      public static final int TRANSACTION_getVersion = 10;
      public static final int TRANSACTION_getProcessList = 11;
      public static final int TRANSACTION_getAllProcesses = 12;
      public static final int TRANSACTION_formatPidList = 13;
      public static final int TRANSACTION_setActiveVm = 14;
      public static final int TRANSACTION_dispatchKeyEvent = 15;
      public static final int TRANSACTION_dispatchTouchEvent = 16;
      public static final int TRANSACTION_attachSurface = 17;
      public static final int TRANSACTION_killProcess = 18;
      public static final int TRANSACTION_resetEngine = 19;
      public static final int TRANSACTION_getVmInfo = 20;
      public static final int TRANSACTION_isPackageInstalled = 21;
      public static final int TRANSACTION_grantPermission = 22;
      public static final int TRANSACTION_revokePermission = 23;
      public static final int TRANSACTION_listPackages = 24;
      public static final int TRANSACTION_getProperty = 25;
      public static final int TRANSACTION_listSharedFolders = 26;
      public static final int TRANSACTION_getVmName = 27;
      public static final int TRANSACTION_registerListener = 28;
      public static final int TRANSACTION_unregisterListener = 29;
      public static final int TRANSACTION_takeScreenshot = 30;
      public static final int TRANSACTION_captureFrame = 31;
      public static final int TRANSACTION_getDeviceId = 32;
      public static final int TRANSACTION_setVmOption = 33;
      public static final int TRANSACTION_setSystemFlag = 34;
      public static final int TRANSACTION_setAssetPath = 35;
      public static final int TRANSACTION_isSensorEnabled = 36;
      public static final int TRANSACTION_getFrameRate = 37;
      public static final int TRANSACTION_setSoundEnabled = 38;
      public static final int TRANSACTION_getUptime = 39;
      public static final int TRANSACTION_getAllPids = 40;
      public static final int TRANSACTION_mountPath = 41;
      public static final int TRANSACTION_unmountPath = 42;
      public static final int TRANSACTION_setNetworkEnabled = 43;
      public static final int TRANSACTION_setResourceLimit = 44;
      public static final int TRANSACTION_getChildPids = 45;
      public static final int TRANSACTION_setCellEnabled = 46;
      public static final int TRANSACTION_sendIntent = 47;
      public static final int TRANSACTION_setSensorValue = 48;
      public static final int TRANSACTION_setLocation = 49;
      public static final int TRANSACTION_isBootCompleted = 50;
      public static final int TRANSACTION_setDebugMode = 51;
      public static final int TRANSACTION_addPortForward = 52;
      public static final int TRANSACTION_queryContentProvider = 53;
      public static final int TRANSACTION_setEnvironment = 54;
      public static final int TRANSACTION_setEnvironmentForCell = 55;
      public static final int TRANSACTION_removeEnvironment = 56;
      public static final int TRANSACTION_getSystemProperty = 57;
      public static final int TRANSACTION_setAcceleration = 58;
      public static final int TRANSACTION_setExtraProperties = 59;
      public static final int TRANSACTION_callCommand = 60;
      public static final int TRANSACTION_startActivity = 61;
      public static final int TRANSACTION_stopApp = 62;
      public static final int TRANSACTION_setBlockedApps = 63;
      public static final int TRANSACTION_setSimulationCells = 64;
      public static final int TRANSACTION_getRunningCellIds = 65;
      public static final int TRANSACTION_getCellCount = 66;
      /**
       * Code 67 is the only one that Proxy2 refers to by name rather than as a number.
       */
      public static final int TRANSACTION_setComponentEnabled = 67;

      /**
       * attachInterface stores this object under the descriptor, so queryLocalInterface on this
       * binder returns the object itself. asInterface relies on that to skip the proxy when caller
       * and service share a process.
       */
      public Stub() {
         this.attachInterface(this, "com.galtator.core.IVMOSEngine");
      }

      /**
       * Returns null for a null binder. It returns the object itself when queryLocalInterface
       * finds a local VmosEngine, and otherwise a new Proxy2 wrapping the binder. Example: a
       * binder received from another process has no local interface, so calls go through Proxy2
       * and Parcel; the Stub passed inside its own process comes back as itself, and calls become
       * plain method calls with no onTransact.
       */
      public static VmosEngine asInterface(IBinder obj) {
         if (obj == null) {
            return null;
         } else {
            // queryLocalInterface only yields an object when the binder lives in this process and
            // was registered under this same descriptor.
            IInterface iin = obj.queryLocalInterface("com.galtator.core.IVMOSEngine");
            // A local object that does not implement VmosEngine also falls through to a proxy
            // instead of failing the cast.
            return iin != null && iin instanceof VmosEngine ? (VmosEngine)iin : new Proxy2(obj);
         }
      }

      @Override
      public IBinder asBinder() {
         // The Stub is its own Binder, so this is the object that gets written into parcels for
         // remote callers.
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // report the descriptor
        if (code == IBinder.INTERFACE_TRANSACTION) {
            // This request is answered before the switch and without enforceInterface, since its
            // purpose is to tell the caller which descriptor the binder implements.
            reply.writeString("com.galtator.core.IVMOSEngine");
            return true;
        }

        // Each case follows one pattern: check the token, read the arguments in exactly the order
        // the proxy wrote them, call the implementation, write the exception header, then write
        // the result. If the implementation throws, control leaves before writeNoException, and
        // Binder's dispatch code records the exception in the reply so that the proxy's
        // readException rethrows it.
        switch (code) {
            case TRANSACTION_isEngineReady: {
                // enforceInterface reads the token the proxy wrote first and throws
                // SecurityException when it differs from the descriptor, so a parcel built for
                // another interface is not decoded as this one.
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                boolean result = this.isEngineReady();
                // writeNoException writes the header that the proxy's readException consumes
                // before it reads the result, so the result has to come after it.
                reply.writeNoException();
                // Booleans travel as ints, 1 for true and 0 for false; the proxy treats any
                // non-zero value as true.
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_isRunning: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Same request and reply layout as isEngineReady; only the code, 2, differs.
                boolean result = this.isRunning();
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_installPackage: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // The arguments are read as string, int, boolean as int, then binder, mirroring
                // the proxy's writes; reading them in a different order would shift every value
                // after the first mismatch.
                String apkPath = data.readString();
                int locationFlags = data.readInt();
                boolean wait = data.readInt() != 0;
                // The strong binder is turned back into a callback interface object, through which
                // the service can call into the client process.
                EngineEventCallback callback = EngineEventCallback.Stub.asInterface(data.readStrongBinder());
                Result result = this.installPackage(apkPath, locationFlags, wait, callback);
                reply.writeNoException();
                // A null Result is sent as a single 0. Otherwise a 1 comes first and the Result's
                // fields follow; flag 1 passed to writeToParcel marks the object as a return
                // value.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_getEngineState: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int state = this.getEngineState();
                reply.writeNoException();
                // The state int goes out unchanged, and its meaning is set by the implementation.
                reply.writeInt(state);
                return true;
            }

            case TRANSACTION_stopEngine: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                this.stopEngine();
                // With no result to send, the reply holds only the exception header, which still
                // lets the caller see a failure.
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_startVm: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String vmId = data.readString();
                // Any non-zero int becomes true here; this is the boolean second parameter of
                // startVm.
                boolean start = data.readInt() != 0;
                EngineEventCallback callback = EngineEventCallback.Stub.asInterface(data.readStrongBinder());
                Result result = this.startVm(vmId, start, callback);
                reply.writeNoException();
                // Same nullable Result encoding as installPackage: a presence int first, then the
                // fields only when the int is 1.
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_createVm: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                VmConfig config = null;
                // This is the presence flag. With 0, config stays null and none of its fields are
                // read. With 1, VmConfig.CREATOR reads its fields before the callback binder,
                // which the proxy wrote after the config.
                if (data.readInt() != 0) {
                    config = VmConfig.CREATOR.createFromParcel(data);
                }
                // The callback is read only after the config so that the position in the parcel
                // lines up with the proxy's write order.
                EngineEventCallback callback = EngineEventCallback.Stub.asInterface(data.readStrongBinder());
                Result result = this.createVm(config, callback);
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_isVmActive: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Boolean reply encoded as a 1 or 0 int.
                boolean active = this.isVmActive();
                reply.writeNoException();
                reply.writeInt(active ? 1 : 0);
                return true;
            }

            case TRANSACTION_getVmCount: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int count = this.getVmCount();
                reply.writeNoException();
                // The count goes out as a plain int with no range check here.
                reply.writeInt(count);
                return true;
            }

            case TRANSACTION_getVersion: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int version = this.getVersion();
                reply.writeNoException();
                // The version int goes out unchanged; NullVmosEngine would report 0.
                reply.writeInt(version);
                return true;
            }

            case TRANSACTION_getProcessList: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                List<ProcessInfo> processes = this.getProcessList();
                reply.writeNoException();
                // writeTypedList writes -1 for a null list, otherwise a count followed by each
                // ProcessInfo with a per-element marker. The proxy rebuilds the list with
                // createTypedArrayList and ProcessInfo.CREATOR.
                reply.writeTypedList(processes);
                return true;
            }

            case TRANSACTION_getAllProcesses: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                List<ProcessInfo> processes = this.getAllProcesses();
                reply.writeNoException();
                // Same list encoding as getProcessList; two codes return the same element type.
                reply.writeTypedList(processes);
                return true;
            }

            case TRANSACTION_formatPidList: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // createIntArray reads a length and then that many ints; the -1 length written for
                // a null array produces null.
                int[] pids = data.createIntArray();
                String formatted = this.formatPidList(pids);
                reply.writeNoException();
                // writeString accepts null, and the proxy reads it back as null.
                reply.writeString(formatted);
                return true;
            }

            case TRANSACTION_setActiveVm: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int vmId = data.readInt();
                // The int is handed to setActiveVm unchanged; no index check happens at this
                // layer.
                this.setActiveVm(vmId);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_dispatchKeyEvent: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                KeyEvent event = null;
                // The KeyEvent is optional on the wire: with a 0 flag the implementation receives
                // null and nothing more is read.
                if (data.readInt() != 0) {
                    event = KeyEvent.CREATOR.createFromParcel(data);
                }
                this.dispatchKeyEvent(event);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_dispatchTouchEvent: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // The two leading ints are the first two parameters of dispatchTouchEvent, written
                // by the proxy before the event. The float read after the event is the fourth
                // parameter.
                int x = data.readInt();
                int y = data.readInt();
                MotionEvent event = null;
                if (data.readInt() != 0) {
                    event = MotionEvent.CREATOR.createFromParcel(data);
                }
                float pressure = data.readFloat();
                // The boolean result goes back as 1 or 0.
                boolean result = this.dispatchTouchEvent(x, y, event, pressure);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_attachSurface: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                Surface surface = null;
                if (data.readInt() != 0) {
                    // The Surface is preceded by its presence flag. With a null surface, that flag
                    // is the only value between the token and the first of the four ints.
                    surface = Surface.CREATOR.createFromParcel(data);
                }
                // x, y, width and height are read in this fixed order; swapping the proxy's writes
                // would silently swap the values without any decode error.
                int x = data.readInt();
                int y = data.readInt();
                int width = data.readInt();
                int height = data.readInt();
                boolean result = this.attachSurface(surface, x, y, width, height);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_killProcess: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int pid = data.readInt();
                // The pid is passed through as read; the result goes back as 1 or 0.
                boolean result = this.killProcess(pid);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_resetEngine: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // No arguments, so the token is the only content the request carries.
                this.resetEngine();
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getVmInfo: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // A string id is read first, then an int selector. The reply follows the same
                // nullable Result layout as createVm.
                String vmId = data.readString();
                int infoType = data.readInt();
                Result result = this.getVmInfo(vmId, infoType);
                reply.writeNoException();
                if (result != null) {
                    reply.writeInt(1);
                    result.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_isPackageInstalled: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String packageName = data.readString();
                // The int after the package name is the second parameter of isPackageInstalled,
                // passed as is.
                int userId = data.readInt();
                boolean result = this.isPackageInstalled(packageName, userId);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_grantPermission: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String packageName = data.readString();
                // The int is the second parameter of grantPermission, passed unchanged.
                int uid = data.readInt();
                this.grantPermission(packageName, uid);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_revokePermission: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String packageName = data.readString();
                // The layout is identical to grantPermission, so a request sent with the wrong
                // code would make the opposite change without any decode error.
                int uid = data.readInt();
                this.revokePermission(packageName, uid);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_listPackages: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // includeSystem arrives first as an int, non-zero meaning true, then the int
                // second parameter.
                boolean includeSystem = data.readInt() != 0;
                int userId = data.readInt();
                List<String> packages = this.listPackages(includeSystem, userId);
                reply.writeNoException();
                // writeStringList writes -1 for a null list, otherwise a count followed by each
                // string.
                reply.writeStringList(packages);
                return true;
            }

            case TRANSACTION_getProperty: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String property = data.readString();
                // The int is getProperty's second parameter, passed unchanged.
                int vmIndex = data.readInt();
                String value = this.getProperty(property, vmIndex);
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }

            case TRANSACTION_listSharedFolders: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // A single int is read and passed on; the list reply may be null.
                int folderIndex = data.readInt();
                List<String> folders = this.listSharedFolders(folderIndex);
                reply.writeNoException();
                reply.writeStringList(folders);
                return true;
            }

            case TRANSACTION_getVmName: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int vmIndex = data.readInt();
                // The int is passed straight to getVmName, and the string reply may be null.
                String name = this.getVmName(vmIndex);
                reply.writeNoException();
                reply.writeString(name);
                return true;
            }

            case TRANSACTION_registerListener: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String vmId = data.readString();
                String listenerName = data.readString();
                // register and unregister share the layout string, string, binder; only codes 28
                // and 29 separate them.
                EngineEventCallback callback = EngineEventCallback.Stub.asInterface(data.readStrongBinder());
                boolean result = this.registerListener(vmId, listenerName, callback);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_unregisterListener: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String vmId = data.readString();
                String listenerName = data.readString();
                // The callback binder is decoded the same way as in registerListener.
                EngineEventCallback callback = EngineEventCallback.Stub.asInterface(data.readStrongBinder());
                boolean result = this.unregisterListener(vmId, listenerName, callback);
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }

            case TRANSACTION_takeScreenshot: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                Bitmap screenshot = this.takeScreenshot();
                reply.writeNoException();
                // A Bitmap is sent after a 1 flag, using flag 1 in writeToParcel; a null bitmap
                // becomes a lone 0, which the proxy turns back into null.
                if (screenshot != null) {
                    reply.writeInt(1);
                    screenshot.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_captureFrame: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                Bitmap frame = this.captureFrame();
                reply.writeNoException();
                // Same nullable Bitmap encoding as takeScreenshot.
                if (frame != null) {
                    reply.writeInt(1);
                    frame.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }

            case TRANSACTION_getDeviceId: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String deviceId = this.getDeviceId();
                reply.writeNoException();
                // A null id is written as a null string and reaches the caller as null.
                reply.writeString(deviceId);
                return true;
            }

            case TRANSACTION_setVmOption: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // The order is int, string, int and must match the proxy: the first int is the
                // first parameter and the trailing int is the value.
                int displayId = data.readInt();
                String option = data.readString();
                int value = data.readInt();
                this.setVmOption(displayId, option, value);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setSystemFlag: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String key = data.readString();
                String value = data.readString();
                // The boolean comes last, after both strings.
                boolean enable = data.readInt() != 0;
                this.setSystemFlag(key, value, enable);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setAssetPath: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String path = data.readString();
                // A single string path is read and passed through.
                this.setAssetPath(path);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_isSensorEnabled: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                boolean enabled = this.isSensorEnabled();
                reply.writeNoException();
                // Boolean reply encoded as a 1 or 0 int.
                reply.writeInt(enabled ? 1 : 0);
                return true;
            }

            case TRANSACTION_getFrameRate: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int rate = this.getFrameRate();
                reply.writeNoException();
                // Plain int reply.
                reply.writeInt(rate);
                return true;
            }

            case TRANSACTION_setSoundEnabled: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Any non-zero int turns sound on.
                boolean enabled = data.readInt() != 0;
                this.setSoundEnabled(enabled);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getUptime: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                long uptime = this.getUptime();
                reply.writeNoException();
                // writeLong uses eight bytes, so the proxy must read this with readLong; reading
                // it as an int would take only half of the value.
                reply.writeLong(uptime);
                return true;
            }

            case TRANSACTION_getAllPids: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int[] pids = this.getAllPids();
                reply.writeNoException();
                // writeIntArray writes -1 for a null array, and the proxy's createIntArray turns
                // that back into null.
                reply.writeIntArray(pids);
                return true;
            }

            case TRANSACTION_mountPath: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String path = data.readString();
                // A single string is read and passed through.
                this.mountPath(path);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_unmountPath: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String path = data.readString();
                // Same single-string layout as mountPath; only the code, 42 against 41, tells
                // unmount from mount.
                this.unmountPath(path);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setNetworkEnabled: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Any non-zero int enables the network.
                boolean enabled = data.readInt() != 0;
                this.setNetworkEnabled(enabled);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setResourceLimit: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // The order is int, boolean as int, int, matching the proxy's writes of
                // resourceId, enabled and value.
                int resourceId = data.readInt();
                boolean enabled = data.readInt() != 0;
                int value = data.readInt();
                this.setResourceLimit(resourceId, enabled, value);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getChildPids: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int pid = data.readInt();
                // A null array from the implementation goes out as length -1.
                int[] childPids = this.getChildPids(pid);
                reply.writeNoException();
                reply.writeIntArray(childPids);
                return true;
            }

            case TRANSACTION_setCellEnabled: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int cellId = data.readInt();
                // The cell id comes first, then the flag.
                boolean enabled = data.readInt() != 0;
                this.setCellEnabled(cellId, enabled);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_sendIntent: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                Intent intent = null;
                // The Intent is optional; a 0 flag delivers null to sendIntent.
                if (data.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(data);
                }
                this.sendIntent(intent);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setSensorValue: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int sensorType = data.readInt();
                // readFloat sits between the two int reads, mirroring the proxy's writeInt,
                // writeFloat, writeInt sequence.
                float value = data.readFloat();
                boolean enabled = data.readInt() != 0;
                this.setSensorValue(sensorType, value, enabled);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setLocation: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String provider = data.readString();
                Location location = null;
                // The Location is optional, and the trailing int is read only after the location's
                // own fields.
                if (data.readInt() != 0) {
                    location = Location.CREATOR.createFromParcel(data);
                }
                // This int is the third parameter of setLocation, passed unchanged.
                int vmIndex = data.readInt();
                this.setLocation(provider, location, vmIndex);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_isBootCompleted: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                boolean completed = this.isBootCompleted();
                reply.writeNoException();
                // Boolean reply encoded as a 1 or 0 int.
                reply.writeInt(completed ? 1 : 0);
                return true;
            }

            case TRANSACTION_setDebugMode: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Any non-zero int enables debug mode.
                boolean enabled = data.readInt() != 0;
                this.setDebugMode(enabled);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_addPortForward: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Two strings are read, then two ints: protocol, host address, host port, guest
                // port, in the proxy's order.
                String protocol = data.readString();
                String address = data.readString();
                int hostPort = data.readInt();
                int guestPort = data.readInt();
                this.addPortForward(protocol, address, hostPort, guestPort);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_queryContentProvider: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                Uri uri = null;
                if (data.readInt() != 0) {
                    // The Uri is optional. Each of the arrays and strings that follow may also be
                    // null, since createStringArray returns null for a -1 length and readString
                    // returns null for a null string.
                    uri = Uri.CREATOR.createFromParcel(data);
                }
                String[] projection = data.createStringArray();
                String selection = data.readString();
                String[] selectionArgs = data.createStringArray();
                String sortOrder = data.readString();
                // The query result comes back as one string rather than as a cursor.
                String result = this.queryContentProvider(uri, projection, selection, selectionArgs, sortOrder);
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_setEnvironment: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Keys and values arrive as separate arrays; pairing them by index and checking
                // that their lengths agree is left to the implementation.
                String[] keys = data.createStringArray();
                String[] values = data.createStringArray();
                this.setEnvironment(keys, values);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setEnvironmentForCell: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String[] keys = data.createStringArray();
                String[] values = data.createStringArray();
                // The int after the two arrays is the third parameter of setEnvironmentForCell.
                int userId = data.readInt();
                this.setEnvironmentForCell(keys, values, userId);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_removeEnvironment: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Same two-array layout as setEnvironment, under its own code.
                String[] keys = data.createStringArray();
                String[] values = data.createStringArray();
                this.removeEnvironment(keys, values);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getSystemProperty: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String property = data.readString();
                // A single string in and a single string out, either of which may be null.
                String value = this.getSystemProperty(property);
                reply.writeNoException();
                reply.writeString(value);
                return true;
            }

            case TRANSACTION_setAcceleration: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Three doubles are read in x, y, z order, each eight bytes wide.
                double x = data.readDouble();
                double y = data.readDouble();
                double z = data.readDouble();
                this.setAcceleration(x, y, z);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setExtraProperties: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // a negative size stands for a null map
                int size = data.readInt();
                // The map stays null unless size is 0 or more. A size of 0 gives an empty map,
                // which the implementation can tell apart from null.
                HashMap<String, String> properties = null;
                if (size >= 0) {
                    properties = new HashMap<>();
                    // These copies exist because a lambda may only capture effectively final
                    // locals.
                    final int count = size;
                    final HashMap<String, String> finalProperties = properties;
                    // Each step reads one key and then one value. With size 2 and pairs a=1 and
                    // b=2, the reads are a, 1, b, 2, producing two entries. A key that arrives
                    // twice keeps only its last value, because HashMap.put replaces the earlier
                    // one.
                    IntStream.range(0, count).forEach(i -> {
                        String key = data.readString();
                        String value = data.readString();
                        finalProperties.put(key, value);
                    });
                }
                // The map goes to the implementation even when it is null, that is, when the size
                // was negative.
                this.setExtraProperties(properties);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_callCommand: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String vmId = data.readString();
                String command = data.readString();
                // Two string arrays follow the two strings; either array may be null.
                String[] args = data.createStringArray();
                String[] options = data.createStringArray();
                String result = this.callCommand(vmId, command, args, options);
                reply.writeNoException();
                // The command's output goes back as one string.
                reply.writeString(result);
                return true;
            }

            case TRANSACTION_startActivity: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                Intent intent = null;
                if (data.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(data);
                }
                // The int after the Intent is startActivity's second parameter, passed as is.
                int windowingMode = data.readInt();
                this.startActivity(intent, windowingMode);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_stopApp: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String packageName = data.readString();
                // A single package name is read and passed through.
                this.stopApp(packageName);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setBlockedApps: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // createStringArrayList yields null when the proxy wrote a null list.
                List<String> blocked = data.createStringArrayList();
                this.setBlockedApps(blocked);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_setSimulationCells: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                // Each element is rebuilt by SimulationCellInfo.CREATOR; a null list, written as
                // -1, yields null.
                List<SimulationCellInfo> cells = data.createTypedArrayList(SimulationCellInfo.CREATOR);
                this.setSimulationCells(cells);
                reply.writeNoException();
                return true;
            }

            case TRANSACTION_getRunningCellIds: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int[] ids = this.getRunningCellIds();
                reply.writeNoException();
                // A null array is written as length -1.
                reply.writeIntArray(ids);
                return true;
            }

            case TRANSACTION_getCellCount: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                int count = this.getCellCount();
                reply.writeNoException();
                // Plain int reply.
                reply.writeInt(count);
                return true;
            }

            case TRANSACTION_setComponentEnabled: {
                data.enforceInterface("com.galtator.core.IVMOSEngine");
                String pkg = data.readString();
                String cls = data.readString();
                int state = data.readInt();
                // Named flags2 because onTransact's own flags parameter is already in scope and
                // Java forbids redeclaring it. These are the caller's setComponentEnabled flags,
                // not the transaction flags.
                int flags2 = data.readInt();
                this.setComponentEnabled(pkg, cls, state, flags2);
                reply.writeNoException();
                return true;
            }

            default:
                // Codes not handled above go to Binder.onTransact, which returns false for codes
                // it does not know. That lets transact on the calling side report false, and the
                // proxy may then use the default implementation.
                return super.onTransact(code, data, reply, flags);
        }
    }

      /**
       * Registers a process-wide fallback that every Proxy2 uses when transact returns false. Once
       * a fallback is stored, any later call throws IllegalStateException, even when passed null.
       * Before that, null is refused with false and nothing is stored.
       */
      public static boolean setDefaultImpl2(VmosEngine impl) {
         if (Proxy2.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
         } else if (impl != null) {
            Proxy2.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      public static VmosEngine getDefaultImpl() {
         // Read at each fallback decision in Proxy2; it stays null until setDefaultImpl2 succeeds.
         return Proxy2.sDefaultImpl;
      }

      /**
       * Client-side implementation that turns each call into a synchronous transact on mRemote.
       * Flags are 0, so the calling thread waits for the reply. Every method recycles both parcels
       * in a finally block.
       */
      public static class Proxy2 implements VmosEngine {
         /**
          * This is the service's binder. Every request is sent through it, and asBinder returns
          * it, so the proxy stands for that same remote object.
          */
         public IBinder mRemote;
         /**
          * Static, so one fallback serves all proxies in the process; it is set through
          * setDefaultImpl2 and read through getDefaultImpl.
          */
         public static VmosEngine sDefaultImpl;

         public Proxy2(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            // Returns the remote binder, not the proxy, so writing this engine into a parcel sends
            // the service's binder.
            return this.mRemote;
         }

         public String getDescriptor() {
            // Returns the same token that every request starts with.
            return "com.galtator.core.IVMOSEngine";
         }

         @Override
         public boolean isEngineReady() throws RemoteException {
            // Both parcels come from the Parcel pool and go back to it in the finally block,
            // whichever path the method takes.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               // The token must be written first, because Stub.onTransact checks it before reading
               // anything else.
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // transact returns false when the remote side did not handle code 1. Only in that
               // case, and only when a fallback is registered, does the fallback answer instead;
               // the reply parcel is then left unread.
               if (!this.mRemote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isEngineReady();
               }

               // readException rethrows an exception the service reported, before any result is
               // read.
               _reply.readException();
               // Any non-zero int reads as true, matching the 1 or 0 the stub writes.
               result = 0 != _reply.readInt();
            } finally {
               // The reply is recycled before the request; both happen even when the fallback's
               // return leaves the try block early.
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean isRunning() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Same fallback rule as isEngineReady, with code 2.
               if (!this.mRemote.transact(2, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isRunning();
               }

               _reply.readException();
               // Boolean decoded from the 1 or 0 int.
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public Result installPackage(
            String apkPath, int locationFlags, boolean wait, EngineEventCallback callback
         ) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            Result result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The writes go in the order string, int, boolean as int, binder, which is the
               // order the stub reads them in.
               _data.writeString(apkPath);
               _data.writeInt(locationFlags);
               _data.writeInt(wait ? 1 : 0);
               // A null callback is written as a null binder rather than skipped, so every later
               // field keeps its position.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               if (!this.mRemote.transact(3, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().installPackage(apkPath, locationFlags, wait, callback);
               }

               _reply.readException();
               // The leading int tells whether a Result follows; 0 gives null without reading any
               // further.
               result = 0 != _reply.readInt() ? Result.CREATOR.createFromParcel(_reply) : null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getEngineState() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule as above, with code 4.
               if (!this.mRemote.transact(4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getEngineState();
               }

               _reply.readException();
               // The state int is returned as received.
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void stopEngine() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // This condition is the inverse of the value-returning form. A handled call, or one
               // with no fallback registered, reads the exception header and returns. Only an
               // unhandled call with a fallback registered falls through to it.
               if (this.mRemote.transact(5, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               // Reached only when transact returned false and a fallback exists; the reply is
               // then unused.
               Stub.getDefaultImpl().stopEngine();
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public Result startVm(String vmId, boolean start, EngineEventCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            Result result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(vmId);
               // The boolean is sent as 1 or 0; the stub treats any non-zero value as true.
               _data.writeInt(start ? 1 : 0);
               // A null callback becomes a null binder, keeping the parcel layout fixed.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               if (!this.mRemote.transact(6, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().startVm(vmId, start, callback);
               }

               _reply.readException();
               // The reply carries a nullable Result, read only when the presence int is non-zero.
               result = 0 != _reply.readInt() ? Result.CREATOR.createFromParcel(_reply) : null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public Result createVm(VmConfig config, EngineEventCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            Result result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // config is written with flag 0, unlike the stub's replies, which pass flag 1 for
               // return values. A null config writes only the 0 marker.
               if (config != null) {
                  _data.writeInt(1);
                  config.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // The callback binder follows the config, and the stub reads it in that same
               // position.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               if (!this.mRemote.transact(7, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().createVm(config, callback);
               }

               _reply.readException();
               // The reply carries a nullable Result.
               result = 0 != _reply.readInt() ? Result.CREATOR.createFromParcel(_reply) : null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean isVmActive() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule as above, with code 8.
               if (!this.mRemote.transact(8, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isVmActive();
               }

               _reply.readException();
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getVmCount() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule as above, with code 9.
               if (!this.mRemote.transact(9, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getVmCount();
               }

               _reply.readException();
               // The count comes back as a plain int.
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getVersion() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule as above, with code 10.
               if (!this.mRemote.transact(10, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getVersion();
               }

               _reply.readException();
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public List<ProcessInfo> getProcessList() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<ProcessInfo> result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(11, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getProcessList();
               }

               _reply.readException();
               // createTypedArrayList returns null when the service wrote a null list, so callers
               // must be ready for null as well as an empty list.
               result = _reply.createTypedArrayList(ProcessInfo.CREATOR);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public List<ProcessInfo> getAllProcesses() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<ProcessInfo> result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(12, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getAllProcesses();
               }

               _reply.readException();
               // Same decoding as getProcessList, under code 12.
               result = _reply.createTypedArrayList(ProcessInfo.CREATOR);
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public String formatPidList(int[] pids) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // writeIntArray writes the length and then each int; a null array becomes length -1
               // and reaches the service as null.
               _data.writeIntArray(pids);
               if (!this.mRemote.transact(13, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().formatPidList(pids);
               }

               _reply.readException();
               // The formatted string may come back as null.
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setActiveVm(int vmId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeInt(vmId);
               // Void fallback rule as in stopEngine, with code 14.
               if (this.mRemote.transact(14, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setActiveVm(vmId);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void dispatchKeyEvent(KeyEvent keyEvent) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // A presence flag precedes the event, so a null keyEvent sends only 0.
               if (keyEvent != null) {
                  _data.writeInt(1);
                  keyEvent.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // Void fallback rule with code 15.
               if (this.mRemote.transact(15, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().dispatchKeyEvent(keyEvent);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public boolean dispatchTouchEvent(int vmId, int action, MotionEvent event, float sensitivity) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The first two ints are written ahead of the event, and the stub reads them back
               // in the same order.
               _data.writeInt(vmId);
               _data.writeInt(action);
               if (event != null) {
                  _data.writeInt(1);
                  event.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // The float goes last, after the event's fields or its 0 marker.
               _data.writeFloat(sensitivity);
               if (!this.mRemote.transact(16, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().dispatchTouchEvent(vmId, action, event, sensitivity);
               }

               _reply.readException();
               // The reply is a 1 or 0 int.
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean attachSurface(Surface surface, int x, int y, int width, int height) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Presence flag, then the surface's fields when it is non-null.
               if (surface != null) {
                  _data.writeInt(1);
                  surface.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // x, y, width, height must stay in this order to match the stub's reads.
               _data.writeInt(x);
               _data.writeInt(y);
               _data.writeInt(width);
               _data.writeInt(height);
               if (!this.mRemote.transact(17, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().attachSurface(surface, x, y, width, height);
               }

               _reply.readException();
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean killProcess(int pid) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeInt(pid);
               // Fallback rule with code 18; the reply is a 1 or 0 int.
               if (!this.mRemote.transact(18, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().killProcess(pid);
               }

               _reply.readException();
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void resetEngine() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Void fallback rule with code 19.
               if (this.mRemote.transact(19, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().resetEngine();
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public Result getVmInfo(String vmId, int infoType) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            Result result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // String first, then the int selector.
               _data.writeString(vmId);
               _data.writeInt(infoType);
               if (!this.mRemote.transact(20, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getVmInfo(vmId, infoType);
               }

               _reply.readException();
               // The reply carries a nullable Result, as with createVm.
               result = 0 != _reply.readInt() ? Result.CREATOR.createFromParcel(_reply) : null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean isPackageInstalled(String packageName, int userId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(packageName);
               _data.writeInt(userId);
               // Fallback rule with code 21.
               if (!this.mRemote.transact(21, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isPackageInstalled(packageName, userId);
               }

               _reply.readException();
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void grantPermission(String packageName, int uid) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(packageName);
               _data.writeInt(uid);
               // Void fallback rule with code 22.
               if (this.mRemote.transact(22, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().grantPermission(packageName, uid);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void revokePermission(String packageName, int uid) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(packageName);
               _data.writeInt(uid);
               // Same request as grantPermission; code 23 alone selects revoke.
               if (this.mRemote.transact(23, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().revokePermission(packageName, uid);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public List<String> listPackages(boolean includeSystem, int userId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<String> result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // includeSystem goes out as 1 or 0, ahead of the int.
               _data.writeInt(includeSystem ? 1 : 0);
               _data.writeInt(userId);
               if (!this.mRemote.transact(24, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().listPackages(includeSystem, userId);
               }

               _reply.readException();
               // createStringArrayList returns null when the service wrote a null list.
               result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public String getProperty(String key, int defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(key);
               // The second argument travels as an int with no processing here.
               _data.writeInt(defaultValue);
               if (!this.mRemote.transact(25, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getProperty(key, defaultValue);
               }

               _reply.readException();
               // The value may come back as null.
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public List<String> listSharedFolders(int userId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<String> result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // A single int goes out under code 26.
               _data.writeInt(userId);
               if (!this.mRemote.transact(26, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().listSharedFolders(userId);
               }

               _reply.readException();
               // The folder list may be null.
               result = _reply.createStringArrayList();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public String getVmName(int vmId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // A single int goes out under code 27.
               _data.writeInt(vmId);
               if (!this.mRemote.transact(27, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getVmName(vmId);
               }

               _reply.readException();
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean registerListener(String vmId, String listenerName, EngineEventCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(vmId);
               _data.writeString(listenerName);
               // The listener is sent as a binder, or as null when no callback was given.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               if (!this.mRemote.transact(28, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().registerListener(vmId, listenerName, callback);
               }

               _reply.readException();
               // The reply is a 1 or 0 int.
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public boolean unregisterListener(String vmId, String listenerName, EngineEventCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(vmId);
               _data.writeString(listenerName);
               // Same layout as registerListener, under code 29.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               if (!this.mRemote.transact(29, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().unregisterListener(vmId, listenerName, callback);
               }

               _reply.readException();
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public Bitmap takeScreenshot() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            Bitmap result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(30, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().takeScreenshot();
               }

               _reply.readException();
               // The presence int decides whether a Bitmap is rebuilt from the reply or null is
               // returned.
               result = 0 != _reply.readInt() ? Bitmap.CREATOR.createFromParcel(_reply) : null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public Bitmap captureFrame() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            Bitmap result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(31, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().captureFrame();
               }

               _reply.readException();
               // Same nullable Bitmap decoding as takeScreenshot, under code 31.
               result = 0 != _reply.readInt() ? Bitmap.CREATOR.createFromParcel(_reply) : null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public String getDeviceId() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(32, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getDeviceId();
               }

               _reply.readException();
               // The id may be null.
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setVmOption(int vmId, String option, int value) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The order is int, string, int, matching the stub's reads.
               _data.writeInt(vmId);
               _data.writeString(option);
               _data.writeInt(value);
               if (this.mRemote.transact(33, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setVmOption(vmId, option, value);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setSystemFlag(String key, String value, boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Two strings come first, then the boolean as 1 or 0.
               _data.writeString(key);
               _data.writeString(value);
               _data.writeInt(enable ? 1 : 0);
               if (this.mRemote.transact(34, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setSystemFlag(key, value, enable);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setAssetPath(String path) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // A single string path goes out under code 35.
               _data.writeString(path);
               if (this.mRemote.transact(35, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setAssetPath(path);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public boolean isSensorEnabled() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(36, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isSensorEnabled();
               }

               _reply.readException();
               // The reply is a 1 or 0 int.
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getFrameRate() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(37, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getFrameRate();
               }

               _reply.readException();
               // The rate comes back as a plain int.
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setSoundEnabled(boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The boolean is sent as 1 or 0 under code 38.
               _data.writeInt(enabled ? 1 : 0);
               if (this.mRemote.transact(38, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setSoundEnabled(enabled);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public long getUptime() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            long result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(39, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getUptime();
               }

               _reply.readException();
               // readLong matches the stub's writeLong; the value is eight bytes wide.
               result = _reply.readLong();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int[] getAllPids() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int[] result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               if (!this.mRemote.transact(40, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getAllPids();
               }

               _reply.readException();
               // A -1 length in the reply yields null.
               result = _reply.createIntArray();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void mountPath(String path) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(path);
               // Void fallback rule with code 41.
               if (this.mRemote.transact(41, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().mountPath(path);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void unmountPath(String path) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(path);
               // Void fallback rule with code 42; the request is the same as for mountPath.
               if (this.mRemote.transact(42, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().unmountPath(path);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setNetworkEnabled(boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The boolean is sent as 1 or 0 under code 43.
               _data.writeInt(enabled ? 1 : 0);
               if (this.mRemote.transact(43, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setNetworkEnabled(enabled);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setResourceLimit(int resourceId, boolean enabled, int value) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The order is int, boolean as int, int, matching the stub.
               _data.writeInt(resourceId);
               _data.writeInt(enabled ? 1 : 0);
               _data.writeInt(value);
               if (this.mRemote.transact(44, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setResourceLimit(resourceId, enabled, value);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public int[] getChildPids(int pid) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int[] result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeInt(pid);
               if (!this.mRemote.transact(45, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getChildPids(pid);
               }

               _reply.readException();
               // The child pid array may be null.
               result = _reply.createIntArray();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setCellEnabled(int cellId, boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The cell id comes first, then the flag as 1 or 0.
               _data.writeInt(cellId);
               _data.writeInt(enabled ? 1 : 0);
               if (this.mRemote.transact(46, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setCellEnabled(cellId, enabled);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setComponentEnabled(String pkg, String cls, int state, int flags) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(pkg);
               _data.writeString(cls);
               _data.writeInt(state);
               _data.writeInt(flags);
               // Unlike the other methods, the code here is given by its constant, whose value is
               // 67. The void fallback rule applies as elsewhere.
               if (this.mRemote.transact(TRANSACTION_setComponentEnabled, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               // No return follows this call, but the finally block still recycles both parcels
               // after the fallback runs.
               Stub.getDefaultImpl().setComponentEnabled(pkg, cls, state, flags);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void sendIntent(Intent intent) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The Intent goes out with a presence flag; null sends only 0.
               if (intent != null) {
                  _data.writeInt(1);
                  intent.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // Void fallback rule with code 47.
               if (this.mRemote.transact(47, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().sendIntent(intent);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setSensorValue(int sensorType, float value, boolean enable) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The order is int, float, int, and the stub reads them back the same way.
               _data.writeInt(sensorType);
               _data.writeFloat(value);
               _data.writeInt(enable ? 1 : 0);
               if (this.mRemote.transact(48, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setSensorValue(sensorType, value, enable);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setLocation(String provider, Location location, int vmId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(provider);
               // The Location is optional and is written before the trailing int.
               if (location != null) {
                  _data.writeInt(1);
                  location.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               // This int must come after the location, because that is where the stub reads it.
               _data.writeInt(vmId);
               if (this.mRemote.transact(49, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setLocation(provider, location, vmId);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public boolean isBootCompleted() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule with code 50.
               if (!this.mRemote.transact(50, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().isBootCompleted();
               }

               _reply.readException();
               result = 0 != _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setDebugMode(boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The boolean is sent as 1 or 0 under code 51.
               _data.writeInt(enabled ? 1 : 0);
               if (this.mRemote.transact(51, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setDebugMode(enabled);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void addPortForward(String protocol, String address, int hostPort, int guestPort) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The order is protocol, address, host port, guest port.
               _data.writeString(protocol);
               _data.writeString(address);
               _data.writeInt(hostPort);
               _data.writeInt(guestPort);
               if (this.mRemote.transact(52, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().addPortForward(protocol, address, hostPort, guestPort);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public String queryContentProvider(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The Uri goes out with a presence flag. The arrays and strings after it may each
               // be null, since writeStringArray writes -1 for a null array.
               if (uri != null) {
                  _data.writeInt(1);
                  uri.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               _data.writeStringArray(projection);
               _data.writeString(selection);
               _data.writeStringArray(selectionArgs);
               _data.writeString(sortOrder);
               if (!this.mRemote.transact(53, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().queryContentProvider(uri, projection, selection, selectionArgs, sortOrder);
               }

               _reply.readException();
               // The answer may be null.
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setEnvironment(String[] keys, String[] values) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Keys go first and values second, as two independent arrays.
               _data.writeStringArray(keys);
               _data.writeStringArray(values);
               if (this.mRemote.transact(54, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setEnvironment(keys, values);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setEnvironmentForCell(String[] keys, String[] values, int vmId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeStringArray(keys);
               _data.writeStringArray(values);
               // The int goes after both arrays.
               _data.writeInt(vmId);
               if (this.mRemote.transact(55, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setEnvironmentForCell(keys, values, vmId);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void removeEnvironment(String[] keys, String[] values) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Same two-array layout as setEnvironment, under code 56.
               _data.writeStringArray(keys);
               _data.writeStringArray(values);
               if (this.mRemote.transact(56, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().removeEnvironment(keys, values);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public String getSystemProperty(String property) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // A single string goes out under code 57.
               _data.writeString(property);
               if (!this.mRemote.transact(57, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getSystemProperty(property);
               }

               _reply.readException();
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void setAcceleration(double x, double y, double z) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Doubles are written in x, y, z order.
               _data.writeDouble(x);
               _data.writeDouble(y);
               _data.writeDouble(z);
               if (this.mRemote.transact(58, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setAcceleration(x, y, z);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setExtraProperties(Map<String, String> properties) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // -1 marks a null map, so the stub can tell it apart from an empty map, which is
               // written as size 0 with no pairs.
               if (properties == null) {
                  _data.writeInt(-1);
               } else {
                  _data.writeInt(properties.size());
                  // Pairs are written in the map's iteration order. That order does not matter to
                  // the stub, because each key travels directly ahead of its value. Example: a map
                  // holding only a=1 writes size 1, then a, then 1.
                  properties.forEach((key, value) -> {
                     _data.writeString(key);
                     _data.writeString(value);
                  });
               }

               // Void fallback rule with code 59. The fallback receives the original map object,
               // not a decoded copy.
               if (this.mRemote.transact(59, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setExtraProperties(properties);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public String callCommand(String vmId, String command, String[] args, String[] options) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            String result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(vmId);
               _data.writeString(command);
               // The two arrays follow the two strings, and either may be null.
               _data.writeStringArray(args);
               _data.writeStringArray(options);
               if (!this.mRemote.transact(60, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().callCommand(vmId, command, args, options);
               }

               _reply.readException();
               // The command output comes back as one string.
               result = _reply.readString();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public void startActivity(Intent intent, int userId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // The Intent is optional and goes ahead of the int.
               if (intent != null) {
                  _data.writeInt(1);
                  intent.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               _data.writeInt(userId);
               // Void fallback rule with code 61.
               if (this.mRemote.transact(61, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().startActivity(intent, userId);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void stopApp(String packageName) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               _data.writeString(packageName);
               // Void fallback rule with code 62.
               if (this.mRemote.transact(62, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().stopApp(packageName);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setBlockedApps(List<String> packageNames) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // writeStringList writes -1 for a null list, otherwise a count and then each name.
               _data.writeStringList(packageNames);
               if (this.mRemote.transact(63, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setBlockedApps(packageNames);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setSimulationCells(List<SimulationCellInfo> cellInfo) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // writeTypedList writes -1 for null, otherwise a count followed by each cell with a
               // per-element marker.
               _data.writeTypedList(cellInfo);
               if (this.mRemote.transact(64, _data, _reply, 0) || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return;
               }

               Stub.getDefaultImpl().setSimulationCells(cellInfo);
               return;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public int[] getRunningCellIds() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int[] result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule with code 65.
               if (!this.mRemote.transact(65, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getRunningCellIds();
               }

               _reply.readException();
               // A -1 length in the reply yields null.
               result = _reply.createIntArray();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         @Override
         public int getCellCount() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            int result;
            try {
               _data.writeInterfaceToken("com.galtator.core.IVMOSEngine");
               // Fallback rule with code 66.
               if (!this.mRemote.transact(66, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                  return Stub.getDefaultImpl().getCellCount();
               }

               _reply.readException();
               // The count comes back as a plain int.
               result = _reply.readInt();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }
      }
   }

   /**
    * Implements every method with no effect. Predicates answer false, counts, codes and uptime
    * answer 0, objects, lists and arrays answer null, and void methods return at once. As a member
    * of the interface it is implicitly public and static.
    */
   class NullVmosEngine implements VmosEngine {
      @Override
      public IBinder asBinder() {
         // There is no binder behind this object, so it cannot be reached from another process.
         return null;
      }

      @Override
      public boolean isEngineReady() throws RemoteException {
         // Reports the engine as not ready.
         return false;
      }

      @Override
      public boolean isRunning() throws RemoteException {
         return false;
      }

      @Override
      public Result installPackage(String apkPath, int locationFlags, boolean wait, EngineEventCallback callback) throws RemoteException {
         // Returns null rather than a failed Result, so callers must check for null before reading
         // the Result.
         return null;
      }

      @Override
      public int getEngineState() throws RemoteException {
         // 0 is the only state this object ever reports.
         return 0;
      }

      @Override
      public void stopEngine() throws RemoteException {
      }

      @Override
      public Result startVm(String vmId, boolean start, EngineEventCallback callback) throws RemoteException {
         // Returns null, the same value a remote service produces when it sends no Result.
         return null;
      }

      @Override
      public Result createVm(VmConfig config, EngineEventCallback callback) throws RemoteException {
         // Returns null rather than a Result.
         return null;
      }

      @Override
      public boolean isVmActive() throws RemoteException {
         return false;
      }

      @Override
      public int getVmCount() throws RemoteException {
         // Reports zero VMs.
         return 0;
      }

      @Override
      public int getVersion() throws RemoteException {
         // Reports version 0.
         return 0;
      }

      @Override
      public List<ProcessInfo> getProcessList() throws RemoteException {
         // Returns null, not an empty list, so callers that iterate the result must check for null
         // first.
         return null;
      }

      @Override
      public List<ProcessInfo> getAllProcesses() throws RemoteException {
         // Returns null, as getProcessList does.
         return null;
      }

      @Override
      public String formatPidList(int[] pids) throws RemoteException {
         // Returns null for any input, including a null array.
         return null;
      }

      @Override
      public void setActiveVm(int vmId) throws RemoteException {
      }

      @Override
      public void dispatchKeyEvent(KeyEvent keyEvent) throws RemoteException {
      }

      @Override
      public boolean dispatchTouchEvent(int vmId, int action, MotionEvent event, float sensitivity) throws RemoteException {
         // Reports that the touch returned false.
         return false;
      }

      @Override
      public boolean attachSurface(Surface surface, int x, int y, int width, int height) throws RemoteException {
         // Reports false for any surface and rectangle.
         return false;
      }

      @Override
      public boolean killProcess(int pid) throws RemoteException {
         // Reports false for any pid.
         return false;
      }

      @Override
      public void resetEngine() throws RemoteException {
      }

      @Override
      public Result getVmInfo(String vmId, int infoType) throws RemoteException {
         // Returns null for any id and selector.
         return null;
      }

      @Override
      public boolean isPackageInstalled(String packageName, int userId) throws RemoteException {
         // Reports every package as not installed.
         return false;
      }

      @Override
      public void grantPermission(String packageName, int uid) throws RemoteException {
      }

      @Override
      public void revokePermission(String packageName, int uid) throws RemoteException {
      }

      @Override
      public List<String> listPackages(boolean includeSystem, int userId) throws RemoteException {
         // Returns null, not an empty list.
         return null;
      }

      @Override
      public String getProperty(String key, int defaultValue) throws RemoteException {
         // Returns null whatever the key or second argument.
         return null;
      }

      @Override
      public List<String> listSharedFolders(int userId) throws RemoteException {
         // Returns null for any int.
         return null;
      }

      @Override
      public String getVmName(int vmId) throws RemoteException {
         // Returns null for any int.
         return null;
      }

      @Override
      public boolean registerListener(String vmId, String listenerName, EngineEventCallback callback) throws RemoteException {
         // Reports registration as false and keeps no reference to the callback.
         return false;
      }

      @Override
      public boolean unregisterListener(String vmId, String listenerName, EngineEventCallback callback) throws RemoteException {
         // Reports false, consistent with never having registered anything.
         return false;
      }

      @Override
      public Bitmap takeScreenshot() throws RemoteException {
         // Returns no bitmap.
         return null;
      }

      @Override
      public Bitmap captureFrame() throws RemoteException {
         // Returns no frame.
         return null;
      }

      @Override
      public String getDeviceId() throws RemoteException {
         // Returns a null id.
         return null;
      }

      @Override
      public void setVmOption(int vmId, String option, int value) throws RemoteException {
      }

      @Override
      public void setSystemFlag(String key, String value, boolean enable) throws RemoteException {
      }

      @Override
      public void setAssetPath(String path) throws RemoteException {
      }

      @Override
      public boolean isSensorEnabled() throws RemoteException {
         // Reports sensors as not enabled.
         return false;
      }

      @Override
      public int getFrameRate() throws RemoteException {
         // Reports a rate of 0, so a caller dividing by it would divide by zero.
         return 0;
      }

      @Override
      public void setSoundEnabled(boolean enabled) throws RemoteException {
      }

      @Override
      public long getUptime() throws RemoteException {
         // Reports 0 as a long.
         return 0L;
      }

      @Override
      public int[] getAllPids() throws RemoteException {
         // Returns null, not an empty array.
         return null;
      }

      @Override
      public void mountPath(String path) throws RemoteException {
      }

      @Override
      public void unmountPath(String path) throws RemoteException {
      }

      @Override
      public void setNetworkEnabled(boolean enabled) throws RemoteException {
      }

      @Override
      public void setResourceLimit(int resourceId, boolean enabled, int value) throws RemoteException {
      }

      @Override
      public int[] getChildPids(int pid) throws RemoteException {
         // Returns null for any pid.
         return null;
      }

      @Override
      public void setCellEnabled(int cellId, boolean enabled) throws RemoteException {
      }

      @Override
      public void setComponentEnabled(String pkg, String cls, int state, int flags) throws RemoteException {
      }

      @Override
      public void sendIntent(Intent intent) throws RemoteException {
      }

      @Override
      public void setSensorValue(int sensorType, float value, boolean enable) throws RemoteException {
      }

      @Override
      public void setLocation(String provider, Location location, int vmId) throws RemoteException {
      }

      @Override
      public boolean isBootCompleted() throws RemoteException {
         // Reports boot as not completed, so a caller polling this would wait indefinitely.
         return false;
      }

      @Override
      public void setDebugMode(boolean enabled) throws RemoteException {
      }

      @Override
      public void addPortForward(String protocol, String address, int hostPort, int guestPort) throws RemoteException {
      }

      @Override
      public String queryContentProvider(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws RemoteException {
         // Returns null for any query.
         return null;
      }

      @Override
      public void setEnvironment(String[] keys, String[] values) throws RemoteException {
      }

      @Override
      public void setEnvironmentForCell(String[] keys, String[] values, int vmId) throws RemoteException {
      }

      @Override
      public void removeEnvironment(String[] keys, String[] values) throws RemoteException {
      }

      @Override
      public String getSystemProperty(String property) throws RemoteException {
         // Returns null for any property.
         return null;
      }

      @Override
      public void setAcceleration(double x, double y, double z) throws RemoteException {
      }

      @Override
      public void setExtraProperties(Map<String, String> properties) throws RemoteException {
      }

      @Override
      public String callCommand(String vmId, String command, String[] args, String[] options) throws RemoteException {
         // Returns null as the command output.
         return null;
      }

      @Override
      public void startActivity(Intent intent, int userId) throws RemoteException {
      }

      @Override
      public void stopApp(String packageName) throws RemoteException {
      }

      @Override
      public void setBlockedApps(List<String> packageNames) throws RemoteException {
      }

      @Override
      public void setSimulationCells(List<SimulationCellInfo> cellInfo) throws RemoteException {
      }

      @Override
      public int[] getRunningCellIds() throws RemoteException {
         // Returns null, not an empty array.
         return null;
      }

      @Override
      public int getCellCount() throws RemoteException {
         // Reports zero cells.
         return 0;
      }
   }
}
