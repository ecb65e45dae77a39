/*
 * Holds one contact's masked phone number, masked name, vehicle frame number and relationship
 * code, each behind a getter and setter over a public field. The only getter that changes the
 * value it returns is the relationship getter.
 */
package com.lanrifen.common.bean;

public class RelationShipBean {

    /**
     * contactPhone : 加密后的收件人手机号码 （将手机号码的 中间4位用****替代）
     * contactName : 脱敏后的收件人的姓名（“张三”只显示“张 *”）
     * vin : 车架号
     * relationship : 与车主关系（大于等于8时返回0）: 0未知, 1本人, 2父亲, 3母亲, 4爱人, 5子女, 6室友, 7朋友, 8其他
     */

    public String contactPhone;
    public String contactName;
    public String vin;
    public int relationship;

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Codes of 8 and above read back as 0, so a stored 9 and a stored 8 both return 0. A stored 3
     * returns 3, and negative codes pass through unchanged.
     */
    public int getRelationship() {
        if(relationship>=8){
            return 0;
        }
        return relationship;
    }

    public void setRelationship(int relationship) {
        if (relationship == 0) {
            this.relationship = 8;
        }
        this.relationship = relationship;
    }
}
