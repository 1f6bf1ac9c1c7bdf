/*
 * Encrypts a UTF-8 string with AES-128 in CBC mode with PKCS5 padding and returns the ciphertext
 * as Base64 text. aesEncrypt prints the key length and the result to standard output, passes the
 * cipher work to aesEncryptToBytes, then turns the bytes into text through base64Encode.
 */
package com.oppo.itest.stp.customize.utility;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AESUtil {
    /**
     * 字节数组转换为Base64编码
     */
    public static String base64Encode(byte[] bytes) {
        return Base64.encodeBase64String(bytes);
    }

    public static String aesEncrypt(String content, String aesKey) throws Exception {
        // 1. 打印密钥长度（不输出明文和密钥本身）
        System.out.println("【Java】密钥长度: " + aesKey.length());

        byte[] bytes = aesEncryptToBytes(content, aesKey);
        String base64Result = base64Encode(bytes);

        // 2. 打印加密输出
        System.out.println("【Java】Base64结果: " + base64Result);
        return base64Result;
    }

    public static byte[] aesEncryptToBytes(String content, String aesKey) throws Exception {
        // 1. 密钥处理：取前16字节，不足部分填充'0'
        byte[] aesKeyBytes = aesKey.getBytes(StandardCharsets.UTF_8);
        // The key is always exactly 16 bytes: a key "abc" becomes 'a','b','c' followed by thirteen
        // '0' characters, while a longer key is cut after its sixteenth UTF-8 byte, which can
        // split a multi-byte character.
        byte[] keyBytes = new byte[16];
        Arrays.fill(keyBytes, (byte) '0');
        int keyLen = Math.min(aesKeyBytes.length, 16);
        System.arraycopy(aesKeyBytes, 0, keyBytes, 0, keyLen);

        // 2. 初始化AES加密器（CBC模式，密钥同时作为IV）
        SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Whatever decrypts this output must use the same 16 key bytes as its IV, or the first
        // block will not come back intact.
        IvParameterSpec ivParams = new IvParameterSpec(keyBytes);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParams);

        // 3. 执行加密
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
        // PKCS5 padding rounds the output up to the next multiple of 16 bytes: a 5-byte plaintext
        // gives 16 bytes and a 16-byte plaintext gives 32.
        return cipher.doFinal(contentBytes);
    }
}
