/*
 * Defines one public static app id constant, WX_APP_ID, and has no behaviour.
 */
package com.jf.constant;

public class Constant {

    public static final String WX_APP_ID = "YOUR_WX_APP_ID";   //appId

}
