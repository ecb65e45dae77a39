/*
 * Describes one device property sent by the car: id, name, control type, abilities, value range
 * and latest value data. parseJson builds it from the car's JSON, and toJSONObject writes the
 * descriptive fields back out. Data is filled only later through setData when a change is
 * reported. Equality and hashing use only the siid.
 */
package net.fennora.sytaren.common.control.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备属性
 */
public class Property {
    /**
     * 设备属性id
     */
    private int siid = -1;
    /**
     * 设备属性名
     */
    private String name;
    /**
     * 控制类型
     */
    private int controlType;
    /**
     * 设备属性控制能力 {@link ControlAbility}
     */
    private List<ControlAbility> controlAbility;
    /**
     * 设备属性最大、最小、步长 {@link ControlRange}
     */
    private ControlRange controlRange;
    /**
     * 该字段来自车机返回的数据
     */
    @Nullable
    private List<Object> data;

    /**
     * Returns -1 until set, though parseJson always sets it from the JSON.
     */
    public int getSiid() {
        return siid;
    }

    /**
     * 设备属性id
     *
     * @param siid 设备属性id
     */
    public void setSiid(int siid) {
        this.siid = siid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getControlType() {
        return controlType;
    }

    /**
     * 控制类型
     *
     * @param controlType 控制类型
     */
    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public List<ControlAbility> getControlAbility() {
        return controlAbility;
    }

    /**
     * 设备属性控制能力
     *
     * @param controlAbility 控制能力{@link ControlAbility}
     */
    public void setControlAbility(List<ControlAbility> controlAbility) {
        this.controlAbility = controlAbility;
    }

    public ControlRange getControlRange() {
        return controlRange;
    }

    /**
     * 设备属性最大、最小、步长
     *
     * @param controlRange {@link ControlRange}
     */
    public void setControlRange(ControlRange controlRange) {
        this.controlRange = controlRange;
    }

    @Nullable
    public List<Object> getData() {
        // Null until the first change report. The stored list itself is returned, the same
        // instance passed to change listeners.
        return data;
    }

    public void setData(@Nullable List<Object> data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Property property = (Property) o;
        // Properties with the same siid are equal and hash alike even when names, abilities or
        // data differ.
        return siid == property.siid;
    }

    @Override
    public int hashCode() {
        return Objects.hash(siid);
    }

    @Nullable
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("siid", siid);
            jsonObject.put("name", name);
            jsonObject.put("controlType", controlType);
            // The controlAbility key is omitted when the list is null or empty. Abilities that
            // fail to serialize are skipped rather than failing the whole object.
            if (controlAbility != null && controlAbility.size() > 0) {
                JSONArray jsonArray = new JSONArray();
                for (ControlAbility ability : controlAbility) {
                    JSONObject abilityJSONObject = ability.toJSONObject();
                    if (abilityJSONObject != null) {
                        jsonArray.put(abilityJSONObject);
                    }
                }
                jsonObject.put("controlAbility", jsonArray);
            }
            if (controlRange != null) {
                JSONObject rangeJSONObject = new JSONObject();
                rangeJSONObject.put("max", controlRange.getMax());
                rangeJSONObject.put("min", controlRange.getMin());
                rangeJSONObject.put("step", controlRange.getStep());
                jsonObject.put("controlRange", rangeJSONObject);
            }
            return jsonObject;
        } catch (JSONException exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Nullable
    public static Property parseJson(@NonNull JSONObject jsonObject) {
        try {
            // siid and name are required: when either is missing, getInt or getString throws and
            // the method returns null.
            int siid = jsonObject.getInt("siid");
            String name = jsonObject.getString("name");
            // controlType is optional and becomes 0 when absent.
            int controlType = jsonObject.optInt("controlType");
            JSONArray controlAbilityArray = jsonObject.optJSONArray("controlAbility");
            JSONObject controlRangeJSONObject = jsonObject.optJSONObject("controlRange");
            Property property = new Property();
            property.setSiid(siid);
            property.setName(name);
            property.setControlType(controlType);
            // controlAbility stays null, not empty, when the array is missing or empty, and array
            // entries that are not objects are skipped.
            if (controlAbilityArray != null && controlAbilityArray.length() > 0) {
                List<ControlAbility> controlAbilityList = new ArrayList<>(controlAbilityArray.length());
                for (int i = 0; i < controlAbilityArray.length(); i++) {
                    JSONObject abilityJSONObject = controlAbilityArray.optJSONObject(i);
                    if (abilityJSONObject != null) {
                        controlAbilityList.add(ControlAbility.parseJson(abilityJSONObject));
                    }
                }
                property.setControlAbility(controlAbilityList);
            }
            if (controlRangeJSONObject != null) {
                ControlRange controlRange = new ControlRange();
                // optDouble gives NaN for a missing or non-numeric bound, so a range holding only
                // max ends up with NaN min and step.
                controlRange.setMax(controlRangeJSONObject.optDouble("max"));
                controlRange.setMin(controlRangeJSONObject.optDouble("min"));
                controlRange.setStep(controlRangeJSONObject.optDouble("step"));
                property.setControlRange(controlRange);
            }
            return property;
        } catch (JSONException exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
