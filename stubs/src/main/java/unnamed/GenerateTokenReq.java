// Stand-in for the account service's token request (outside code).
package unnamed;

import java.io.Serializable;
import lombok.Data;

@Data
public class GenerateTokenReq implements Serializable {
    private String appId, userId, mobile, vendorCode, orderNo, appType, processId;
}
