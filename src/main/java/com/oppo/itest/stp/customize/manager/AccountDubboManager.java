/*
 * Static helpers that create test users, look them up by user id or mobile number, and obtain
 * tokens. Each remote service is fetched by bean name from one Spring context, which is built from
 * applicationContext.xml when the class initializes. The lookups turn each Response's toString
 * into JSON and read header.isSuccess, returning null on failure. The token methods return null or
 * an empty string when no token comes back. GenerateTokenByPhone and the two-argument
 * GenerateToken first resolve the user, then request a token with both the user id and the mobile
 * number.
 */
package com.oppo.itest.stp.customize.manager;

import unnamed.AddUserReq;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import unnamed.GenerateTokenReq;
import unnamed.GenerateTokenService;
import unnamed.GetUserInfoReq;
import com.alibaba.fastjson.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.oppo.itest.stp.customize.utility.NumberTool;
import unnamed.QueryUserInfoService;
import unnamed.Request;
import unnamed.Response;
import unnamed.UserBasicInfoDTO;
import unnamed.UserService;

public class AccountDubboManager {

	private static Logger logger = LoggerFactory.getLogger(AccountDubboManager.class);
	/**
	 * Every method shares this context, and it is built once at class load, so a missing or broken
	 * applicationContext.xml fails the first use of the class.
	 */
	static ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");

	public static String GenerateToken(String userId, String mobile, String appId) {

		logger.info("GenerateToken with userId:" + userId + ", mobile:" + mobile + ", appId:" + appId);

		GenerateTokenService generateTokenService = (GenerateTokenService) context
				.getBean("generateTokenService");
		GenerateTokenReq generateTokenReq = new GenerateTokenReq();
		generateTokenReq.setAppId(appId);
		generateTokenReq.setMobile(mobile);
		generateTokenReq.setUserId(userId);

		String token = null;

		// Any exception from the remote call is logged and swallowed, so callers get null rather
		// than an exception.
		try {
			token = generateTokenService.generateToken(generateTokenReq);
		} catch (Exception e) {
			logger.error("The token still empty,appId:" + appId + ", userId:" + userId, e);
		}

		return token;
	}

	public static String GenerateTokenByPhone(String mobile, String appId) {
		
		logger.info("GenerateTokenByPhone with mobile:" + mobile + ", appId:" + appId);
		
		// The empty calling code makes GetUserInfoByMobile fall back to 0086.
		UserBasicInfoDTO userInfo = GetUserInfoByMobile(mobile, "", appId);

		String token = "";

		// If the lookup by mobile fails, userInfo is null and the token stays empty.
		if (userInfo != null) {
			token = GenerateToken(userInfo.getUserId(), mobile, appId);
		}

		return token;
	}
	
	public static UserBasicInfoDTO GenerateUser(String mobile)
	{
		logger.info("GenerateUser with mobile:" + mobile );
		
		// A failed add returns this DTO with its fields unset, rather than null.
		UserBasicInfoDTO user = new UserBasicInfoDTO();
		
		
		AddUserReq addUserReq = new AddUserReq();
		
	
		addUserReq.setMobileNo(mobile);
		addUserReq.setMobilePhoneCc("0086");
		// The age is picked at random between 18 and 40 by NumberTool.
		addUserReq.setAge(NumberTool.getRandomIntegerFromInterval(18, 40));

		UserService userService = (UserService) context.getBean("userService");
		
		Response<UserBasicInfoDTO> userInfo = userService.addUser(addUserReq);

		// Only a successful header replaces the empty DTO with the service's body.
		if (userInfo.getHeader().isSuccess() == true) {
			user = userInfo.getBody();
		}
		
		return user;		
	}

	
	/**
	 * Unlike the three-argument overload, this takes the mobile number from the user record and
	 * checks the response JSON instead of catching exceptions. It returns an empty string when the
	 * user is unknown or no token was issued.
	 */
	public static String GenerateToken(String userId, String appId) {

		logger.info("GenerateToken with userId:" + userId + ", appId:" + appId);
		
		String token = "";

		UserBasicInfoDTO userInfo = GetUserInfoByUserId(userId, appId);
		
		if (userInfo != null) {
			GenerateTokenService generateTokenService = (GenerateTokenService) context.getBean("generateTokenService");
			GenerateTokenReq generateTokenReq = new GenerateTokenReq();
			generateTokenReq.setAppId(appId);
			generateTokenReq.setMobile(userInfo.getMobileNo());
			generateTokenReq.setUserId(userId);
			
			Response<String> result = generateTokenService.generateTokenWithResponse(generateTokenReq);
			
			// The response is read through its toString as JSON, so this depends on that string
			// holding header and body objects.
			JSONObject resultJson = JSONObject.parseObject(result.toString());
			
			// error code 302 or a missing token means no token was issued
			if (resultJson.getJSONObject("header").getString("errorCode").equals("302")
					|| resultJson.getJSONObject("body").getString("token") == null) {
				logger.error("The token still empty,appId:" + appId + ", userId:" + userId);
			} 
			else
			{
			    token = resultJson.getJSONObject("body").getString("token");
			}
	

		}

		return token;
	}

