package com.pay.tool;

/** Stand-in for the payment SDK's tools. */
public class APMidasTools {
    public static String getCurrentThreadName(Thread thread) {
        return thread.getName();
    }
}
