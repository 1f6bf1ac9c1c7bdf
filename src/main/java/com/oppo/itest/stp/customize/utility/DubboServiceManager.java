/*
 * Wraps remote service beans from a Spring XML context for test setup: generating tokens, looking
 * up users, registering users and creating member orders. Each static method builds or receives a
 * request, fetches a bean by name from the one shared context, calls it and logs the result. The
 * context is built once during class initialization and shared by all methods, so an exception
 * while loading it leaves every method of the class unusable.
 */
package com.oppo.itest.stp.customize.utility;

import com.alibaba.fastjson.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import unnamed.AddUserReq;
import unnamed.GenerateTokenReq;
import unnamed.GenerateTokenService;
import unnamed.InnerAddOrderReqDTO;
import unnamed.OrderBusinessService;
import unnamed.QueryUserInfoService;
import unnamed.Response;
import unnamed.UserBasicInfoDTO;
import unnamed.UserService;

public class DubboServiceManager {

    private static Logger logger = LoggerFactory.getLogger(DubboServiceManager.class);
    /**
     * The classpath*: pattern merges every spring-dubbo.xml found under any
     * itest-stp-customize-web directory on the whole classpath, so the bean names used below must
     * be defined in one of those files.
     */
    private static ApplicationContext context = new ClassPathXmlApplicationContext("classpath*:itest-stp-customize-web/**/spring-dubbo.xml");

    /**
     * 生成token
     */
    public static String GenerateToken(String vendorcode, String orderno, String apptype) {
        // token生成接口参数封装
        GenerateTokenReq generateTokenReq = new GenerateTokenReq();
        generateTokenReq.setVendorCode(vendorcode);
        generateTokenReq.setOrderNo(orderno);
        generateTokenReq.setAppType(apptype);
        // 拿service执行方法，获取相关结果
        GenerateTokenService generateTokenService = (GenerateTokenService) context.getBean("generateTokenService");
        // The token is returned exactly as the service gives it, with no null or empty check.
        String generateToken = generateTokenService.generateToken(generateTokenReq);
        logger.info("generateToken: " + generateToken);
        // 返回token值
        return generateToken;
    }

    /**
     * 获取用户信息
     */
    public static UserBasicInfoDTO GetUserInfoByUserId(String userId, String regionid){
        UserBasicInfoDTO userBasicInfoDTO = new UserBasicInfoDTO();
        QueryUserInfoService queryUserInfoService = (QueryUserInfoService) context.getBean("queryUserInfoService");//get接口类实例
        userBasicInfoDTO = queryUserInfoService.checkAcvitityUserInfoByUserIdAndRegionId(userId, regionid);//执行接口方法
        // Only a non-null result counts as success; when the service finds nothing, the caller
        // gets null and must check for it.
        if (userBasicInfoDTO != null){
            logger.info("get user info succeff " + JSONObject.toJSONString(userBasicInfoDTO));//数据写入日志
            return userBasicInfoDTO;//返回userBasicInfoDTO对象
        }
        logger.error("get user acctounts fail, info is:" + JSONObject.toJSONString(userBasicInfoDTO)); //数据写入日志
        return null;// 返回null
    }

    /**
     * 用户注册
     */
    public static void GenerateUser(String userBasicInfo, String userMobile) {
        // userBasicInfo must be JSON whose keys match AddUserReq fields; the userMobile argument
        // then replaces any mobile number the JSON carried.
        AddUserReq addUserReq = JSONObject.parseObject(userBasicInfo, AddUserReq.class);
        addUserReq.setMobileNo(userMobile);
        UserService userService = (UserService) context.getBean("userService");
        Response<UserBasicInfoDTO> response = userService.addUser(addUserReq);
        // The response is only logged and not returned, so a caller cannot tell from this method
        // whether registration succeeded.
        logger.info("GenerateUser " + response);
    }

    /**
     * 生成invip 会员
     */
    public static void GenVipAccount(String accounts, String regionid, String ordertag, String vendorcode) {
        InnerAddOrderReqDTO innerAddOrderReqDTO = new InnerAddOrderReqDTO();
        OrderBusinessService orderBusinessService = (OrderBusinessService) context.getBean("orderBusinessService");
        // The DTO returned by the order call is used only for the log line below.
        innerAddOrderReqDTO = orderBusinessService.mbusinessAddOrder(accounts, regionid, ordertag,vendorcode);
        logger.info("GenVipAccount "+ JSONObject.toJSONString(innerAddOrderReqDTO));
    }
    /**
     * 获取Dubbo service实例
     * @param serviceInterface  服务接口名称
     * @param methodName  方法名称
     * @return service实例
     */
    public static Object GetDubboServiceDynamic(String serviceInterface, String methodName) {
        // The first argument is used as a bean name in the shared context, and the returned Object
        // must be cast to the service type by the caller.
        return context.getBean(serviceInterface);
    }
}
