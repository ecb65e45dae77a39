/*
 * Pay-result entry activity whose behaviour all comes from WXPayBaseEntryActivity.
 */
package com.lanrifen.nioapp.test.wxapi;

import com.lanrifen.nioapp.WXPayBaseEntryActivity;

public class WXPayEntryActivity extends WXPayBaseEntryActivity {

}
