package com.valrerio.im.wxapi;

/**
 * 微信支付的回调页面
 * WeChat starts this activity with the result of a payment; WXEntryActivity's handling posts it
 * as "wxPay" for UDWechatBridge, then the activity closes.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
