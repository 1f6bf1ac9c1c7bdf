// Stand-in for the test platform's running step: its previous data keys, their values and its
// request header.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class BaseTestBean {
    private List<String> previousDataKeys = new ArrayList<>();
    private Map<String, String> data = new HashMap<>();
    private Map<String, String> reqHeader = new HashMap<>();
}
