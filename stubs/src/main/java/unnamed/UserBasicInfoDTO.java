// Stand-in for the account service's user (outside code).
package unnamed;

import java.io.Serializable;
import lombok.Data;

@Data
public class UserBasicInfoDTO implements Serializable {
    private String userId, mobileNo, mobilePhoneCc;
    private int age;
}
