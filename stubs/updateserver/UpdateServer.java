/*
 * Stand-in for the app's update server, which can't be had here: a small working replacement on
 * this machine's loopback. POST baseinfo/t21008 decrypts "data" with the request's Random-Key
 * header and checks the sign, the way the app's CoreUtils and AesUtils make them; a bad request
 * gets a 91... code and a message, a good one code 2100800 and the release it holds, encrypted
 * with a new key sent back in a Random-Key header. GET apk/<name> serves the release's APK bytes,
 * honouring "bytes=N-" ranges.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=updateserver.UpdateServer
 *          -Dexec.args="<port> <apk file> <version> <buildVersion> <minVersion> <updateContent>"
 */
package updateserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class UpdateServer {
    // The same placeholder secrets as the app's CoreUtils.
    private static final String AES_IV = "YOUR_AES_IV_16CH";
    private static final String SIGN_SECRET = "YOUR_SIGN_SECRET";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer server;
    private final JSONObject release = new JSONObject();
    private final byte[] apk;

    public UpdateServer(int port, String version, int buildVersion, int minVersion, String updateContent,
                        byte[] apk) throws IOException {
        this.apk = apk;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        release.put("version", version);
        release.put("buildVersion", buildVersion);
        release.put("minVersion", minVersion);
        release.put("size", apk.length);
        release.put("updateContent", updateContent);
        release.put("url", baseUrl() + "apk/app-" + buildVersion + ".apk");
        server.createContext("/baseinfo/t21008", this::checkUpdate);
        server.createContext("/apk/", this::serveApk);
        server.start();
    }

    /**
     * The address to give the app as its base URL, ending in "/".
     */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void checkUpdate(HttpExchange exchange) throws IOException {
        JSONObject reply = new JSONObject();
        String key = randomKey();
        try {
            JSONObject body = JSON.parseObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            String data = body.getString("data");
            JSON.parseObject(aes(Cipher.DECRYPT_MODE, data, exchange.getRequestHeaders().getFirst("Random-Key")));
            String sign = md5(body.getString("code") + data + body.getString("timestamp") + SIGN_SECRET);
            if (!sign.equals(body.getString("sign"))) {
                reply.put("code", 9100001);
                reply.put("message", "签名错误");
            } else {
                reply.put("code", 2100800);
                reply.put("message", "成功");
                reply.put("data", aes(Cipher.ENCRYPT_MODE, release.toJSONString(), key));
            }
        } catch (Exception e) {
            reply.put("code", 9100003);
            reply.put("message", "数据解密失败");
        }
        exchange.getResponseHeaders().add("Random-Key", key);
        exchange.getResponseHeaders().add("Content-Type", "application/json;charset=utf-8");
        send(exchange, 200, reply.toJSONString().getBytes(StandardCharsets.UTF_8), 0);
    }

    private void serveApk(HttpExchange exchange) throws IOException {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from >= apk.length && from > 0) {
            send(exchange, 416, new byte[0], 0);
        } else if (from > 0) {
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (apk.length - 1) + "/" + apk.length);
            send(exchange, 206, apk, from);
        } else {
            send(exchange, 200, apk, 0);
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body, int from) throws IOException {
        int length = body.length - from;
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body, from, length);
        } catch (IOException e) {
            // The client may close early, as the app's first size-only request does.
        }
        exchange.close();
    }

    private static String randomKey() {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
        }
        return key.toString();
    }

    /**
     * AES/CBC/PKCS5Padding with a 16-character key and the shared IV; the cipher text is Base64.
     */
    private static String aes(int mode, String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(AES_IV.getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02X", b));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 6) {
            System.err.println("usage: UpdateServer <port> <apk file> <version> <buildVersion> <minVersion> <updateContent>");
            System.exit(2);
        }
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), args[2], Integer.parseInt(args[3]),
                Integer.parseInt(args[4]), args[5], Files.readAllBytes(Paths.get(args[1])));
        System.out.println("update server at " + server.baseUrl() + ", release " + server.release);
    }
}
