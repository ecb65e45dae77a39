package net.fennora.sytaren.common.httpapi;

import java.util.List;

/**
 * One parameter of a project's SDK configuration: its key, value and child values.
 */
public class SDKConfigParams {
    private String key;
    private Object value;
    private List<Object> children;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public List<Object> getChildren() {
        return children;
    }

    public void setChildren(List<Object> children) {
        this.children = children;
    }
}
