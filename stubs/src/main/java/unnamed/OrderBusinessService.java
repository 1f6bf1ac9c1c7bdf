// Stand-in for the VIP service's order API (outside code).
package unnamed;

public interface OrderBusinessService {
    Response<String> addInnerOrder(InnerAddOrderReqDTO req);

    InnerAddOrderReqDTO mbusinessAddOrder(String accounts, String regionId, String orderTag, String vendorCode);
}
