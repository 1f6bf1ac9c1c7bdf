// Stand-in for the account service's request wrapper (outside code).
package unnamed;

import java.io.Serializable;
import lombok.Data;

@Data
public class Request<T> implements Serializable {
    private T body;
}
