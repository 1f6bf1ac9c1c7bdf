/*
 * Resolves a service bean by name from a Spring context the caller supplies; only a null version
 * performs the lookup.
 */
package com.oppo.itest.stp.customize.manager;

import org.springframework.context.ApplicationContext;

public class BaseManager {

	
	static Object GetDubboServiceDynamic(ApplicationContext context, String serviceName, String version)
	{
		if (version == null)
		{
			return context.getBean(serviceName);
		}
		// versioned lookups are not supported
		else
		{
			return null;
		}
	}
}
