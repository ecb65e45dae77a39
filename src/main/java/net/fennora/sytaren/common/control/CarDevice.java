/*
 * Represents one controllable device reported by the car, with its id, name and parsed properties.
 * Calls on a property become Action requests handed to the shared PhoneControlCarManager. The
 * manager later calls onInvokeAction to write reported values back into the same Property objects.
 */
package net.fennora.sytaren.common.control;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

import net.fennora.sytaren.common.control.bean.Action;
import net.fennora.sytaren.common.control.bean.ControlAbility;
import net.fennora.sytaren.common.control.bean.Property;

@SuppressWarnings("unused")
public final class CarDevice {
    /**
     * Identity of the device: equals and hashCode use only this field, so two instances with the
     * same did compare equal whatever their name or properties.
     */
    private final String did;
    private final String name;

    @NonNull
    private final PhoneControlCarManager mManager;
    /**
     * Stored as passed in, not copied, so the objects returned by getProperty are the ones
     * onInvokeAction later updates.
     */
    private final List<Property> properties;

    public CarDevice(String did, String name, @NonNull List<Property> properties, @NonNull PhoneControlCarManager manager) {
        this.did = did;
        this.name = name;
        this.mManager = manager;
        this.properties = properties;
    }

    /**
     * 获取设备id
     *
     * @return 设备id
     */
    public String getDid() {
        return did;
    }

    /**
     * 获取设备名
     *
     * @return 设备名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取车机设备的属性值
     *
     * @param property 要获取的属性
     */
    public void invokeActionByGetValue(Property property) {
        // Sends action id 0x1000 with null input, so invokeAction leaves the Action's input unset.
        invokeAction(property.getSiid(), 0x1000, null);
    }

    /**
     * 执行控制动作：控制车机执行 开、关、暂停、启动、升起、降低等
     *
     * @param property   要执行控制动作的属性
     * @param controlKey 要执行的控制动作 {@link ControlAbility}
     */
    public void invokeActionByControl(Property property, int controlKey) {
        // The key is wrapped in an immutable one-element list and sent under action id 0x1001, the
        // id every setter below also uses.
        invokeAction(property.getSiid(), 0x1001, Collections.singletonList(controlKey));
    }

    /**
     * 设置属性值
     *
     * @param property 要设置的属性
     * @param ability  要设置的值 {@link ControlAbility}
     */
    public void invokeActionBySetValue(Property property, ControlAbility ability) {
        invokeAction(property.getSiid(), 0x1001, Collections.singletonList(ability.getKey()));
    }

    /**
     * 设置属性值
     *
     * @param property 要设置的属性
     * @param value    要设置的值
     */
    public void invokeActionBySetValue(Property property, int value) {
        invokeAction(property.getSiid(), 0x1001, Collections.singletonList(value));
    }


    /**
     * 设置属性值：例如调整空调温度至24.5度，传入空调温度24.5
     *
     * @param property 要设置的属性
     * @param value    要设置的值
     */
    public void invokeActionBySetValue(Property property, double value) {
        invokeAction(property.getSiid(), 0x1001, Collections.singletonList(value));
    }

    /**
     * 设置属性值：例如调整空调主驾、副驾温度，传入空调主驾温度、副驾温度
     *
     * @param property 要设置的属性
     * @param value    要设置的值
     */
    public void invokeActionBySetValue(Property property, @NonNull List<Object> value) {
        // The list is sent unchanged; an empty list is treated like null by invokeAction, so no
        // input is attached.
        invokeAction(property.getSiid(), 0x1001, value);
    }

    /**
     * 根据属性id，获取对应的{@code Property}
     *
     * @param siid 属性id
     * @return {@link Property}
     */
    @Nullable
    public Property getProperty(int siid) {
        // Linear scan that returns the first matching siid, so if the car reported duplicate siids
        // the later ones are never found.
        for (Property property : properties) {
            if (property.getSiid() == siid) {
                return property;
            }
        }
        return null;
    }

    private void invokeAction(int siid, int aiid, @Nullable List<Object> in) {
        Action action = new Action();
        action.setDid(did);
        action.setSiid(siid);
        action.setAiid(aiid);
        // Input is attached only when it has at least one element, so a get request or an empty
        // list produces an Action without input.
        if (in != null && in.size() > 0) {
            action.setIn(in);
        }
        mManager.invokeAction(action);
    }

    @Nullable
    public Property onInvokeAction(int siid, @Nullable List<Object> in) {
        for (Property property : properties) {
            if (property.getSiid() == siid) {
                property.setData(in);
                return property;
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CarDevice carDevice = (CarDevice) o;
        return Objects.equals(did, carDevice.did);
    }

    @Override
    public int hashCode() {
        return Objects.hash(did);
    }

    @Override
    public String toString() {
        return "CarDevice{" +
                "did='" + did + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
