/*
 * Stand-in for YSFOptions of the Qiyu customer-service SDK (com.qiyukf.unicorn.api), which no package
 * registry serves. Written for this project from its callers (XyGameApplication): the options given
 * to Unicorn.init.
 */
package com.qiyukf.unicorn.api;

import com.qiyukf.nimlib.sdk.StatusBarNotificationConfig;

public class YSFOptions {

    public StatusBarNotificationConfig statusBarNotificationConfig;
}
