/*
 * Closes any Closeable quietly: null is ignored, and an IOException from close() is only printed.
 */
package com.xy.game.service.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流关闭
 */
public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
