/*
 * Hashes text as UTF-8 bytes with SHA-256 and renders the 32-byte digest as 64 lowercase hex
 * characters.
 */
package com.cytetor.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 安全工具
 */
public class Security {

    /** 计算SHA-256摘要，返回十六进制字符串 */
    public static String toSHA256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads each byte to two digits, so 0x0a becomes "0a" rather than "a";
                // negative bytes print in their unsigned form, e.g. -1 as "ff".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
