// Stand-in web services on the JDK's HTTP server: the signing web page (/sign) for
// Encryption.openSignDemoUrl, and a CAS-style sign-in service (/cas/app, /cas/login, /cas/info)
// for LazyFunction.getCasLoginCookie.
package unnamed;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class WebServer {
    public static final int PORT = 18080;
    private static final Set<String> TICKETS = ConcurrentHashMap.newKeySet();
    private static final Set<String> SIGNED_IN = ConcurrentHashMap.newKeySet();

    static void start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/sign", exchange -> answer(exchange, 200, DigestUtils.md5Hex(body(exchange))));
        server.createContext("/cas/app", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + UUID.randomUUID() + "; Path=/");
            answer(exchange, 200, "app");
        });
        server.createContext("/cas/login", exchange -> {
            if (exchange.getRequestMethod().equals("GET")) {
                String lt = "LT-" + UUID.randomUUID();
                TICKETS.add(lt);
                answer(exchange, 200, "<form method=\"post\"><input type=\"hidden\" name=\"lt\" value=\"" + lt
                        + "\"/><input type=\"hidden\" name=\"execution\" value=\"e" + UUID.randomUUID() + "\"/></form>");
                return;
            }
            String lt = "", username = "", password = "";
            for (NameValuePair pair : URLEncodedUtils.parse(body(exchange), StandardCharsets.UTF_8)) {
                String value = pair.getValue() == null ? "" : pair.getValue();
                lt = pair.getName().equals("lt") ? value : lt;
                username = pair.getName().equals("username") ? value : username;
                password = pair.getName().equals("password") ? value : password;
            }
            if (!TICKETS.remove(lt) || username.isEmpty() || password.isEmpty() || session(exchange).isEmpty()) {
                answer(exchange, 401, "sign-in refused");
                return;
            }
            SIGNED_IN.add(session(exchange));
            exchange.getResponseHeaders().add("Set-Cookie", "CASTGC=TGT-" + UUID.randomUUID() + "; Path=/");
            answer(exchange, 200, "signed in");
        });
        server.createContext("/cas/info", exchange -> answer(exchange, SIGNED_IN.contains(session(exchange)) ? 200 : 401, "info"));
        server.start();
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static String session(HttpExchange exchange) {
        Matcher matcher = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
        return matcher.find() ? matcher.group(1) : "";
    }

    private static void answer(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
