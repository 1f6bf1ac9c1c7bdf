/*
 * Static helpers for test setup: sign and timestamp values, a login-cookie flow, account tokens
 * and users, and AES-encoded codes, all callable by name through main. Sign values come from an
 * MD5 of plain string concatenation. The login flow runs three requests through one HttpClient and
 * one cookie store, so cookies set by earlier steps go out with later ones. Account operations
 * either go to AccountDubboManager or to a Spring context that is created on first use and kept in
 * a static field.
 */
package com.oppo.itest.stp.customize;

import com.oppo.itest.stp.customize.manager.AccountDubboManager;
import com.oppo.itest.stp.customize.utility.AESUtil;
import com.oppo.itest.stp.customize.utility.NumberTool;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.HttpStatus;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.CookieStore;
import com.alibaba.fastjson.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.apache.http.NameValuePair;
import org.jetbrains.annotations.NotNull;
import unnamed.GenerateTokenReq;
import unnamed.GenerateTokenService;
import unnamed.UserBasicInfoDTO;

/**
 * 放置零散或者杂糅的个性化功能
 */
public class LazyFunction {

    private static Logger logger = LoggerFactory.getLogger(LazyFunction.class);

    /**
     * Built by the three-argument GenerateToken on its first call, then reused by later calls.
     */
    private static ApplicationContext context;

    /**
     * 根据useragent做处理的实现机制
     * @param username
     * @param secret
     * @return
     */
    public static List getUserAgent(String username, String secret){
        String timestamp = getTimestamp();
        // The sign is md5 of username, secret and timestamp joined with no separator, for example
        // "u", "s", "123" gives md5("us123").
        return Arrays.asList(new BasicNameValuePair("User-Agent", username), new BasicNameValuePair("timestamp", timestamp),
                new BasicNameValuePair("sign", generateMd5Key(new String[]{username, secret, timestamp})));
    }

    /**
     * 获取时间戳
     * @return
     */
    public static String getTimestamp(){
        return String.valueOf(System.currentTimeMillis());
    }

    public static boolean validate(String sign, String unionId) {
        // Compares against lowercase hex, so the match is case-sensitive.
        return generateMd5Key(new String[]{unionId}).equals(sign);
    }

    public static boolean validateAtms(String sign, String unionId) {
        // The digest is uppercased first, so only an uppercase hex sign matches.
        return generateMd5Key(new String[]{unionId}).toUpperCase().equals(sign);
    }