	/**
	 * The body is converted to the DTO by fastjson, and the method returns null when the header's
	 * isSuccess is not "true".
	 */
	public static UserBasicInfoDTO GetUserInfoByUserId(String userId, String appId) {

		logger.info("GetUserInfoByUserId with userId:" + userId + ", appId:" + appId);
		UserBasicInfoDTO userInfo = null;

		QueryUserInfoService queryUserInfoService = (QueryUserInfoService) context
				.getBean("queryUserInfoService");

		Response<UserBasicInfoDTO> response = queryUserInfoService.getUserIdInfo(userId);

		JSONObject jsonInfo = JSONObject.parseObject(response.toString());

		// isSuccess is read in its string form and must equal "true" exactly.
		if (jsonInfo.getJSONObject("header").getString("isSuccess").equals("true")) {
			userInfo = jsonInfo.getJSONObject("body").toJavaObject(UserBasicInfoDTO.class);
		} 
		else {
			logger.error("Get user=null by userId, userId:" + userId + ", appId" + appId);
		}

		return userInfo;
	}

	public static UserBasicInfoDTO GetUserInfoByMobile(String mobile, String callingCode, String appId) {
		logger.info("GetUserInfoByUserId with callingCode:" + callingCode + ", mobile: " + mobile + ", appId:" + appId);
		
		UserBasicInfoDTO userInfo = null;

		// A null or empty calling code defaults to 0086; for example, GenerateTokenByPhone passes
		// "" and the query is sent with 0086.
		if (callingCode == null || callingCode.isEmpty()) {
			callingCode = "0086";
		}

		QueryUserInfoService queryUserInfoService = (QueryUserInfoService) context
				.getBean("queryUserInfoService");
		
		// This query wraps GetUserInfoReq in a Request envelope, whereas the by-id lookup passes
		// the id directly.
		Request<GetUserInfoReq> request = new Request<GetUserInfoReq>();
		
		GetUserInfoReq getUserInfoReq = new GetUserInfoReq();
		getUserInfoReq.setMobileNo(mobile);
		getUserInfoReq.setCallingCode(callingCode);

		
		request.setBody(getUserInfoReq);

		Response<UserBasicInfoDTO> response = queryUserInfoService.getUserInfo(request);

		JSONObject jsonInfo = JSONObject.parseObject(response.toString());

		if (jsonInfo.getJSONObject("header").getString("isSuccess").equals("true")) {
			userInfo = jsonInfo.getJSONObject("body").toJavaObject(UserBasicInfoDTO.class);
		} 
		else {
			logger.error("Get user=null by mobile, mobile:" + mobile + ", appId" + appId);
		}

		return userInfo;
	}	
	
	private static String ReturnCallingCodeByCountry(String country) {
		return null;
	}
}
