/*
 * Checks each Encryption sign adapter and Http.doPost. The sign helper builds a BaseTestBean whose
 * previous data key "bodyParam" holds BODY and whose "sign" header holds the secret, or a URL. It
 * runs the adapter and returns whatever the adapter left in that header. Each expectation is
 * computed here with md5Hex.
 */
package com.oppo.itest.stp.customize;

import static org.apache.commons.codec.digest.DigestUtils.md5Hex;
import static org.junit.Assert.*;

import com.oppo.itest.stp.customize.utility.Http;
import java.util.function.Consumer;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.AccountServer;
import unnamed.BaseTestBean;
import unnamed.WebServer;

public class EncryptionTest {
    /**
     * The keys are deliberately out of order, so sorted pairs ("a=1&b=2") and pairs in body order
     * ("b=2&a=1") give different digests.
     */
    static final String BODY = "{\"b\":\"2\",\"a\":1}";

    @BeforeClass
    public static void startStandIns() throws Exception {
        AccountServer.start();
    }

    static String sign(Consumer<BaseTestBean> adapter, String sign) {
        BaseTestBean bean = new BaseTestBean();
        bean.getPreviousDataKeys().add("bodyParam");
        bean.getData().put("bodyParam", BODY);
        bean.getReqHeader().put("sign", sign);
        adapter.accept(bean);
        return bean.getReqHeader().get("sign");
    }

    @Test
    public void adaptersWriteTheirSign() {
        assertEquals(md5Hex(BODY + "key"), sign(Encryption::signBody, "key"));
        assertEquals(md5Hex(BODY), sign(Encryption::signBodyWithOutAppend, "key"));
        assertEquals(md5Hex("a=1&b=2key"), sign(Encryption::activitySignBody, "key"));
        assertEquals(md5Hex("b=2&a=1key"), sign(Encryption::signByBodyParamOrder, "key"));
        // WebServer's /sign answers the md5 of the posted body, so this expectation shows the
        // adapter posted BODY unchanged and stored the page's answer.
        assertEquals(md5Hex(BODY), sign(Encryption::openSignDemoUrl, "http://127.0.0.1:" + WebServer.PORT + "/sign"));
    }

    @Test
    public void doPostSendsUtf8AndFailsOnAMissingPage() throws Exception {
        // The /sign handler decodes the body as UTF-8 before hashing, so the digests match only if
        // doPost sent the Chinese text as UTF-8.
        assertEquals(md5Hex("{\"名\":\"中文\"}"), Http.doPost("http://127.0.0.1:" + WebServer.PORT + "/sign", "{\"名\":\"中文\"}"));
        // No context matches /no-page, so the JDK server answers 404, which doPost is expected to
        // report as "failed!".
        assertEquals("failed!", Http.doPost("http://127.0.0.1:" + WebServer.PORT + "/no-page", BODY));
    }
}
