/*
 * One entry in the list given to MegaThirdBindingCallback. With no annotations, Gson maps each
 * field by its own name.
 */
package com.pribenia.megasdk.api.account.entity;

import com.pribenia.megasdk.api.common.MegaApiBaseEntity;

public class ThirdBindingProfile extends MegaApiBaseEntity {

    public String network;//weixin微信, weibo
    public String thirdId;
    public String avatar;
    public String gender;
    public String nickname;

}
