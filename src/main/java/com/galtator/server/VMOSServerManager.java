/*
 * Holds the server's per-VM runtime state in memory: engine binders, recorded VM process ids and
 * lazily made engine callbacks, all keyed by vm_id, plus client listeners keyed by string. Engine
 * callbacks feed events into dispatchEvent. It first applies module 2002 side effects (database
 * status writes, pid recording, killing leftover processes), then fans the event out to listeners.
 * Disconnecting an engine clears its state and, depending on the stored status, sends follow-up
 * events down the same path.
 */
package com.galtator.server;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;

import com.galtator.annotation.NonNull;
import com.galtator.annotation.Nullable;
import com.galtator.core.EngineCallbacks;
import com.galtator.core.VmBootTimeStats;
import com.galtator.core.VmosEngine;
import com.galtator.core.utils.NativeUtil;
import com.galtator.env.VMOSEnvironment;
import com.galtator.logger.VMOSLogger;
import com.galtator.model.VMOSInfo;
import com.galtator.model.VMOSStateInfo;
import com.galtator.utils.FileUtils;
import com.galtator.utils.ParcelableUtils;
import com.galtator.utils.ProcessUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VMOSServerManager {

    public final SparseArray<VmosEngine> engines = new SparseArray<>();
    /**
     * Filled only by action 1007 events that carry vm_pid, and read in disconnectEngine to target
     * the kill.
     */
    public final SparseArray<Integer> vmPids = new SparseArray<>();
    /**
     * Insertion-ordered, so listeners are notified in the order first registered; re-registering a
     * key replaces its listener without moving it.
     */
    public final Map<String, IVMOSEventCallback> callbacks = new LinkedHashMap<>();
    public final SparseArray<EngineCallbacks.Stub> engineCallbacks = new SparseArray<>();

    // -- Engine lifecycle --

    public void connectEngine(final int vmId, VmosEngine engine) {
        VMOSLogger.d("connectVMOSEngine %d -> %s", vmId, engine);
        engines.put(vmId, engine);
    }

    /**
     * Returns the engine only when its isEngineReady call succeeds with true; a failing or
     * not-ready engine yields null but stays registered.
     */
    public VmosEngine getEngine(int vmId) {
        VmosEngine vmosEngine = engines.get(vmId);
        if (vmosEngine != null) {
            try {
                if (vmosEngine.isEngineReady()) {
                    return vmosEngine;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /**
     * Creates at most one callback per vmId and reuses it until disconnectEngine removes it; its
     * events enter dispatchEvent tagged with this vmId.
     */
    public EngineCallbacks.Stub getEngineCallback(final int vmId) {
        EngineCallbacks.Stub callback = engineCallbacks.get(vmId);
        if (callback == null) {
            callback = new EngineCallbacks.Stub() {
                @Override
                public void onEvent(int type, int what, Bundle data) throws RemoteException {
                    forwardEvent(VMOSServerManager.this, vmId, type, what, data);
                }

                @Override
                public boolean isAlive() throws RemoteException {
                    return true;
                }
            };
            engineCallbacks.put(vmId, callback);
        }
        return callback;
    }

    /** Forwards an engine event to the manager's dispatch */
    public static void forwardEvent(VMOSServerManager outer, int vmId, int type, int what, Bundle arg) {
        outer.dispatchEvent(vmId, type, what, arg);
    }

    public void disconnectEngine(int vmId) {
        VMOSLogger.d("disconnectVMOSEngine " + vmId);
        // The pid is read before the maps are cleared, since the removal below would lose it.
        Integer pid = vmPids.get(vmId);
        engines.remove(vmId);
        vmPids.remove(vmId);
        engineCallbacks.remove(vmId);

        Integer status = VmRepository.getInstance().getVmStatus(vmId);
        if (status != null) {
            // Status 2 sends a status event with value 1. Statuses 3, 4 and 5 send status 8 and
            // then action 1003, which kills the recorded pid and its children. Any other status,
            // or none stored, sends nothing.
            if (2 == status) {
                Bundle statusArg = new Bundle();
                statusArg.putInt("status", 1);
                dispatchEvent(vmId, 1100, 2002, statusArg);
            } else {
                boolean abnormalExit = 3 == status || 4 == status || 5 == status;
                if (abnormalExit) {
                    Bundle statusArg = new Bundle();
                    statusArg.putInt("status", 8);
                    dispatchEvent(vmId, 1100, 2002, statusArg);
                    Bundle pidArg = new Bundle();
                    if (pid != null) {
                        pidArg.putInt("vm_pid", pid);
                    }
                    // pidArg is empty when no pid was recorded; killVmProcesses then goes straight
                    // to orphan cleanup.
                    dispatchEvent(vmId, 1003, 2002, pidArg);
                }
            }
        }
    }

    // -- Event dispatch --

    public void registerCallback(String mode, IVMOSEventCallback callback) {
        callbacks.put(mode, callback);
    }

    /**
     * Returning true from handleInternalEvent stops delivery; a listener's RemoteException is
     * printed and the loop moves on to the next listener.
     */
    public final void dispatchEvent(int vmId, int action, int module, Bundle bundle) {
        if (handleInternalEvent(vmId, action, module, bundle)) {
            return;
        }
        for (Map.Entry<String, IVMOSEventCallback> entry : callbacks.entrySet()) {
            try {
                entry.getValue().onEvent(vmId, action, module, bundle);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only module 2002 has side effects, and only action 1005 is consumed; every other action
     * still reaches listeners. For example, action 1100 with status 8 updates the row and then
     * notifies clients. A missing status reads as 0 and is not written.
     */
    public final boolean handleInternalEvent(int vmId, int action, int module, Bundle bundle) {
        if (2002 == module) {
            if (1005 == action) {
                VmRepository.getInstance().removeVm(vmId);
                return true;
            } else if (1100 == action) {
                int status = bundle.getInt("status");
                if (status > 0) {
                    VmRepository.getInstance().updateStatus(vmId, status);
                }
            } else if (1001 == action) {
                VmRepository.getInstance().markVmStarted(vmId);
            } else if (1002 == action) {
                cleanupOrphanProcesses();
            } else if (1003 == action) {
                killVmProcesses(bundle);
            } else if (1007 == action) {
                if (bundle.containsKey("vm_pid")) {
                    vmPids.put(vmId, bundle.getInt("vm_pid"));
                }
            }
        }
        return false;
    }

    public final void killVmProcesses(Bundle bundle) {
        if (bundle.containsKey("vm_pid")) {
            int pid = bundle.getInt("vm_pid");
            if (pid > 0) {
                // Children are listed before the parent is killed, so the list reflects the tree
                // while the parent was still running; a pid of 0 or below skips the kills but
                // still runs orphan cleanup.
                List<ProcessUtils.ProcessStatus> children = ProcessUtils.getChildProcessesByPid(pid);
                List<Integer> killedPids = new ArrayList<>();
                NativeUtil.killPid(pid);
                killedPids.add(pid);
                for (int i = 0; i < children.size(); i++) {
                    ProcessUtils.ProcessStatus child = children.get(i);
                    NativeUtil.killPid(child.pid);
                    killedPids.add(child.pid);
                }
                VMOSLogger.d("清理异常关机进程 " + killedPids);
                try {
                    Thread.sleep(100);
                } catch (Exception ignored) {
                }
            }
        }
        cleanupOrphanProcesses();
    }

    public final void cleanupOrphanProcesses() {
        try {
            // Leftovers are killed only when no registered engine reports a non-shutdown state;
            // with no engines, or when an engine's state call throws, that check passes.
            boolean allShutdown = true;
            if (engines.size() > 0) {
                for (int i = 0; i < engines.size(); i++) {
                    try {
                        if (!VMOSStateInfo.isShutdown(engines.valueAt(i).getEngineState())) {
                            allShutdown = false;
                            break;
                        }
                    } catch (Exception ignored) {
                    }
                }
            }
            if (allShutdown) {
                List<Integer> killedPids = new ArrayList<>();
                List<ProcessUtils.ProcessStatus> children = ProcessUtils.getChildProcessesByPid(1);
                for (int i = 0; i < children.size(); i++) {
                    ProcessUtils.ProcessStatus child = children.get(i);
                    NativeUtil.killPid(child.pid);
                    killedPids.add(child.pid);
                }
                if (!killedPids.isEmpty()) {
                    VMOSLogger.d("清理残留进程 " + killedPids);
                }
            }
        } catch (Exception e) {
            VMOSLogger.w(e);
        }
    }

    // -- VM info queries --

    public int getFirstVmId() {
        // A null filter asks the repository for a row id without conditions; a null answer becomes
        // -1.
        Integer idx = VmRepository.getInstance().findRowId((ContentValues) null);
        return idx == null ? -1 : idx;
    }

    public final int findRowIdByVmId(int vmId) {
        ContentValues selection = new ContentValues();
        selection.put("vm_id", vmId);
        Integer idx = VmRepository.getInstance().findRowId(selection);
        return idx == null ? -1 : idx;
    }

    @Nullable
    public VMOSInfo getVmInfo(int rowId, String[] projection) {
        return VmRepository.getInstance().getVmInfo(rowId, projection);
    }

    @Nullable
    public VMOSInfo findVmInfo(int id) {
        VMOSInfo info = VmRepository.getInstance().getVmInfo(id, (String[]) null);
        if (info == null) {
            int rowId = findRowIdByVmId(id);
            if (rowId >= 0) {
                info = VmRepository.getInstance().getVmInfo(rowId, (String[]) null);
            }
        }
        return info;
    }

    public int resolveVmId(int id) {
        VMOSInfo info = findVmInfo(id);
        // Marshalling here only feeds the size log line and runs only when logging is enabled.
        if (info != null && VMOSLogger.isEnabled()) {
            VMOSLogger.d("VMOSInfo.length: " + ParcelableUtils.marshall(info).length);
        }
        return info == null ? -1 : info.getVmId();
    }

    @NonNull
    public List<VMOSInfo> listVmInfos(int idx, String[] projection) {
        // A non-positive idx is passed to the repository as null.
        return VmRepository.getInstance().listVms(idx > 0 ? idx : null, projection);
    }

    /**
     * Clears boot-time stats, then, if the repository knows the VM, deletes its root directory,
     * config, settings, env info, stage file, socket directory and rom info. Returns false only if
     * one of these paths still exists afterwards. An unknown VM returns true, and an exception
     * leaves the result as it was when thrown.
     */
    public boolean deleteVm(int vmId) {
        try {
            VmBootTimeStats.clearBootTime(vmId);
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        boolean allClean = true;
        try {
            if (VmRepository.getInstance().hasVm(vmId)) {
                File[] toDelete = new File[]{
                    VMOSEnvironment.getVmRootDir(vmId),
                    VMOSEnvironment.getConfigFile(vmId),
                    VMOSEnvironment.getSettingsFile(vmId),
                    VMOSEnvironment.getEnvInfoFile(vmId),
                    VMOSEnvironment.getStageFile(vmId),
                    VMOSEnvironment.getVmSocketDir(vmId),
                    VMOSEnvironment.getRomInfoFile(vmId)
                };
                for (File file : toDelete) {
                    FileUtils.deleteQuietly(file);
                    if (file.exists()) {
                        allClean = false;
                    }
                }
            }
        } catch (Exception e) {
            VMOSLogger.e(e);
        }
        return allClean;
    }
}
