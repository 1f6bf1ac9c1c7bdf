/*
 * Posts a JSON body to a URL with a fresh Apache HttpClient and returns the response body as a
 * string on HTTP 200, or "failed!" for any other status. Try-with-resources closes both the client
 * and the response on every path, including exceptions. Outcomes are written to the current
 * Context's log when one is set.
 */
package com.oppo.itest.stp.customize.utility;

import unnamed.Context;
import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class Http {
    public static Object doPost(String url, String jsonParam) throws Exception {

        //创建HttpClient实例
        try (CloseableHttpClient httpClient = HttpClients.createDefault()) {
        HttpPost httpPost = new HttpPost(url);
        //构建JSON请求实体，UTF-8编码
        StringEntity se = new StringEntity(jsonParam, ContentType.APPLICATION_JSON);
        httpPost.setEntity(se);
        //发送请求
        try (CloseableHttpResponse response = httpClient.execute(httpPost)) {
        //获取响应状态码
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();
        // The context can be null, so each log call is guarded and a missing context only skips
        // logging.
        Context c = Context.getCurrentContext();
        if (statusCode == HttpStatus.SC_OK) {
            //HTTP Status为200
            HttpEntity responseEntity = response.getEntity();
            // EntityUtils.toString decodes with the charset named in the response Content-Type,
            // falling back to ISO-8859-1 when none is given.
            String responseEntityStr = EntityUtils.toString(responseEntity);
            if (c != null){
                c.log("返回结果Code是" + statusCode + "Body是" + responseEntityStr);
            }
            return responseEntityStr;
        } else {
            if (c != null){
                c.log(statusLine);
                c.log("请求异常：返回状态码是" + statusCode);
                // Any status other than 200, such as 404 or 500, gives "failed!" without reading
                // the response body.
                return "failed!";
            }
        }
        // Reached only when the status is not 200 and no context exists, so the result matches the
        // logged branch.
        return "failed!";
        }
        }
    }
}
