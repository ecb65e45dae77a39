/*
 * Gson mapping for the sdk configuration JSON: a data list whose items each hold an nfc config
 * with optional per-vendor property blocks. Field names are matched to JSON keys, so renaming a
 * field leaves it null after parsing.
 */
package com.quariria.key.nfc.interanl.config;

import androidx.annotation.Keep;

import java.util.List;

/**
 * config json mapper.
 */
@Keep
public class ConfigWrapper {
    /**
     * Null when the JSON has no data key; the loader reads only its first item.
     */
    public List<ConfigItem> data;

    @Keep
    public static class ConfigItem {

        /**
         * Null when the item has no nfcConfig key.
         */
        private NfcConfig nfcConfig;

        public NfcConfig getNfcConfig() {
            return nfcConfig;
        }

        public void setNfcConfig(NfcConfig nfcConfig) {
            this.nfcConfig = nfcConfig;
        }
    }

    /**
     * Nfc configuration item.
     * Do not change the name of this field.
     */
    @Keep
    public static class NfcConfig {

        /**
         * protocol version.
         */
        public int protocolVersion;


        /**
         * A null vendor block makes the matching support check return false rather than throw.
         */
        public HWProperty huaweiProperty;

        /**
         * True only when the block is present and supportNFC is exactly the string "1"; for
         * example, a missing block, "0" or "true" each give false.
         */
        public boolean supportHW() {
            return huaweiProperty != null && "1".equals(huaweiProperty.supportNFC);
        }


        public XMProperty xiaomiProperty;

        public boolean supportXM() {
            return xiaomiProperty != null && "1".equals(xiaomiProperty.supportNFC);
        }

        public OppoProperty oppoProperty;

        public boolean supportOppo() {
            return oppoProperty != null && "1".equals(oppoProperty.supportNFC);

        }

        public VivoProperty vivoProperty;

        public boolean supportVivo() {
            return vivoProperty != null && "1".equals(vivoProperty.supportNFC);
        }


        @Keep
        public static class HWProperty {
            public String supportNFC;
            public String appId;
            public String passType;
        }

        @Keep
        public static class XMProperty {
            public String supportNFC;
            public String productId;
            public String spId;
            public String keyCardType;
        }

        @Keep
        public static class OppoProperty {
            public String appName;
            public String supportNFC;
            public String spId;
            public String channelID;
            public String packageName;
            public String aid;
        }

        @Keep
        public static class VivoProperty {
            public String supportNFC;
            public String spId;
            public String cardCode;
        }
    }
}
