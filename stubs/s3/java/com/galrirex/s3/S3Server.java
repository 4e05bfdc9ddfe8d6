/*
 * Stand-in for Amazon S3 and for the Cognito identity pool that signs the app in to it (neither is
 * to be had here): a small HTTP server on 127.0.0.1 that keeps the uploaded objects in memory.
 * AmazonUtil's endpoint setting points the SDK's own clients at it.
 *
 * - PUT /<bucket>/<key> stores the object (the SDK addresses an IP endpoint path-style) and answers
 *   the MD5 of its content as the ETag, which the SDK checks. A body that the SDK signs in chunks
 *   (aws-chunked) is decoded. Files under 5 MB, which TransferUtility sends in one PUT, are served;
 *   multipart uploads are not.
 * - POST / with X-Amz-Target AWSCognitoIdentityService.GetId or .GetCredentialsForIdentity answers a
 *   new identity of the pool and temporary credentials for it. No signature is checked.
 */
package com.galrirex.s3;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class S3Server {
    /* the system property that AmazonUtil reads the AWS endpoint from */
    public static final String ENDPOINT_SETTING = "aws.endpoint";

    private final Gson gson = new Gson();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final HttpServer server;

    private S3Server() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /* starts on a free port and points the app at it */
    public static S3Server start() throws IOException {
        S3Server s3 = new S3Server();
        System.setProperty(ENDPOINT_SETTING, "http://127.0.0.1:" + s3.server.getAddress().getPort());
        return s3;
    }

    public void stop() {
        server.stop(0);
    }

    /* the stored object, or null */
    public byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    public int count() {
        return objects.size();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8").substring(1);
        String target = exchange.getRequestHeaders().getFirst("X-Amz-Target");
        // Any bucket name is accepted, and an object is stored under it on the first PUT, unlike
        // S3, which answers NoSuchBucket for a bucket that does not exist.
        if (exchange.getRequestMethod().equals("PUT") && path.contains("/")) {
            String sha = exchange.getRequestHeaders().getFirst("x-amz-content-sha256");
            byte[] content = sha != null && sha.startsWith("STREAMING-") ? unchunk(body) : body;
            objects.put(path, content);
            exchange.getResponseHeaders().set("ETag", "\"" + md5(content) + "\"");
            reply(exchange, 200, "application/xml", new byte[0]);
        } else if ("AWSCognitoIdentityService.GetId".equals(target)) {
            JsonObject identity = new JsonObject();
            identity.addProperty("IdentityId", "ap-south-1:" + UUID.randomUUID());
            reply(exchange, 200, "application/x-amz-json-1.1", identity.toString().getBytes(StandardCharsets.UTF_8));
        } else if ("AWSCognitoIdentityService.GetCredentialsForIdentity".equals(target)) {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("AccessKeyId", "ASIASTANDIN");
            credentials.addProperty("SecretKey", UUID.randomUUID().toString());
            credentials.addProperty("SessionToken", UUID.randomUUID().toString());
            credentials.addProperty("Expiration", System.currentTimeMillis() / 1000 + 3600);
            JsonObject reply = new JsonObject();
            // The IdentityId is echoed from the request without checking it, unlike Cognito, which
            // rejects an identity it never issued.
            reply.add("IdentityId", gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class).get("IdentityId"));
            reply.add("Credentials", credentials);
            reply(exchange, 200, "application/x-amz-json-1.1", reply.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            // A GET also ends up here, so a stored object is never served back over HTTP, unlike
            // S3, which returns it; only object() reads it back.
            reply(exchange, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    /* the data of an aws-chunked body: chunks of "<hex size>;chunk-signature=...\r\n<data>\r\n" up to a 0 size */
    private static byte[] unchunk(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int at = 0;
        while (true) {
            int eol = at;
            while (body[eol] != '\r') {
                eol++;
            }
            String header = new String(body, at, eol - at, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";")[0], 16);
            if (size == 0) {
                return out.toByteArray();
            }
            out.write(body, eol + 2, size);
            at = eol + 2 + size + 2;
        }
    }

    private static String md5(byte[] content) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
