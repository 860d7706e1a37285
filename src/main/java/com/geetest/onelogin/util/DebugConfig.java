/*
 * Holds a process-wide log level, initially 1, that setLevel overwrites; debug and error accept a
 * message and do nothing with it.
 */
package com.geetest.onelogin.util;

/**
 * 日志输出类
 *
 */
public class DebugConfig {

    /**
     * 日志输出级别
     */
    public static int level = 1;

    /**
     * 日志输出级别
     */
    public static void setLevel(int level){
        DebugConfig.level = level;
    }

    public static void debug(String arg){
    }

    public static void error(String arg){
    }
}
