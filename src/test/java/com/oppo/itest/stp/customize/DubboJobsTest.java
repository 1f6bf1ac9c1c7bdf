/*
 * Exercises AccountDubboManager, VipDubboManager and DubboServiceManager against the AccountServer
 * started in this JVM. That server exports its services over Dubbo on port 20880 and keeps users,
 * tokens and orders in static maps. Each test registers a fresh random mobile, drives lookups,
 * token and order calls through the helpers, and then reads USERS, TOKENS and ORDERS directly to
 * check what reached the server. Those maps are shared by every test class in the JVM, so the
 * assertions filter by mobile, appId or order tag instead of counting all entries.
 */
package com.oppo.itest.stp.customize;

import static org.junit.Assert.*;

import com.oppo.itest.stp.customize.manager.AccountDubboManager;
import com.oppo.itest.stp.customize.manager.VipDubboManager;
import com.oppo.itest.stp.customize.utility.DubboServiceManager;
import com.oppo.itest.stp.customize.utility.NumberTool;
import org.junit.BeforeClass;
import org.junit.Test;
import unnamed.AccountServer;
import unnamed.InnerAddOrderReqDTO;
import unnamed.UserBasicInfoDTO;
import unnamed.UserService;

public class DubboJobsTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        // AccountServer.start returns at once after its first run because of its static started
        // flag, so each test class can call it without binding port 20880 or the web port a second
        // time.
        AccountServer.start();
    }

    @Test
    public void accountManagerJobs() {
        // A random number keeps runs independent: addUser refuses a mobile already held under the
        // same calling code, and USERS lives for the whole JVM.
        String mobile = NumberTool.GenerateRandomMobile("139");
        String userId = AccountDubboManager.GenerateUser(mobile).getUserId();
        assertNotNull(userId);
        // addUser answers "400" with a null body for a repeated mobile. The test still calls
        // getUserId on the result, so GenerateUser must return an object even when registration is
        // refused.
        assertNull(AccountDubboManager.GenerateUser(mobile).getUserId());
        assertEquals(mobile, AccountDubboManager.GetUserInfoByUserId(userId, "app").getMobileNo());
        assertEquals(userId, AccountDubboManager.GetUserInfoByMobile(mobile, "", "app").getUserId());
        // findByMobile compares the calling code exactly, so "0044" matches no user and
        // getUserInfo answers "404". The helper is expected to turn that into null.
        assertNull(AccountDubboManager.GetUserInfoByMobile(mobile, "0044", "app"));
        String token = AccountDubboManager.GenerateToken(userId, mobile, "app");
        // A token is an md5 key into TOKENS that maps to the request the helper sent, so the
        // stored request shows which fields the helper filled in.
        assertEquals(userId, AccountServer.TOKENS.get(token).getUserId());
        assertEquals(mobile, AccountServer.TOKENS.get(AccountDubboManager.GenerateToken(userId, "app")).getMobile());
        assertEquals(userId, AccountServer.TOKENS.get(AccountDubboManager.GenerateTokenByPhone(mobile, "app")).getUserId());
        // An unknown user gives an empty string here, not null.
        assertEquals("", AccountDubboManager.GenerateToken("no-such-user", "app"));
        assertEquals("", AccountDubboManager.GenerateTokenByPhone("10000000000", "app"));
        assertNull(AccountDubboManager.GetUserInfoByUserId("no-such-user", "app"));

        new VipDubboManager().GenVipAccount(userId, mobile, "CN", "vip-app");
        new VipDubboManager().GenVipAccount("no-such-user", mobile, "CN", "vip-app");
        // Only addInnerOrder stores an order carrying an appId, and it refuses any userId missing
        // from USERS. The count of exactly one shows the second call added nothing and did not
        // throw.
        assertEquals(1, AccountServer.ORDERS.values().stream().filter(o -> "vip-app".equals(o.getAppId())).count());
    }

    @Test
    public void dubboServiceManagerJobs() {
        String mobile = NumberTool.GenerateRandomMobile("138");
        DubboServiceManager.GenerateUser("{\"mobilePhoneCc\":\"0086\",\"age\":30}", mobile);
        // GenerateUser's return value is not used here, so the user is found by scanning USERS.
        // get() throws if nothing was stored.
        UserBasicInfoDTO user = AccountServer.USERS.values().stream().filter(u -> mobile.equals(u.getMobileNo())).findFirst().get();
        assertEquals(30, user.getAge());
        assertEquals(mobile, DubboServiceManager.GetUserInfoByUserId(user.getUserId(), "CN").getMobileNo());
        assertNull(DubboServiceManager.GetUserInfoByUserId("no-such-user", "CN"));
        assertEquals("V1", AccountServer.TOKENS.get(DubboServiceManager.GenerateToken("V1", "O1", "app")).getVendorCode());
        DubboServiceManager.GenVipAccount(user.getUserId(), "CN", "tag-1", "V1");
        // mbusinessAddOrder copies its accounts argument into userId and stores the tag, which
        // lets the order be found by "tag-1".
        InnerAddOrderReqDTO order = AccountServer.ORDERS.values().stream().filter(o -> "tag-1".equals(o.getOrderTag())).findFirst().get();
        assertEquals(user.getUserId(), order.getUserId());
        assertTrue(DubboServiceManager.GetDubboServiceDynamic("userService", "addUser") instanceof UserService);
    }
}
