/*
 * Places an internal order for a user and app through a remote order service, fetched as a bean
 * from this class's own Spring context. That context is built from applicationContext.xml at class
 * initialization, and the method logs only whether the order succeeded.
 */
package com.oppo.itest.stp.customize.manager;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import unnamed.InnerAddOrderReqDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import unnamed.OrderBusinessService;
import unnamed.Response;

public class VipDubboManager {
	/**
	 * This context is separate from AccountDubboManager's, so each class loads the XML once on its
	 * own.
	 */
	static ApplicationContext context = new ClassPathXmlApplicationContext("applicationContext.xml");
	private static Logger logger = LoggerFactory.getLogger(VipDubboManager.class);

	public void GenVipAccount(String userId, String mobile, String countryCode, String appId) {
		
		InnerAddOrderReqDTO innerAddOrderReqDTO=new InnerAddOrderReqDTO();
		innerAddOrderReqDTO.setAppId(appId);
		innerAddOrderReqDTO.setUserId(userId);
		
		OrderBusinessService orderBusinessService= (OrderBusinessService)context.getBean("orderBusinessService");
		
	    // The response body is discarded, so callers learn nothing of the outcome beyond the
	    // success flag in the log.
	    Response<String> orderResponse=orderBusinessService.addInnerOrder(innerAddOrderReqDTO);
	    logger.info("Response:" + orderResponse.isSuccess());
	}

}
