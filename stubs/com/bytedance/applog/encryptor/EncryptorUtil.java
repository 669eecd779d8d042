// Stand-in for ByteDance AppLog's native payload encryptor (com.bytedance.applog.encryptor.EncryptorUtil): the stand-in has no native code and returns the first `length` bytes unchanged.
package com.bytedance.applog.encryptor;

import java.util.Arrays;

public final class EncryptorUtil {
    private EncryptorUtil() {
    }

    public static byte[] encrypt(byte[] data, int length) {
        if (data == null) return null;
        return Arrays.copyOf(data, Math.min(length, data.length));
    }
}
