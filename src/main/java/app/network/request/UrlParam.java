package app.network.request;

import android.text.TextUtils;

import androidx.annotation.NonNull;

/**
 * URL查询参数的值
 */
public class UrlParam {

    public String value;
    //if the query has already been encoded,should be true,else false
    public boolean encoded = false;

    /**
     * Empty or null values become "", so value is never null through this constructor.
     */
    public UrlParam(@NonNull String value) {
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        this.value = value;
    }

    /**
     * Stores value as given, null included; encoded marks it as already escaped.
     */
    public UrlParam(@NonNull String value, boolean encoded) {
        this.value = value;
        this.encoded = encoded;
    }


}
