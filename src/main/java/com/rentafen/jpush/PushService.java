/*
 * Extends JPush's JCommonService unchanged, giving the push SDK an app-declared service.
 */
package com.rentafen.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
