/*
 * Builds a client-information request that carries the phone's ID, name and package name plus a
 * list of network interfaces. Callers fill the fields through the setters and addNetInfo, and
 * preRequest then reads them once to build a JSON object with a fixed phoneType of 0 and a
 * netInterface array. It logs that object and stores its bytes in the request. getResponse turns
 * any reply payload back into a UTF-8 string.
 */
package net.fennora.sytaren.sdk_communication.SDP.P2C;

import android.content.Context;

import androidx.annotation.NonNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import net.fennora.sytaren.sdk_communication.SendCmdProcessor;
import net.fennora.sytaren.utils.L;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 向P2C服务器发送手机信息及网络接口列表
 */
public class EBT_P2C_CLIENT_INFO extends SendCmdProcessor {

    private String phoneID;
    private String phoneName;
    private String packageName;
    /**
     * Interfaces go into the JSON array in the order they were added, and addNetInfo keeps out
     * entries equal by name, address and mask.
     */
    private final List<ClientNetInfo> mNetList = new ArrayList<>();

    public EBT_P2C_CLIENT_INFO(@NonNull Context context) {
        super(context);
    }

    public void setPhoneID(String phoneID) {
        this.phoneID = phoneID;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Fields are read only when this runs, so every setter and addNetInfo call must come first;
     * with org.json, putting a null value removes the key, so unset strings are left out of the
     * JSON rather than sent as null.
     */
    @Override
    public int preRequest() throws Exception {
        JSONObject JsonObj = new JSONObject();
        JsonObj.put("phoneType", 0);
        JsonObj.put("phoneID", phoneID);
        JsonObj.put("phoneName", phoneName);
        JsonObj.put("packageName", packageName);
        JSONArray netInterfaces = new JSONArray();
        for (int i = 0; i < mNetList.size(); i++) {
            ClientNetInfo clientNetInfo = mNetList.get(i);
            JSONObject netInterfaceJSON = new JSONObject();
            netInterfaceJSON.put("name", clientNetInfo.getName());
            netInterfaceJSON.put("addr", clientNetInfo.getAddressIpV4());
            netInterfaceJSON.put("mask", clientNetInfo.getMask());
            netInterfaces.put(netInterfaceJSON);
        }
        JsonObj.put("netInterface", netInterfaces);
        // The two-space indented form is only for the log; the bytes sent below come from the
        // compact toString(), encoded by getBytes() with the platform default charset.
        L.d(TAG, String.format(Locale.getDefault(), "send (0x%08X) >>>>>>>>>>>>>>>>>>>>>>>> :%s", getCMD(), JsonObj.toString(2)));
        mCmdBaseReq.setByteData(JsonObj.toString().getBytes());
        return 0;
    }

    /**
     * An empty payload gives "", and only the first getByteDataLength bytes are decoded, so any
     * unused space in the buffer is ignored.
     */
    public String getResponse() {
        if (mCmdResp.getByteDataLength() > 0) {
            return new String(mCmdResp.getByteData(), 0, mCmdResp.getByteDataLength(), StandardCharsets.UTF_8);
        }
        return "";
    }

    @Override
    public int getCMD() {
        return 0x00080010;
    }

    /**
     * contains relies on ClientNetInfo.equals, so adding an equal copy twice keeps one entry;
     * changing an entry's fields after adding it also changes what is sent.
     */
    public void addNetInfo(ClientNetInfo info) {
        if (!mNetList.contains(info)) {
            mNetList.add(info);
        }
    }

    public static class ClientNetInfo {
        private String name;
        private String addressIpV4;
        private String mask;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddressIpV4() {
            return addressIpV4;
        }

        public void setAddressIpV4(String addressIpV4) {
            this.addressIpV4 = addressIpV4;
        }

        public String getMask() {
            return mask;
        }

        public void setMask(String mask) {
            this.mask = mask;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ClientNetInfo that = (ClientNetInfo) obj;
            // Null fields are compared with Objects.equals, so two unset fields count as equal.
            return Objects.equals(name, that.name) && Objects.equals(addressIpV4, that.addressIpV4) && Objects.equals(mask, that.mask);
        }

        @Override
        public int hashCode() {
            // Hashes the same three fields that equals compares, so equal objects get equal
            // hashes.
            return Objects.hash(name, addressIpV4, mask);
        }
    }

}
