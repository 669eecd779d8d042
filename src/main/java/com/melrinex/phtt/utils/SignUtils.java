/*
 * Builds request signatures and encrypts request payloads. The four sign methods share one scheme:
 * they add a "ts" entry to the caller's map and sort the entries by key. They then join them as
 * key=value& pairs, append the SignConfig secret chosen by the release flag, and return md5Hex of
 * that text in UTF-8. signRequest uses a different scheme: it hashes the non-empty fields with
 * SHA-1, then MD5, and uppercases the result. The encryption helpers pair a bundled RSA public key
 * with RSA/PKCS#1 encryption and a Gson-to-AES encoder, both returning Base64 text, and
 * randomString draws alphanumeric strings from SecureRandom.
 */
package com.melrinex.phtt.utils;

import android.text.TextUtils;

import com.melrinex.phtt.bean.GiftDetailEntity;
import com.google.gson.Gson;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class SignUtils {

    /**
     * @param data 二进制数据
     * @return 对应的十六进制字符串
     */
    private static String toHex(byte[] data) {
        // Each byte is masked to 0..255 and padded to two hex digits, so the output is lowercase
        // and twice the input length; for example, byte -16 becomes 240, "f0", and byte 5 becomes
        // "05".
        StringBuilder sb = new StringBuilder();
        int i;
        for (byte datum : data) {
            i = datum;
            i &= 0xff;
            String hex = Integer.toHexString(i);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    /**
     * 使用md5算法计算摘要
     */
    private static String md5Digest(String plainText) {
        String encodedPwd;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // 明文转换成字节数组
            byte[] buffer = plainText.getBytes();
            byte[] digest = messageDigest.digest(buffer);
            // 将哈希结果转换为16进制表示
            encodedPwd = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            // Failure is rethrown unchecked, unlike md5Hex below, which returns null.
            throw new RuntimeException("Failed to generate MD5 hash", e);
        }
        return encodedPwd;
    }

    /**
     * 使用SHA-1算法计算stringToSing的摘要
     */
    private static String sha1Hex(String stringToSing) {
        String encodedPwd;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-1");

            byte[] buffer = stringToSing.getBytes();
            byte[] digest = messageDigest.digest(buffer);

            encodedPwd = toHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to generate SHA-1 hash", e);
        }
        return encodedPwd;
    }

    /**
     * 对数据参数进行签名
     */
    public static String signWithTsString(HashMap<String, String> params, String ts, boolean isReleaseUrl) {
        StringBuffer signStr = new StringBuffer();
        // Mutates the caller's map: an existing "ts" is replaced, and the entry remains after
        // return.
        params.put("ts", ts);
         /* 先将参数以其参数名的字典序升序进行
          * 排序
          */

        List<Map.Entry<String, String>> infoIds =
                new ArrayList<Map.Entry<String, String>>(params.entrySet());

        // 排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            // String.compareTo orders keys by UTF-16 code units, so "Z" sorts before "a" and
            // "app_time" before "apple".
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        int size = infoIds.size();

        // Example: params {name=x, id=7} with ts "100" give "id=7&name=x&ts=100&"; the trailing
        // "&" is kept, and the secret key follows it directly.
        for (int i = 0; i < size; i++) {
            signStr.append(infoIds.get(i).getKey() + "=" +
                    infoIds.get(i).getValue() + "&");
        }

        // The release flag picks SignConfig.getSecretKey(); otherwise getAltSecretKey() is
        // appended.
        signStr.append((isReleaseUrl ? SignConfig.getSecretKey() : SignConfig.getAltSecretKey()));

        // md5Hex yields 32 lowercase hex digits, or null if hashing throws.
        String signKey = md5Hex(signStr.toString(), "UTF-8");
        return signKey;
    }

    public static String signWithCurrentTime(HashMap<String, String> params, boolean isReleaseUrl) {
        StringBuffer signStr = new StringBuffer();
        // The timestamp is in whole seconds: 1700000000123 ms becomes "1700000000".
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));

        List<Map.Entry<String, String>> infoIds =
                new ArrayList<Map.Entry<String, String>>(params.entrySet());

        // 排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        int size = infoIds.size();

        for (int i = 0; i < size; i++) {
            signStr.append(infoIds.get(i).getKey() + "=" +
                    infoIds.get(i).getValue() + "&");
        }

        signStr.append((isReleaseUrl ? SignConfig.getSecretKey() : SignConfig.getAltSecretKey()));

        String signKey = md5Hex(signStr.toString(), "UTF-8");
        return signKey;
    }

    public static String signWithRawValues(HashMap<String, String> params, boolean isReleaseUrl) {
        StringBuffer signStr = new StringBuffer();
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));

        List<Map.Entry<String, String>> infoIds =
                new ArrayList<Map.Entry<String, String>>(params.entrySet());

        // 排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, String>>() {
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });

        int size = infoIds.size();

        for (int i = 0; i < size; i++) {
            // The cast to Object does not change the concatenated text, so for the same map and
            // second this matches signWithCurrentTime.
            signStr.append(infoIds.get(i).getKey() + "=" +
                    (Object) infoIds.get(i).getValue() + "&");
        }

        signStr.append((isReleaseUrl ? SignConfig.getSecretKey() : SignConfig.getAltSecretKey()));

        String signKey = md5Hex(signStr.toString(), "UTF-8");
        return signKey;
    }

    public static String signWithLongTs(HashMap<String, Object> params, boolean isReleaseUrl, long ts) {
        StringBuffer signStr = new StringBuffer();
        // ts is stored as a Long and printed by string concatenation, so 100L appears as "100";
        // other values print through toString, and nulls print as "null".
        params.put("ts", ts);
        /**
         * \先将参数以其参数名的字典序升序进行
         * 排序
         */

        List<Map.Entry<String, Object>> infoIds =
                new ArrayList<Map.Entry<String, Object>>(params.entrySet());

        // 排序
        Collections.sort(infoIds, new Comparator<Map.Entry<String, Object>>() {
            public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        String typeStr = "=";
        int size = infoIds.size();

        for (int i = 0; i < size; i++) {
            signStr.append(infoIds.get(i).getKey() + typeStr +
                    infoIds.get(i).getValue() + "&");
        }

        signStr.append((isReleaseUrl ? SignConfig.getSecretKey() : SignConfig.getAltSecretKey()));

        String signKey = md5Hex(signStr.toString(), "UTF-8");

        return signKey;

    }

    public static String signGiftDetail(GiftDetailEntity item, long ts) {
        if (item == null) return "";
        HashMap<String, Object> map = new HashMap<>();
        // Every field is added even when null, since HashMap accepts null values and concatenation
        // prints them as "null".
        map.put("guid", item.guid);
        map.put("name", item.name);
        map.put("image", item.image);
        map.put("diamond", item.diamond);
        map.put("gold", item.gold);
        map.put("type", item.type);
        map.put("category", item.category);
        map.put("file_type", item.file_type);
        map.put("dynamic_image", item.dynamic_image);
        map.put("json_url", item.json_url);
        map.put("full_image", item.full_image);
        map.put("num", item.num);
        // The ts argument is signed only as the "app_time" string; the "ts" entry comes from
        // item.ts, and the release secret is always used.
        map.put("app_time", String.valueOf(ts));
        return signWithLongTs(map, true, item.ts);
    }

    public static String rsaEncrypt(String key, PublicKey publicKey) {

        try {
            // PKCS#1 v1.5 padding limits the plaintext to the modulus length minus 11 bytes;
            // longer input makes doFinal throw, which is rethrown as RuntimeException. getBytes()
            // uses the platform default charset.
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            return java.util.Base64.getEncoder().encodeToString(rsa.doFinal(key.getBytes()));

        } catch (Exception e) {
            throw new RuntimeException("Failed to encrypt AES key with RSA", e);
        }

    }

    public static String aesEncryptJson(Map params, String key) {
        String json = new Gson().toJson(params);
        // The key's bytes are the AES key itself, so they must be 16, 24 or 32 bytes long or init
        // throws; randomString(16), for example, gives 16 ASCII characters, which is 16 bytes.
        SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // The JSON from Gson is encrypted as bytes in the platform default charset, and the
            // ciphertext is returned as standard Base64.
            return java.util.Base64.getEncoder().encodeToString(cipher.doFinal(json.getBytes()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static PublicKey loadPublicKey() {
        String publicKeyPem = "-----BEGIN PUBLIC KEY-----\n" +
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtL+qY+axXfkJckmc/1Uo\n" +
                "pO6JAim8PEwpR/qUgy5IHKV6ZJoEkKXm78PVxrkZSzlHwX7Uox9T9tik9YcmgDIU\n" +
                "iL2kjTsTl/on7LWhHSyZhgi+7AZWKbPRPliSYb6ZcM7TJ/zsIJMS4sYS9eAfN3KN\n" +
                "bKTDRapzHSV11ATpn1FR/a1sN9xU0psQqtNVUSb4Ju1NgpQauwnYqT1tApdYkMrQ\n" +
                "gpEvzMe4/WobgqDJ2WJC+8VvjyY2USA7vFstwPQBwwYbjzDa9D87yLfeawK7FfU5\n" +
                "vgAMHtR2SLHKRfzq2kyUGSWDLuygrGcolT9MAAj4vs5stK6Ay19l8DqFtooKeUl/\n" +
                "mQIDAQAB\n" +
                "-----END PUBLIC KEY-----";

        // Strips the BEGIN and END markers and all whitespace, including the embedded newlines,
        // because the basic Base64 decoder rejects line breaks.
        publicKeyPem = publicKeyPem.replaceAll("(-+BEGIN PUBLIC KEY-+|-+END PUBLIC KEY-+|\\s)", "");
        byte[] publicKeyBytes = java.util.Base64.getDecoder().decode(publicKeyPem);
        // The decoded bytes form an X.509 SubjectPublicKeyInfo structure, which KeyFactory turns
        // into an RSA PublicKey; the key is parsed anew on each call.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicKeyBytes);

        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            return keyFactory.generatePublic(keySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw new RuntimeException("Failed to parse public key:", e);
        }
    }

    public static String signRequest(long ts, String check, String bizContent, String countryCode, String cellphone) {

        // Insertion order does not matter, because the entries are sorted by key next:
        // biz_content, cellphone, check, country_code, ts.
        Map<String, Object> vals = new LinkedHashMap<>();

        vals.put("ts", ts);
        vals.put("check", check);
        vals.put("biz_content", bizContent);
        vals.put("country_code", countryCode);
        vals.put("cellphone", cellphone);

        StringBuilder sb = new StringBuilder();
        List<Map.Entry<String, Object>> infoIds = new ArrayList<>(vals.entrySet());
        infoIds.sort(Map.Entry.comparingByKey());
        boolean firstParam = true; // 标记是否为第一个参数
        // Each value is turned into text with toString, so values must be non-null; empty values
        // are left out entirely, with no key and no separator.
        for (Map.Entry<String, Object> entry : infoIds) {

            // 检查值是否为空
            if (!TextUtils.isEmpty(entry.getValue().toString())) {
                // 只有在不是第一个参数的情况下才添加 "&"
                if (!firstParam) {
                    // The separator goes before each kept entry except the first, so there is no
                    // trailing "&"; with check empty, ts 100 and the other fields "B", "C", "86",
                    // the text is "biz_content=B&cellphone=C&country_code=86&ts=100".
                    sb.append("&");
                } else {
                    firstParam = false; // 更新标记，第一个参数后将其设为 false
                }
                sb.append(entry.getKey()).append("=").append(entry.getValue());
            }
        }

        // The 40 lowercase SHA-1 hex digits are themselves hashed with MD5, and the 32-digit
        // result is uppercased.
        String shaHex = sha1Hex(sb.toString());
        String md5Digest = md5Digest(shaHex);
        return md5Digest.toUpperCase();
    }

    /**
     * 使用MD5计算字符串的摘要，返回十六进制字符串，出错时返回null
     */
    public static String md5Hex(String singleMD5Str, String charset) {
        String result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            byte[] bytes;
            // A null charset falls back to the platform default; an unknown charset name throws,
            // which is caught below and leaves the result null.
            if (charset == null) {
                bytes = singleMD5Str.getBytes();
            } else {
                bytes = singleMD5Str.getBytes(charset);
            }
            bytes = messageDigest.digest(bytes);
            //  convert the byte to hex format
            StringBuffer sb = new StringBuffer();
            for (int offset = 0, bufferLen = bytes.length; offset < bufferLen; offset++) {
                int b = bytes[offset];
                // Adding 256 maps a signed byte to 0..255, so -1 becomes 255, written "ff"; values
                // under 16 get a leading "0", so 10 becomes "0a" and each digest is 32 hex digits.
                if (b < 0) b += 256;
                if (b < 16) sb.append(0);
                sb.append(Integer.toHexString(b));
            }
            result = sb.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        // Each character is picked uniformly from 62 letters and digits; length 0 returns "", and
        // a negative length throws from the StringBuilder constructor.
        Random random = new SecureRandom();
        String characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(characters.length());
            char randomChar = characters.charAt(randomIndex);
            sb.append(randomChar);
        }

        return sb.toString();
    }
}
