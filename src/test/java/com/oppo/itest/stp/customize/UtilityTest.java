/*
 * Checks GenerateCase, AESUtil and NumberTool. It also holds aesDecrypt, which LazyFunctionTest
 * reuses to read encrypted codes. The decryption helper fixes the key scheme, so every round trip
 * here pins how AESUtil must derive its key and IV.
 */
package com.oppo.itest.stp.customize;

import static org.junit.Assert.*;

import com.oppo.itest.stp.customize.main.GenerateCase;
import com.oppo.itest.stp.customize.utility.AESUtil;
import com.oppo.itest.stp.customize.utility.NumberTool;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;

public class UtilityTest {
    /**
     * Appends sixteen '0' characters, then keeps the first 16 UTF-8 bytes, which serve as both the
     * AES key and the CBC IV. For example, "short" becomes "short" plus eleven zeros. A key longer
     * than 16 bytes is cut.
     */
    static String aesDecrypt(String base64, String key) throws Exception {
        byte[] keyBytes = Arrays.copyOf((key + "0000000000000000").getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(keyBytes));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    @Test
    public void generateCaseWritesTheSuite() throws Exception {
        File suite = new File("config/All License.json");
        // Deleting first stops a file left by an earlier run from passing the test. The final
        // delete both proves main wrote the file and removes it. The path is relative to the
        // working directory.
        suite.delete();
        GenerateCase.main(new String[0]);
        assertTrue(suite.delete());
    }

    @Test
    public void aesEncryptDecryptsBackWithPaddedOrCutKey() throws Exception {
        assertEquals("内容 content", aesDecrypt(AESUtil.aesEncrypt("内容 content", "short"), "short"));
        String longKey = "a-key-longer-than-sixteen";
        // Decrypting with only the first 16 characters shows AESUtil also cuts a long key to 16
        // bytes.
        assertEquals("record", aesDecrypt(AESUtil.aesEncrypt("record", longKey), longKey.substring(0, 16)));
    }

    @Test
    public void numberToolKeepsItsRules() {
        assertTrue(NumberTool.GenerateRandomMobile("139").matches("139\\d{8}"));
        // A blank prefix is expected to fall back to a number of "1" plus ten digits.
        assertTrue(NumberTool.GenerateRandomMobile(" ").matches("1\\d{10}"));
        assertTrue(NumberTool.getRandomString(40).matches("[a-zA-Z0-9]{40}"));
        boolean low = false, high = false;
        // Checks that both ends of the interval are inclusive. With three equally likely values, a
        // given end is missed in all 2000 draws with chance (2/3)^2000, so a missing end means it
        // is never produced.
        for (int i = 0; i < 2000; i++) {
            int n = NumberTool.getRandomIntegerFromInterval(18, 20);
            assertTrue(n >= 18 && n <= 20);
            low |= n == 18;
            high |= n == 20;
        }
        assertTrue(low && high);
    }
}
