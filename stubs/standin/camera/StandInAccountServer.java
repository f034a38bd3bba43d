// Stand-in that plays the app's account (sign-in) server on this machine: users kept in memory, SMS codes printed instead of sent.
package standin.camera;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Answers the paths under /api/ with the envelope {"code":..,"message":..,"data":..}; a refused
 * request gets HTTP 400 with the same envelope and null data, a refused login 204 with no body.
 */
public class StandInAccountServer {
    private final HttpServer http;
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static StandInAccountServer start(int port) throws IOException {
        return new StandInAccountServer(port);
    }

    private StandInAccountServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/api/", this::handle);
        http.start();
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The last SMS code issued to the phone number, null if none. */
    public synchronized String smsCode(String phone) { return codes.get(phone); }

    public synchronized boolean isRegistered(String phone) { return passwords.containsKey(phone); }

    private synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            int eq = part.indexOf('=');
            if (eq > 0) q.put(part.substring(0, eq), URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8));
        }
        String phone = q.getOrDefault("phoneNumber", q.get("source"));
        int status = 200;
        String message = "OK", data = "null";
        switch (ex.getRequestURI().getPath().substring(5)) {
            case "captcha/sms-captcha":
                codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
                System.out.println("SMS code for " + phone + ": " + codes.get(phone));
                message = "SMS code sent";
                break;
            case "security/login-by-phone":
                if (q.get("password") != null && q.get("password").equals(passwords.get(phone))) {
                    data = "\"" + UUID.randomUUID() + "\"";
                } else {
                    status = 204;
                }
                break;
            case "user/register-by-phone":
            case "user/forget-password":
                boolean register = ex.getRequestURI().getPath().endsWith("register-by-phone");
                String code = q.get(register ? "smsCaptcha" : "captcha");
                if (code == null || !code.equals(codes.get(phone))) {
                    status = 400;
                    message = "Wrong SMS code";
                } else if (register == passwords.containsKey(phone)) {
                    status = 400;
                    message = register ? "Phone number already registered" : "Phone number not registered";
                } else {
                    passwords.put(phone, q.get("password"));
                    codes.remove(phone);
                    data = "{\"phone\":\"" + phone + "\"}";
                }
                break;
            default:
                status = 404;
                message = "Not found";
        }
        byte[] body = ("{\"code\":" + status + ",\"message\":\"" + message + "\",\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, status == 204 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (status != 204) out.write(body);
        }
    }

    /** java -cp target/classes standin.camera.StandInAccountServer [port=8181] */
    public static void main(String[] args) throws IOException {
        StandInAccountServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8181);
        System.out.println("Stand-in account server on http://127.0.0.1:" + server.port() + "/api/");
    }
}
