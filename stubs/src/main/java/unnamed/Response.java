// Stand-in for the account and VIP services' answer (outside code): a header and a body.
package unnamed;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import lombok.Data;

@Data
public class Response<T> implements Serializable {
    private Header header = new Header();
    private T body;

    @Data
    public static class Header implements Serializable {
        private boolean success = true;
        private String errorCode = "0";
    }

    public static <T> Response<T> of(T body, String errorCode) {
        Response<T> response = new Response<>();
        response.body = body;
        response.header.success = errorCode.equals("0");
        response.header.errorCode = errorCode;
        return response;
    }

    public boolean isSuccess() {
        return header.success;
    }

    @Override
    public String toString() {
        return "{\"header\":{\"isSuccess\":\"" + header.success + "\",\"errorCode\":\"" + header.errorCode
                + "\"},\"body\":" + JSON.toJSONString(body) + "}";
    }
}