    @NotNull
    private static List<NameValuePair> getNameValuePairs(String loginUrl,String jSessionId, String infoUrl) throws IOException {
        // The service parameter is URL-encoded, and the page is fetched with the given session
        // cookie so the form fields belong to that session.
        HttpGet loginPage = new HttpGet(loginUrl + "?service=" + URLEncoder.encode(infoUrl, "UTF-8"));
        loginPage.setHeader("Cookie", "JSESSIONID=" + jSessionId);
        String page;
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            page = EntityUtils.toString(httpClient.execute(loginPage).getEntity());
        }
        List<NameValuePair> nvps = new ArrayList<>();
        // Credentials come from the cas.username and cas.password system properties and default to
        // empty.
        nvps.add(new BasicNameValuePair("username", System.getProperty("cas.username", "")));
        nvps.add(new BasicNameValuePair("password", System.getProperty("cas.password", "")));
        for (String name : new String[]{"lt", "execution"}) {
            // The pattern needs name before value and double quotes; if a field is not found, its
            // value is sent as "".
            Matcher matcher = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
            nvps.add(new BasicNameValuePair(name, matcher.find() ? matcher.group(1) : ""));
        }
        nvps.add(new BasicNameValuePair("_eventId", "submit"));
        return nvps;
    }

    /**
     * On GET the nvps argument is ignored, so it may be null. The shared cookie store in the
     * context collects cookies across calls, and the caller must close the returned response.
     */
    static CloseableHttpResponse getHttpResponse(List<NameValuePair> nvps, CookieStore cookieStore, CloseableHttpClient httpClient, boolean isPost, String url) throws Exception {
        HttpClientContext clientContext = HttpClientContext.create();
        clientContext.setCookieStore(cookieStore);
        if (!isPost) {
            return httpClient.execute(new HttpGet(url), clientContext);
        }
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(nvps, StandardCharsets.UTF_8));
        return httpClient.execute(post, clientContext);
    }

    public static String getCasLoginCookie(String loginCookieUrl, String loginUrl, String infoUrl) throws Exception {
        CookieStore cookieStore = new BasicCookieStore();
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
            // This first GET only collects the JSESSIONID cookie; the body is discarded.
            getHttpResponse(null, cookieStore, httpClient, false, loginCookieUrl).close();
            // If no JSESSIONID cookie was set, an empty value is passed on.
            String jSessionId = cookieStore.getCookies().stream().filter(c -> c.getName().equals("JSESSIONID"))
                    .map(Cookie::getValue).findFirst().orElse("");
            // Posts the scraped form; the login response is closed unread and success is judged by
            // the next request.
            getHttpResponse(getNameValuePairs(loginUrl, jSessionId, infoUrl), cookieStore, httpClient, true, loginUrl).close();
            try (CloseableHttpResponse info = getHttpResponse(null, cookieStore, httpClient, false, infoUrl)) {
                // Any status other than 200 on the info page returns null instead of cookies.
                if (info.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                    return null;
                }
            }
        }
        // The cookie store still holds the cookies after the client is closed; they are joined as
        // "a=1; b=2".
        return cookieStore.getCookies().stream().map(c -> c.getName() + "=" + c.getValue()).collect(Collectors.joining("; "));
    }

    public static JSONObject getRequestJson(String unionid,String userId,String timeout) {
        JSONObject json = new JSONObject();
        json.put("unionid", unionid);
        json.put("userId", userId);
        json.put("timeout", timeout);
        return json;
    }

    public static String GenerateToken(String unionId, String userId, String processId) {
        if (context == null) {
            context = new ClassPathXmlApplicationContext("applicationContext.xml");
        }
        GenerateTokenReq generateTokenReq = new GenerateTokenReq();
        // The unionId argument is sent as the request's appId.
        generateTokenReq.setAppId(unionId);
        generateTokenReq.setUserId(userId);
        generateTokenReq.setProcessId(processId);
        return ((GenerateTokenService) context.getBean("generateTokenService")).generateToken(generateTokenReq);
    }

    public static String GenerateToken(String unionId, String userId) {
        // The arguments are passed to the manager in swapped order, userId first.
        return AccountDubboManager.GenerateToken(userId, unionId);
    }
    public static String GenerateTokenByPhone(String unionId, String Phone) {
        return AccountDubboManager.GenerateTokenByPhone(Phone, unionId);
    }

    public static String GetUserInfoByUserId(String unionId, String userId) {
        UserBasicInfoDTO userInfo = AccountDubboManager.GetUserInfoByUserId(userId, unionId);
        // Returns null when no user info is found, otherwise the DTO as a JSON string.
        return userInfo == null ? null : JSONObject.toJSONString(userInfo);
    }

    public static String GenerateUser(String unionId) {
        logger.info("GenerateUser for unionId:" + unionId);
        // The unionId is only logged; the user is created for a random mobile number from
        // NumberTool.
        return AccountDubboManager.GenerateUser(GenerateAccount()).getUserId();
    }

    private static String GetUUID() {
        // Produces 32 hex characters with the dashes removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String GetCode(String unionId, String mobilePhone, String loginName) throws Exception {
        JSONObject json = new JSONObject();
        json.put("mobilePhone", mobilePhone);
        json.put("loginName", loginName);
        // The JSON of mobilePhone and loginName is encrypted with unionId as the key.
        return AESUtil.aesEncrypt(json.toJSONString(), unionId);
    }

    public static String GetCurrentTime() {
        // Uses the JVM's default time zone; a new formatter is made on each call.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
    /**
     * 生成随机nonce
     * @return
     */
    public static String GetRandomNonce() {
        return GetUUID();
    }

    /**
     * @return
     */
    public static String GenerateAccount() {
        return NumberTool.GenerateRandomMobile(null);
    }

    /**
     * @param secrets
     * @return
     */
    public static String generateMd5Key(String[] secrets) {
        // Since there is no separator, {"ab","c"} and {"a","bc"} give the same digest.
        return DigestUtils.md5Hex(String.join("", secrets));
    }

    /**
     * 查询发布单时各个param系数的计算方法
     * @param releaseNumber
     * @param record
     * @return
     */
    public static String generateProcessToken(String releaseNumber,String record) throws Exception {
        // The record is encrypted with releaseNumber as the key.
        return AESUtil.aesEncrypt(record, releaseNumber);
    }

    public static void main(String[] args) throws Exception {
        // args[0] names the method, and the remaining arguments are its String arguments; args
        // must not be empty.
        String[] rest = Arrays.copyOfRange(args, 1, args.length);
        for (Method method : LazyFunction.class.getMethods()) {
            Class<?>[] params = method.getParameterTypes();
            boolean array = params.length == 1 && params[0] == String[].class;
            // Takes the first public method with that name that either takes a single String[] or
            // has as many parameters as arguments. For example, "generateMd5Key a b" prints
            // md5("ab"). Overloads such as GenerateToken are told apart only by argument count.
            if (method.getName().equals(args[0]) && (array || params.length == rest.length)) {
                // A void method prints "null"; a method with non-String parameters fails at
                // invoke.
                System.out.println(method.invoke(null, array ? new Object[]{rest} : rest));
                return;
            }
        }
        throw new NoSuchMethodException(args[0]);
    }

    /**
     * 一个内部类的示例，用于理解内部类的机制
     */
    public static class myTest{
        private String test;
        private String test2;

        public String invokeMethod(String param) {
            // Stores the doubled input and returns it, so "ab" gives "abab".
            test = param + param;
            return test;
        }
    }

}
