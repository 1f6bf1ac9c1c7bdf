// Stand-in for the account and VIP server: the four services over in-memory users, tokens and
// orders, exported with Dubbo on port 20880. Its main also starts the web stand-ins (WebServer).
package unnamed;

import com.alibaba.fastjson.JSONObject;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.dubbo.config.ApplicationConfig;
import org.apache.dubbo.config.ProtocolConfig;
import org.apache.dubbo.config.RegistryConfig;
import org.apache.dubbo.config.ServiceConfig;
import org.apache.dubbo.config.bootstrap.DubboBootstrap;
import org.apache.dubbo.rpc.model.ApplicationModel;

public class AccountServer implements GenerateTokenService, QueryUserInfoService, UserService, OrderBusinessService {
    public static final Map<String, UserBasicInfoDTO> USERS = new ConcurrentHashMap<>();
    public static final Map<String, GenerateTokenReq> TOKENS = new ConcurrentHashMap<>();
    public static final Map<String, InnerAddOrderReqDTO> ORDERS = new ConcurrentHashMap<>();
    private static boolean started;

    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        ApplicationModel.defaultModel(); // the default application is left to the project's Spring contexts
        ApplicationConfig application = new ApplicationConfig("account-stand-in");
        application.setQosEnable(false);
        DubboBootstrap bootstrap = DubboBootstrap.newInstance().application(application)
                .registry(new RegistryConfig("N/A")).protocol(new ProtocolConfig("dubbo", 20880));
        AccountServer server = new AccountServer();
        for (Class<?> api : AccountServer.class.getInterfaces()) {
            ServiceConfig<Object> service = new ServiceConfig<>();
            service.setInterface(api);
            service.setRef(server);
            bootstrap.service(service);
        }
        bootstrap.start();
        WebServer.start();
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Account server on dubbo://127.0.0.1:20880, web stand-ins on http://127.0.0.1:" + WebServer.PORT);
        Thread.currentThread().join();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static UserBasicInfoDTO findByMobile(String mobile, String callingCode) {
        for (UserBasicInfoDTO user : USERS.values()) {
            if (user.getMobileNo().equals(mobile) && user.getMobilePhoneCc().equals(callingCode)) {
                return user;
            }
        }
        return null;
    }

    private static <T> Response<T> foundOr404(T body) {
        return Response.of(body, body == null ? "404" : "0");
    }

    @Override
    public synchronized Response<UserBasicInfoDTO> addUser(AddUserReq req) {
        String mobile = req.getMobileNo();
        if (mobile == null || mobile.trim().isEmpty() || findByMobile(mobile, req.getMobilePhoneCc()) != null) {
            return Response.of(null, "400");
        }
        UserBasicInfoDTO user = new UserBasicInfoDTO();
        user.setUserId(String.valueOf(100000 + USERS.size()));
        user.setMobileNo(mobile);
        user.setMobilePhoneCc(req.getMobilePhoneCc());
        user.setAge(req.getAge());
        USERS.put(user.getUserId(), user);
        return Response.of(user, "0");
    }

    @Override
    public Response<UserBasicInfoDTO> getUserIdInfo(String userId) {
        return foundOr404(USERS.get(userId));
    }

    @Override
    public Response<UserBasicInfoDTO> getUserInfo(Request<GetUserInfoReq> request) {
        return foundOr404(findByMobile(request.getBody().getMobileNo(), request.getBody().getCallingCode()));
    }

    @Override
    public UserBasicInfoDTO checkAcvitityUserInfoByUserIdAndRegionId(String userId, String regionId) {
        return USERS.get(userId);
    }

    @Override
    public String generateToken(GenerateTokenReq req) {
        String token = DigestUtils.md5Hex(JSONObject.toJSONString(req) + newId());
        TOKENS.put(token, req);
        return token;
    }

    @Override
    public Response<String> generateTokenWithResponse(GenerateTokenReq req) {
        if (!USERS.containsKey(req.getUserId())) {
            return Response.of(null, "302");
        }
        JSONObject body = new JSONObject();
        body.put("token", generateToken(req));
        return Response.of(body.toJSONString(), "0");
    }

    @Override
    public Response<String> addInnerOrder(InnerAddOrderReqDTO req) {
        if (!USERS.containsKey(req.getUserId())) {
            return Response.of(null, "404");
        }
        req.setOrderId(newId());
        ORDERS.put(req.getOrderId(), req);
        return Response.of(req.getOrderId(), "0");
    }

    @Override
    public InnerAddOrderReqDTO mbusinessAddOrder(String accounts, String regionId, String orderTag, String vendorCode) {
        InnerAddOrderReqDTO order = new InnerAddOrderReqDTO();
        order.setOrderId(newId());
        order.setUserId(accounts);
        order.setRegionId(regionId);
        order.setOrderTag(orderTag);
        order.setVendorCode(vendorCode);
        ORDERS.put(order.getOrderId(), order);
        return order;
    }
}
