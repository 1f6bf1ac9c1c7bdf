// Stand-in for the VIP service's order (outside code).
package unnamed;

import java.io.Serializable;
import lombok.Data;

@Data
public class InnerAddOrderReqDTO implements Serializable {
    private String orderId, appId, userId, regionId, orderTag, vendorCode;
}
