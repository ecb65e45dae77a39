package net.fennora.sytaren.common.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import net.fennora.sytaren.common.control.bean.Property;
import net.fennora.sytaren.common.control.bean.RespMessage;

/**
 * Answers to vehicle control from the phone: the result of a set action, and property changes the
 * car reports by itself.
 */
public interface CarDeviceControlCallback {
    void onInvokeActionResp(@NonNull CarDevice carDevice, @NonNull Property property, @NonNull RespMessage respMessage);

    void onInvokeActionNotify(@NonNull CarDevice carDevice, @NonNull Property property, @Nullable List<Object> in);
}
