package com.ds.partner.service;

import com.ds.partner.bean.UserInfo;

/** Gives the partner SDK the host app's current user. */
public interface IUserInfoService {
    UserInfo getUserInfo();
}
