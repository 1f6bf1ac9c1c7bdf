/*
 * Checks the static helpers of LazyFunction. They cover clock and nonce formats, md5 keys and
 * their validation, and account calls through the AccountServer started here. They also cover
 * AES-encrypted codes, which are decrypted with UtilityTest.aesDecrypt, and a CAS sign-in against
 * WebServer's /cas pages. The last test covers main, which runs a function picked by name from its
 * first argument and prints the result.
 */
package com.oppo.itest.stp.customize;

import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import org.apache.http.NameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.AccountServer;
import unnamed.WebServer;

public class LazyFunctionTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        AccountServer.start();
    }

    @Test
    public void clockNonceKeysAndValidation() {
        long timestamp = Long.parseLong(LazyFunction.getTimestamp());
        // The timestamp is in milliseconds and must lie within a minute of this machine's clock.
        assertTrue(Math.abs(System.currentTimeMillis() - timestamp) < 60000);
        assertTrue(LazyFunction.GetCurrentTime().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertTrue(LazyFunction.GetRandomNonce().matches("[0-9a-f]{32}"));
        // This pinned digest reappears in mainRunsAFunctionByName, which ties main's output to the
        // same function.
        assertEquals("187ef4436122d1cc2f40dc2b92f0eba0", LazyFunction.generateMd5Key(new String[]{"a", "b"}));
        List<NameValuePair> agent = LazyFunction.getUserAgent("user", "secret");
        assertEquals("user", agent.get(0).getValue());
        // The third pair must be generateMd5Key over user, secret and the second pair's value. The
        // second value is read back from the list rather than predicted.
        assertEquals(LazyFunction.generateMd5Key(new String[]{"user", "secret", agent.get(1).getValue()}), agent.get(2).getValue());
        String key = LazyFunction.generateMd5Key(new String[]{"union"});
        assertTrue(LazyFunction.validate(key, "union"));
        assertFalse(LazyFunction.validate(key, "other"));
        assertTrue(LazyFunction.validateAtms(key.toUpperCase(), "union"));
        // validateAtms accepts only the upper-case form of the key, so the lower-case key fails.
        assertFalse(LazyFunction.validateAtms(key, "union"));
    }

    @Test
    public void accountFunctions() {
        String userId = LazyFunction.GenerateUser("union");
        // GetUserInfoByUserId returns a JSON string, not an object, so the mobile is read from its
        // "mobileNo" field.
        String mobile = JSONObject.parseObject(LazyFunction.GetUserInfoByUserId("union", userId)).getString("mobileNo");
        // Given only an app id, GenerateUser is expected to pick an eleven-digit number starting
        // with 1.
        assertTrue(mobile.matches("1\\d{10}"));
        assertNull(LazyFunction.GetUserInfoByUserId("union", "no-such-user"));
        assertEquals(userId, AccountServer.TOKENS.get(LazyFunction.GenerateToken("union", userId)).getUserId());
        assertEquals(userId, AccountServer.TOKENS.get(LazyFunction.GenerateTokenByPhone("union", mobile)).getUserId());
        // The third argument is expected to arrive as the processId of the stored token request.
        assertEquals("P-7", AccountServer.TOKENS.get(LazyFunction.GenerateToken("union", userId, "P-7")).getProcessId());
    }

    @Test
    public void encryptedCodesDecryptBack() throws Exception {
        // Decryption uses the same string that was passed to generateProcessToken as its key.
        assertEquals("record", UtilityTest.aesDecrypt(LazyFunction.generateProcessToken("R-1", "record"), "R-1"));
        // GetCode's result decrypts under the app id to JSON that carries the mobile and the login
        // name.
        JSONObject code = JSONObject.parseObject(UtilityTest.aesDecrypt(LazyFunction.GetCode("union", "139", "login"), "union"));
        assertEquals("139", code.getString("mobilePhone"));
        assertEquals("login", code.getString("loginName"));
    }

    @Test
    public void casLoginCookie() throws Exception {
        // WebServer's flow runs in four steps. /cas/app sets a JSESSIONID cookie, and GET
        // /cas/login hands out a one-use lt ticket. A POST of lt, username and password with that
        // session cookie sets CASTGC. /cas/info then answers 200 only for a signed-in session.
        String cas = "http://127.0.0.1:" + WebServer.PORT + "/cas/";
        // getCasLoginCookie is fed its credentials through these system properties, which stay set
        // for the rest of the JVM.
        System.setProperty("cas.username", "tester");
        System.setProperty("cas.password", "secret");
        String cookie = LazyFunction.getCasLoginCookie(cas + "app", cas + "login", cas + "info");
        // The pattern accepts both cookies in either order. Passing cookie as the message shows
        // the actual value when the match fails.
        assertTrue(cookie, cookie.matches("(JSESSIONID|CASTGC)=\\S+; (JSESSIONID|CASTGC)=\\S+"));
        System.setProperty("cas.password", "");
        // With an empty password the login POST gets 401, and null is expected in place of a
        // cookie.
        assertNull(LazyFunction.getCasLoginCookie(cas + "app", cas + "login", cas + "info"));
    }

    @Test
    public void mainRunsAFunctionByName() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            LazyFunction.main(new String[]{"generateMd5Key", "a", "b"});
            LazyFunction.main(new String[]{"validate", "187ef4436122d1cc2f40dc2b92f0eba0", "ab"});
        } finally {
            // Restoring in finally keeps System.out usable for later tests even if main throws.
            System.setOut(out);
        }
        // println writes the system line separator, so this expected text holds only where that
        // separator is "\n".
        assertEquals("187ef4436122d1cc2f40dc2b92f0eba0\ntrue\n", printed.toString());
    }
}
