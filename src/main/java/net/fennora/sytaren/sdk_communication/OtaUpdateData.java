/*
 * Holds one update entry as plain mutable properties and turns it into a JSONObject in
 * convertJson. It uses the same thirteen keys listed for the result object in
 * IPxcCallback.onReceiveNotifyOtaFtpFile. Each key equals its field name except that the field
 * _package is written under the key package, a reserved word in Java. Nothing is validated: unset
 * strings stay null and unset numbers stay 0.
 */
package net.fennora.sytaren.sdk_communication;

import androidx.annotation.Nullable;

import net.fennora.sytaren.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaUpdateData {
    private String sid;
    private int vc;
    private String vcDesc;
    private String vcTitle;
    private String vcDetail;
    /**
     * Held as an int rather than a boolean, so it is written to JSON as a number.
     */
    private int isFullDist;
    private String name;
    /**
     * A long, so values above Integer.MAX_VALUE fit without overflow.
     */
    private long size;
    private String _package;
    private String icon;
    private String md5;
    private String createTime;
    private String modifyTime;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getVc() {
        return vc;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public String getVcDesc() {
        return vcDesc;
    }

    public void setVcDesc(String vcDesc) {
        this.vcDesc = vcDesc;
    }

    public String getVcTitle() {
        return vcTitle;
    }

    public void setVcTitle(String vcTitle) {
        this.vcTitle = vcTitle;
    }

    public String getVcDetail() {
        return vcDetail;
    }

    public void setVcDetail(String vcDetail) {
        this.vcDetail = vcDetail;
    }

    public int getIsFullDist() {
        return isFullDist;
    }

    public void setIsFullDist(int isFullDist) {
        this.isFullDist = isFullDist;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPackage() {
        return _package;
    }

    public void setPackage(String _package) {
        this._package = _package;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(String modifyTime) {
        this.modifyTime = modifyTime;
    }

    /**
     * JSONObject.put with a null value removes the key rather than storing null. As a result,
     * unset string fields are absent from the output while the three numeric fields always appear.
     * For example, with only sid set to "a", the result is
     * {"sid":"a","vc":0,"isFullDist":0,"size":0}. If any put throws JSONException, the error is
     * logged and null is returned, so callers must check.
     */
    @Nullable
    public JSONObject convertJson() {
        try {
            // A new object is built on each call, so a caller may change the result without
            // affecting this instance.
            JSONObject json = new JSONObject();
            json.put("sid", sid);
            json.put("vc", vc);
            json.put("vcDesc", vcDesc);
            json.put("vcTitle", vcTitle);
            json.put("vcDetail", vcDetail);
            json.put("isFullDist", isFullDist);
            json.put("name", name);
            json.put("size", size);
            json.put("package", _package);
            json.put("icon", icon);
            json.put("md5", md5);
            json.put("createTime", createTime);
            json.put("modifyTime", modifyTime);
            return json;
        } catch (JSONException e) {
            L.e("OtaUpdateData", e);
            return null;
        }
    }

}
