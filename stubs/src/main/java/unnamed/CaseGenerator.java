// Stand-in for the test platform's case generator: writes a suite file for a product code.
package unnamed;

import com.alibaba.fastjson.JSONObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class CaseGenerator {
    public boolean replaceBatchId;
    public boolean replaceImportName;
    public String suiteName;
    public String generatePath;

    public void generate(String pcode) throws Exception {
        JSONObject suite = new JSONObject(true);
        suite.put("suiteName", suiteName);
        suite.put("pcode", pcode);
        if (replaceBatchId) {
            suite.put("batchId", UUID.randomUUID().toString());
        }
        if (replaceImportName) {
            suite.put("importName", suiteName);
        }
        File file = new File(generatePath, suiteName + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), suite.toJSONString().getBytes(StandardCharsets.UTF_8));
        System.out.println("Suite written to " + file);
    }
}
