package com.oppo.itest.stp.customize;

import java.io.IOException;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.CookieStore;
import com.alibaba.fastjson.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.http.NameValuePair;
import org.jetbrains.annotations.NotNull;

/**
 * 放置零散或者杂糅的个性化功能
 */
public class LazyFunction {

    private static Logger logger = LoggerFactory.getLogger(LazyFunction.class);

    /**
     * This static context is shared by every caller in the process, so anything stored on it is
     * visible to all of the helpers here.
     */
    private static ApplicationContext context;

    /**
     * 根据useragent做处理的实现机制
     * @param username
     * @param secret
     * @return
     */
    public static List getUserAgent(String username, String secret){
        return null;
    }

    /**
     * 获取时间戳
     * @return
     */
    public static String getTimestamp(){
        return null;
    }

    public static boolean validate(String sign, String unionId) {
        return false;
    }

    public static boolean validateAtms(String sign, String unionId) {
        return false;
    }

    @NotNull
    private static List<NameValuePair> getNameValuePairs(String loginUrl,String jSessionId, String infoUrl) throws IOException {
        return null;
    }

    static CloseableHttpResponse getHttpResponse(List<NameValuePair> nvps, CookieStore cookieStore, CloseableHttpClient httpClient, boolean b, String url) throws Exception {
        return null;
    }

    public static String getCasLoginCookie(String loginCookieUrl, String loginUrl, String infoUrl) throws Exception {
        return null;
    }

    public static JSONObject getRequestJson(String unionid,String userId,String timeout) {
        return null;
    }

    public static String GenerateToken(String unionId, String userId, String proccessId) {
        return null;
    }

    /**
     * This overload takes no process id, so the three-argument form is the one to call when a
     * process id must go into the token.
     */
    public static String GenerateToken(String unionId, String userId) {
        return null;
    }
    /**
     * This works like the two-argument token call but takes a phone number in place of the user
     * id.
     */
    public static String GenerateTokenByPhone(String unionId, String Phone) {
        return null;
    }

    public static String GetUserInfoByUserId(String unionId, String userId) {
        return null;
    }

    public static String GenerateUser(String unionId) {
        return null;
    }

    private static String GetUUID() {
        return null;
    }

    public static String GetCode(String unionId, String mobilePhone, String loginName) throws Exception {
        return null;
    }

    public static String GetCurrentTime() {
        return null;
    }
    /**
     * 生成随机nonce
     * @return
     */
    public static String GetRandomNonce() {
        return null;
    }

    /**
     * @return
     */
    public static String GenerateAccount() {
        return null;
    }

    /**
     * @param secrets
     * @return
     */
    public static String generateMd5Key(String[] secrets) {
        return null;
    }

    /**
     * 查询发布单时各个param系数的计算方法
     * @param releaseNumber
     * @param record
     * @return
     */
    public static String generateProcessToken(String releaseNumber,String record) throws Exception {
        return null;
    }

    public static void main(String[] args) throws Exception {

    }

    /**
     * 一个内部类的示例，用于理解内部类的机制
     */
    public static class myTest{
        /**
         * Each call to invokeMethod overwrites this field, so it holds only the most recent
         * result; test2 is never read or written here.
         */
        private String test;
        private String test2;

        public String invokeMethod(String param) {
            // Plain string concatenation doubles the input, so "ab" gives "abab", "" gives "" and
            // a null param gives "nullnull" instead of throwing.
            test = param + param;
            // The returned value is the same string now held in test, so callers and the field
            // always agree after a call.
            return test;
        }
    }

}
