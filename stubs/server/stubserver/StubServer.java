/*
 * Stand-in for the exam server and the forum server, which are not to be had: one small program
 * that keeps everything in memory, seeded from a JSON data file given at its start. The exam API
 * answers under /exam/api/ with {"code":0,"msg":"","data":...}, the forum API under /forum/ with
 * {"success":true,"msg":"","obj":...}; a failure is HTTP 400 with code 1 or success false and the
 * message. Run: java stubserver.StubServer <data.json> <port> (port 0 picks a free one).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {
    private final HttpServer server;
    private final String seed;
    /** The paths of the files served, in order. */
    public final List<String> filesServed = java.util.Collections.synchronizedList(new ArrayList<>());
    private Store store;

    public StubServer(File dataFile, int port) throws IOException {
        seed = new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8);
        reset();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("exam API:  " + server.examUrl());
        System.out.println("forum API: " + server.forumUrl());
    }

    /** Forgets every change and goes back to the data file's contents. */
    public synchronized void reset() {
        store = new Store(JSON.parseObject(seed), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    public Store store() {
        return store;
    }

    public String examUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/exam/api/";
    }

    public String forumUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/forum/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = readAll(exchange.getRequestBody());
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        List<Part> files = new ArrayList<>();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        }
        boolean forum = path.startsWith("/forum/");
        int status = 200;
        byte[] out;
        String contentType = "application/json; charset=utf-8";
        try {
            if (path.startsWith("/forum/file/") && !path.equals("/forum/file/upload")) {
                out = store.file(path.substring("/forum/file/".length()));
                filesServed.add(path);
                contentType = "application/octet-stream";
            } else {
                Object result;
                synchronized (this) {
                    result = forum ? store.forum(path.substring(7), params, body, files)
                            : path.startsWith("/exam/api/") ? store.exam(path.substring(10), params) : null;
                }
                out = envelope(forum, true, "", result);
            }
        } catch (Store.Failure e) {
            status = e.notFound ? 404 : 400;
            out = envelope(forum, false, e.getMessage(), null);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] envelope(boolean forum, boolean ok, String msg, Object result) {
        JSONObject json = new JSONObject(true);
        if (forum) {
            json.put("success", ok);
            json.put("msg", msg);
            json.put("obj", result);
        } else {
            json.put("code", ok ? 0 : 1);
            json.put("msg", msg);
            json.put("data", result);
        }
        return JSON.toJSONString(json, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue)
                .getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** One uploaded file of a multipart form. */
    public static class Part {
        public String fileName;
        public byte[] data;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, List<Part> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String section : text.split("--" + boundary)) {
            int split = section.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = section.substring(0, split);
            String content = section.substring(split + 4, section.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                Part part = new Part();
                part.fileName = new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                part.data = content.getBytes(StandardCharsets.ISO_8859_1);
                files.add(part);
            } else if (name != null) {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static JSONArray array(JSONObject json, String key) {
        JSONArray array = json.getJSONArray(key);
        if (array == null) {
            array = new JSONArray();
            json.put(key, array);
        }
        return array;
    }
}
