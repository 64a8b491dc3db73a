package com.welneren.Abudhabi2019.ui.activity;

/**
 * The chat for devices with WechatType 3; it works like the plain chat.
 */
public class HomeChatExpressionActivity extends HomeChatActivity {
}
