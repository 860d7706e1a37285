/*
 * Stand-in for StatusBarNotificationConfig of the Qiyu customer-service SDK (com.qiyukf.nimlib.sdk),
 * which no package registry serves. Written for this project from its callers (XyGameApplication),
 * which only create one and put it in YSFOptions: the type alone.
 */
package com.qiyukf.nimlib.sdk;

public class StatusBarNotificationConfig {
}
