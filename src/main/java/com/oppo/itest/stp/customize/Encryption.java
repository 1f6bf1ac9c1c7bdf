/*
 * Each public method here signs a request body by passing its own function to writeSign, which
 * replaces the bean's reqHeader "sign" entry. writeSign reads the body string stored in the bean's
 * data under the first previous data key, and reads the current "sign" header. It calls the
 * function with both and overwrites "sign" with the result. The incoming header value therefore
 * acts as an input, either an append string or a URL, before it is replaced.
 */
package com.oppo.itest.stp.customize;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.oppo.itest.stp.customize.utility.Http;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BinaryOperator;
import java.util.stream.Collectors;
import org.apache.commons.codec.digest.DigestUtils;
import unnamed.BaseTestBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 信签接口的适配类
 * 如果被测接口需要签名加密来通过后台验签，可以使用本类来补充签名的逻辑
 */
public class Encryption {

    private static Logger logger = LoggerFactory.getLogger(Encryption.class);

    /**
     * 选中Encryption.signBody方法，比如在JsonPrequisite中执行：
     * JsonPrequisite jp = new JsonPrequisite();
     * jp.setClassName("com.oppo.itest.stp.customize.Encryption");
     * jp.setMethodName("signBody");
     * Pretreatment p1 = new Pretreatment();
     * p1.setDataKey("bodyParam");
     * jp.setPretreatments(Lists.newArrayList(p1));
     *
     * 计算方式：
     * 1. 获取previousDataKeys：bodyParam的json值
     * 2. 获取reqHeader.sign
     * 3. 按照信签的加密逻辑计算出sign；将新的sign写入reqHeader.sign
     *
     * @param bean
     */
    public static void signBody(BaseTestBean bean) {
        writeSign(bean, (body, append) -> DigestUtils.md5Hex(body + append));
    }

    /**
     * 同上
     * 本方法获取body参数的时候，不追加appendString，直接做md5的计算
     * @param bean
     */
    public static void signBodyWithOutAppend(BaseTestBean bean) {
        // The old sign header is ignored here, so the result depends only on the body text.
        writeSign(bean, (body, append) -> DigestUtils.md5Hex(body));
    }

    /**
     * 同上
     * 活动类接口的签名适配逻辑
     *
     * @param bean
     */
    public static void activitySignBody(BaseTestBean bean) {
        // TreeMap sorts the parsed keys, so {"b":1,"a":2} with append "k" is hashed as
        // md5("a=2&b=1k").
        writeSign(bean, (body, append) -> DigestUtils.md5Hex(joinParams(new TreeMap<>(JSON.parseObject(body))) + append));
    }

    /**
     * 本方法示范如何通过网页地址来生成签名
     * @param bean
     */
    public static void openSignDemoUrl(BaseTestBean bean) {
        // The existing sign header is treated as a URL: the body is POSTed there and the response,
        // as a string, becomes the new sign.
        writeSign(bean, (body, url) -> {
            try {
                return String.valueOf(Http.doPost(url, body));
            } catch (Exception e) {
                throw new IllegalStateException("sign page " + url + " failed", e);
            }
        });
    }

    /**
     * 按body参数的顺序计算sign
     * @param bean
     */
    public static void signByBodyParamOrder(BaseTestBean bean) {
        // OrderedField keeps the keys in body order, so {"b":1,"a":2} with append "k" is hashed as
        // md5("b=1&a=2k").
        writeSign(bean, (body, append) -> DigestUtils.md5Hex(joinParams(JSON.parseObject(body, Feature.OrderedField)) + append));
    }

    /**
     * 读取body（第一个previousDataKey的json值）与reqHeader.sign，计算新的sign并写回reqHeader.sign
     */
    private static void writeSign(BaseTestBean bean, BinaryOperator<String> signer) {
        // The bean needs at least one previous data key; only the first is used.
        String body = bean.getData().get(bean.getPreviousDataKeys().get(0));
        String sign = signer.apply(body, bean.getReqHeader().get("sign"));
        bean.getReqHeader().put("sign", sign);
        logger.info("sign: " + sign);
    }

    /**
     * Entries are joined as key=value with "&" in the map's iteration order; an empty map yields
     * "".
     */
    private static String joinParams(Map<String, Object> params) {
        return params.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
    }
}
