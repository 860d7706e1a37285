/*
 * Stand-in for UiError of the Tencent QQ SDK (com.tencent.tauth), which no package registry serves.
 * Written for this project from its callers (ShareQQ), which use the type alone.
 */
package com.tencent.tauth;

public class UiError {
}
