/*
 * Logging facade whose methods all have empty bodies, so every call is accepted and its tag,
 * message and throwable are discarded.
 */
package com.zalsavan.xuexinbao.utils;

public class Logger {

    public static void verbose(String tag, String message) {
    }

    public static void verboseWithThrowable(String tag, String message, Throwable e) {
    }

    public static void info(String tag, String message) {
    }

    public static void warn(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }
}
