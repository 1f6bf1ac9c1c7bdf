// Stand-in for the account service's user registration request (outside code).
package unnamed;

import java.io.Serializable;
import lombok.Data;

@Data
public class AddUserReq implements Serializable {
    private String mobileNo, mobilePhoneCc;
    private int age;
}
