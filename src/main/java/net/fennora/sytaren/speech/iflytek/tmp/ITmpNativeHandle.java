package net.fennora.sytaren.speech.iflytek.tmp;

/**
 * Handle that the libiss* wrappers fill in: native_point is the engine instance (0 = none created),
 * err_ret the result code of the last call made with this handle (0 = success).
 */
public class ITmpNativeHandle {
    public long native_point = 0;
    public int err_ret = 0;

    public ITmpNativeHandle() {
    }
}
