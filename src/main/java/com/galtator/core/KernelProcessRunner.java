package com.galtator.core;

import android.content.Context;

import com.galtator.env.VMOSEnvironment;
import com.galtator.model.VMOSEnvInfo;

import java.io.File;

/**
 * Builds the command line that starts the kernel loader of a KERNEL ROM (see VmKernelLauncher.startVm).
 * The loader's own arguments are not part of this project, so the command is the loader line as given,
 * run from the VM root.
 */
public class KernelProcessRunner {
    public final VMOSEnvInfo envInfo;
    public final Context context;
    public final String loaderCommand;
    public final int vmId;
    public final boolean nsdk;

    public KernelProcessRunner(VMOSEnvInfo envInfo, Context context, String loaderCommand, int vmId, boolean nsdk) {
        this.envInfo = envInfo;
        this.context = context;
        this.loaderCommand = loaderCommand;
        this.vmId = vmId;
        this.nsdk = nsdk;
    }

    public String buildCommand() {
        File root = VMOSEnvironment.getVmRootDir(vmId);
        return "cd '" + root.getAbsolutePath().replace("'", "'\\''") + "' && " + loaderCommand;
    }
}
