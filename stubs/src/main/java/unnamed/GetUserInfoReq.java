// Stand-in for the account service's user look-up request (outside code).
package unnamed;

import java.io.Serializable;
import lombok.Data;

@Data
public class GetUserInfoReq implements Serializable {
    private String mobileNo, callingCode;
}
