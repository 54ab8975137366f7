package com.tencent.open.utils;

/** Stand-in for the QQ SDK: only the two exception types that request listeners receive. */
public class HttpUtils {
    public static class NetworkUnavailableException extends Exception {
    }

    public static class HttpStatusException extends Exception {
    }
}
