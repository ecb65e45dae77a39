/*
 * Phone-number reset request body. It has no serialization annotations, so under Gson's default
 * naming its public snake_case field names would serve as the keys.
 */
package com.pribenia.megasdk.entity.http.request.useraccount;

import app.util.DeviceInfo;

import com.pribenia.megasdk.entity.http.request.BaseRequestEntity;

public class ResetPhoneRequestEntity extends BaseRequestEntity {
    public String classifier;

    public String country_code;

    public String mobile;

    public String verification_code;

    public String id_number;

    public DeviceInfo.Terminal terminal;

    public String receipt;


    /**
     * receipt is passed before terminal, which is the reverse of their field order.
     */
    public ResetPhoneRequestEntity(String classifier, String country_code, String mobile, String verification_code,
                                   String id_number, String receipt, DeviceInfo.Terminal terminal) {

        this.classifier = classifier;
        this.country_code = country_code;
        this.mobile = mobile;
        this.verification_code = verification_code;
        this.id_number = id_number;
        this.terminal = terminal;
        this.receipt = receipt;
    }
}
