/*
 * Chooses the VirtualMachine implementation by the ROM's solution tag: KERNEL yields a
 * VmKernelLauncher and any other tag a VmEngine. Both are built from the same six arguments, so
 * callers depend only on the interface.
 */
package com.galtator.core;

import android.content.Context;

import com.galtator.model.RomInfo;
import com.galtator.model.VMOSEnvInfo;
import com.galtator.model.VMOSPropertyInfo;

public class VmFactory
{
    public static VirtualMachine create(Context context, int engineEventCode, RomInfo romInfo, VMOSEnvInfo vmosEnvInfo,
                                        VMOSPropertyInfo vmosPropertyInfo, boolean isRooted)
    {
        if (romInfo.getVMOSSolutionTag().equals(RomInfo.VMOSSolutionTag.KERNEL)) {
            return new VmKernelLauncher(context, engineEventCode,
                    romInfo, vmosEnvInfo, vmosPropertyInfo, isRooted);
        } else {
            return new VmEngine(context, engineEventCode,
                    romInfo, vmosEnvInfo, vmosPropertyInfo, isRooted);
        }
    }
}
