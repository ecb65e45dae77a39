package net.fennora.sytaren.common.httpapi.request;

/**
 * Data of the SDK server's API (FennoraActiveRequest): the body of the "factory-login" activation
 * call. The field names follow the phone login body (LoginRequest), as the repo holds no other
 * form of this call; a status query sends the phone number alone.
 */
public class FennoraActiveRequest extends BaseRequest {
    private String phone_num;
    private String sms_password;
    private String remark;

    public void setPhone_num(String phone_num) {
        this.phone_num = phone_num;
    }

    public void setSms_password(String sms_password) {
        this.sms_password = sms_password;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
