/*
 * Backend stand-in: the object storage the app uploads to (OSS), on the stand-in's own port. The OSS SDK sends an IP
 * endpoint's requests path style: PUT /bucket/name stores an object, GET /bucket/name (the public URL that
 * OssUtil.getFileUrl gives) reads it back. A put must be signed (OSS V1, HMAC-SHA1) with the key pair of the config,
 * as the real service checks; refusals come in its XML error shape, which the SDK turns into a ServiceException.
 * Image processing queries (x-oss-process) are not applied: the stored object comes back as it is.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Storage {
    static void handle(Backend b, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        b.calls.add(path);
        byte[] body = Backend.readAll(ex.getRequestBody());
        JsonObject system = b.config.getAsJsonObject("system");
        String id = Accounts.str(system, "oss_access_key_id");
        if (ex.getRequestMethod().equals("PUT")) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            if (!auth.startsWith("OSS " + id + ":")) {
                reply(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
            } else if (!auth.equals("OSS " + id + ":" + sign(Accounts.str(system, "oss_access_key_secret"), ex, path))) {
                reply(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
            } else {
                b.objects.put(path, body);
                ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
                reply(ex, 200, new byte[0]);
            }
        } else if (b.objects.containsKey(path)) {
            reply(ex, 200, b.objects.get(path));
        } else {
            reply(ex, 404, "NoSuchKey", "The specified key does not exist.");
        }
    }

    /** The V1 signature: verb, Content-MD5, Content-Type, Date, the x-oss- headers sorted, then /bucket/name. */
    private static String sign(String secret, HttpExchange ex, String path) {
        Headers h = ex.getRequestHeaders();
        StringBuilder s = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (String name : new String[]{"Content-MD5", "Content-Type", "Date"}) {
            s.append(h.containsKey(name) ? h.getFirst(name) : "").append('\n');
        }
        Map<String, String> oss = new TreeMap<>();
        h.forEach((k, v) -> {
            if (k.toLowerCase().startsWith("x-oss-")) oss.put(k.toLowerCase(), v.get(0).trim());
        });
        oss.forEach((k, v) -> s.append(k).append(':').append(v).append('\n'));
        s.append('/').append(path);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(s.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(byte[] body) {
        try {
            return String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(body)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, int status, String code, String message) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        reply(ex, status, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + System.nanoTime() + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.getResponseHeaders().set("x-oss-request-id", String.valueOf(System.nanoTime()));
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
