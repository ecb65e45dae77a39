/*
 * Base entity whose toString prints the object as indented JSON.
 */
package com.pribenia.megasdk.api.common;

import app.util.JsonUtils2;

import com.pribenia.megasdk.utils.logger.FormatJsonUtil;

import java.io.Serializable;

public class MegaApiBaseEntity implements Serializable {
    @Override
    public String toString() {
        // Serializes to JSON, turns unicode escapes back into characters, then indents the result
        // for readable output.
        return FormatJsonUtil.formatJson(FormatJsonUtil.decodeUnicode(JsonUtils2.toJson(this)));
    }
}
