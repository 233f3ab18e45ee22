/*
 * Declares the activity in this package, with all behavior inherited from WXEntryProxyActivity.
 */
package com.ralnoza.wxapi;

import com.rewad.cash.weixin.WXEntryProxyActivity;

/**
 * Adds no members; everything comes from WXEntryProxyActivity.
 */
public class WXEntryActivity extends WXEntryProxyActivity {
    
} // class WXEntryActivity
