/*
 * Routes provider calls, table queries and IVMOSServer requests to a single VMOSServerManager and
 * the shared VmRepository database. A client calls connectProvider to receive this binder. Through
 * it, or through further provider calls, the client registers engine binders per vm_id and fetches
 * per-VM engine callbacks. Query, update and delete map a content URI to a table name and run
 * directly on the database.
 */
package com.galtator.server;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.core.VMOSProviderCreatedReceiver;
import com.galtator.core.VmosEngine;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.VMOSInfo;
import com.galtator.provider.ProviderUris;
import com.galtator.sdk.VMOSAppContext;

import java.util.Arrays;
import java.util.List;

/**
 * Binder implementation for VMOS server side.
 * Bridges client-side IPC calls to the internal VMOSServerManager instance manager.
 */
public class VMOSServerBinder extends IVMOSServer.Stub {

    /**
     * Owns all per-VM engine, pid and callback state; every IVMOSServer method below delegates to
     * it.
     */
    public final VMOSServerManager manager = new VMOSServerManager();

    /**
     * Sets up the app-wide context and announces provider creation before any call is served;
     * always returns true.
     */
    public boolean attachContext(ContentProvider provider) {
        Context context = provider.getContext();
        VMOSAppContext.setup(context);
        VMOSProviderCreatedReceiver.notifyCreated(context);
        Log.d("zeus", "VMOSServerProvider onCreate");
        return true;
    }

    @Nullable
    public Bundle handleCall(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        VMOSLogger.d(String.format("VMOSServerProvider call %s %s", method, arg));
        if ("connectProvider".equals(method)) {
            Bundle result = new Bundle();
            result.putBinder("vmos_server_binder", VMOSServerBinder.this);
            return result;
        }
        if ("connectEngine".equals(method)) {
            registerEngineBinder(extras);
        } else {
            if ("getEngineCallback".equals(method) && extras != null) {
                int vmId = extras.getInt("vm_id");
                Bundle result = new Bundle();
                result.putBinder("engine_callback_binder", manager.getEngineCallback(vmId));
                return result;
            }
        }
        return null;
    }

    /**
     * Null extras or a missing vmos_engine_binder are ignored; a missing vm_id reads as 0, so the
     * engine is then registered under VM 0.
     */
    public final void registerEngineBinder(@Nullable Bundle extras) {
        try {
            if (extras == null) {
                return;
            }
            IBinder engineBinder = extras.getBinder("vmos_engine_binder");
            if (engineBinder != null) {
                int vmId = extras.getInt("vm_id");
                VmosEngine engine = VmosEngine.Stub.asInterface(engineBinder);
                registerCallback(vmId, engine);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cursor queryRows(ContentProvider provider, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        try {
            VMOSLogger.d("provider query : " + uri + ", " + Arrays.toString(projection) + ", " + selection + ", " + Arrays.toString(selectionArgs) + ", " + sortOrder);
            int code = ProviderUris.matchCode(provider.getContext(), uri);
            // Match code 3 reads vm left-joined with vm_state on uuid, so VMs without a state row
            // still appear with null state columns; other codes query the single table named by
            // the code.
            if (3 == code) {
                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables("vm left join vm_state ON vm.uuid = vm_state.uuid");
                return builder.query(
                        VmRepository.getInstance().getDatabase(), projection, selection, selectionArgs, null, null, sortOrder
                );
            }
            String path = ProviderUris.getPathForCode(code);
            return VmRepository.getInstance().getDatabase().query(path, projection, selection, selectionArgs, null, null, sortOrder);
        } catch (Exception e) {
            VMOSLogger.e(e);
            return null;
        }
    }

    /**
     * Unlike queryRows, exceptions here propagate to the caller; the result is the number of
     * deleted rows.
     */
    public int deleteRows(ContentProvider provider, @NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        String path = ProviderUris.getPathForUri(provider.getContext(), uri);
        return VmRepository.getInstance().getDatabase().delete(path, selection, selectionArgs);
    }

    public int updateRows(ContentProvider provider, @NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        VMOSLogger.d("provider update : " + uri + ", " + values + ", " + selection + ", " + Arrays.toString(selectionArgs));
        String path = ProviderUris.getPathForUri(provider.getContext(), uri);
        return VmRepository.getInstance().getDatabase().update(path, values, selection, selectionArgs);
    }

    @Override
    public void registerCallback(int vmId, VmosEngine cb) throws RemoteException {
        manager.connectEngine(vmId, cb);
    }

    @Override
    public void stopInstance(int vmId) throws RemoteException {
        manager.disconnectEngine(vmId);
    }

    @Override
    public VmosEngine getCallback(int vmId) throws RemoteException {
        return manager.getEngine(vmId);
    }

    @Override
    public void addEventCallback(String key, IVMOSEventCallback callback) throws RemoteException {
        manager.registerCallback(key, callback);
    }

    /**
     * Returns the manager's getFirstVmId result: the repository's unfiltered row lookup, or -1
     * when that yields null.
     */
    @Override
    public int createVm() throws RemoteException {
        return manager.getFirstVmId();
    }

    @Override
    public VMOSInfo findVm(int rowId, String[] projection) throws RemoteException {
        return manager.getVmInfo(rowId, projection);
    }

    /**
     * Resolves the argument first as a row id, then as a vm_id, and returns the found VM's vm_id
     * or -1.
     */
    @Override
    public int findOrCreateVmId(int vmId) throws RemoteException {
        return manager.resolveVmId(vmId);
    }

    @Override
    public VMOSInfo findOrCreateVm(int vmId) throws RemoteException {
        return manager.findVmInfo(vmId);
    }

    @Override
    public List<VMOSInfo> listVms(int idx, String[] projection) throws RemoteException {
        return manager.listVmInfos(idx, projection);
    }

    @Override
    public boolean deleteVm(int type) throws RemoteException {
        return manager.deleteVm(type);
    }

    /**
     * Always reports ready; engine readiness is checked separately in getCallback.
     */
    @Override
    public boolean isReady() throws RemoteException {
        return true;
    }
}
