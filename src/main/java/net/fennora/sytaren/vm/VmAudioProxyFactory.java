/*
 * Plugs this app's audio handling into the VM SDK: each getAudioStreamProxy call returns a new
 * VmAudioStreamProxy, and both construction and each request log the current process info.
 */
package net.fennora.sytaren.vm;

import android.util.Log;

import com.galtator.sdk.VMOSExternalContext;
import com.galtator.sdk.VMOSProxyFactory;
import com.galtator.sdk.interfaces.AudioStreamProxy;

import net.fennora.sytaren.util.AppDebugInfo;

/**
 * 创建 VmAudioStreamProxy 的工厂类
 */
public class VmAudioProxyFactory extends VMOSProxyFactory {

    private static final String TAG = "VmAudioProxyFactory";

    public VmAudioProxyFactory(int i, VMOSExternalContext vmExternalContext) {
        super(i, vmExternalContext);
        Log.d(TAG, "VmAudioProxyFactory: " + i + " ,thread=" + AppDebugInfo.getProcessInfo());
    }

    @Override
    public AudioStreamProxy getAudioStreamProxy() {
        Log.d(TAG, "getAudioStreamProxy: thread=" + AppDebugInfo.getProcessInfo());
        return new VmAudioStreamProxy();
    }
}
