// Stand-in for the placeholder servers (*.example) that the code calls; not the real services.
// JDK 17 only. Run through run.sh: java StubServer.java <dir of this file>. See README.md.
// Answers come from the files under data/; what clients send is stored under var/.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPInputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    static final char[] PASSWORD = "changeit".toCharArray();
    static Path data, var;

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args.length > 0 ? args[0] : ".").toAbsolutePath();
        data = base.resolve("data");
        var = base.resolve("var");
        Files.createDirectories(var.resolve("cloud"));
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(base.resolve("server.p12"))) {
            ks.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50), https)) {
            server.createContext("/", StubServer::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("stub server listening on 127.0.0.1:80 and :443");
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] raw = ex.getRequestBody().readAllBytes();
            // The ad service's stat calls post gzip-compressed JSON.
            if (raw.length > 1 && (raw[0] & 0xff) == 0x1f && (raw[1] & 0xff) == 0x8b) {
                raw = new GZIPInputStream(new ByteArrayInputStream(raw)).readAllBytes();
            }
            String body = new String(raw, StandardCharsets.UTF_8);
            route(ex, host, path, q, raw, body);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static void route(HttpExchange ex, String host, String path, Map<String, String> q, byte[] raw, String body) throws IOException {
        String hostPath = host + path;
        switch (hostPath) {
            case "update.example/action.ashx/distributeaction/3008":
                fileOr404(ex, data.resolve("update/" + safe(field(body, "configname")) + ".json"), true);
                return;
            case "config.example/commonuse/clientconfig.ashx": {
                Path f = data.resolve("config/" + safe(q.get("cname")) + ".json");
                if (!Files.exists(f)) { send(ex, 404, "text/plain", new byte[0]); return; }
                String cfg = Files.readString(f);
                String version = field(cfg, "version");
                // Digits alone tell the client that the version it already has is current.
                if (version != null && version.equals(q.get("ver"))) {
                    send(ex, 200, "text/plain; charset=utf-8", version.getBytes(StandardCharsets.UTF_8));
                } else {
                    // The config body travels Base64-encoded (the client's TextCodec.decode).
                    send(ex, 200, "text/plain; charset=utf-8", java.util.Base64.getMimeEncoder().encode(cfg.getBytes(StandardCharsets.UTF_8)));
                }
                return;
            }
            case "recommend.example/Android/GetData.aspx": {
                Path f = data.resolve("recommend/" + safe(q.get("sp")) + ".json");
                json(ex, Files.exists(f) ? "{\"Code\":0,\"Content\":{\"IconRec\":{\"Items\":" + Files.readString(f) + "}}}" : "{\"Code\":1}");
                return;
            }
            case "feedback.example/feedback/setFeedbackInfo.do":
                record("feedback.log", ex, body);
                json(ex, "{\"result\":{\"code\":\"0\"}}");
                return;
            case "feedback.example/Service/NewComment.aspx":
            case "comment.vendor.example/Service/NewComment.aspx":
            case "comment.service.example/Service/NewComment.aspx":
                record("comments.log", ex, body);
                json(ex, "{\"result\":{\"code\":\"0\"}}");
                return;
            case "stats.example/action/commonaction/7":
            case "stat.adserver.example/action/commonaction/7":
                // The same device fields give the same terminal id.
                json(ex, "{\"TerminalID\":\"" + UUID.nameUUIDFromBytes(raw) + "\"}");
                return;
            case "home.adserver.example/action.ashx/otheraction/9004":
                fileOr404(ex, data.resolve("ads.json"), true);
                return;
            case "pandahome.example/action.ashx/commonaction/1":
                json(ex, "{\"CurrentDateTime\":\"" + now() + "\"}");
                return;
            case "pandahome.example/action.ashx/soonaction/3000":
                matches(ex, body);
                return;
            case "pandahome.example/action.ashx/soonaction/3001":
                news(ex, body);
                return;
            case "upload.example/fileupload.ashx":
            case "upload.example/list":
            case "upload.example/download":
                cloud(ex, path, q, raw);
                return;
            default:
        }
        if (host.equals("stats.example")) {
            record("stats.log", ex, body);
            json(ex, "{}");
        } else if (host.equals("stat.adserver.example")) {
            record("adstats.log", ex, body);
            json(ex, "{}");
        } else if (path.equals("/soft/download.aspx")) {
            fileOr404(ex, data.resolve("apk/" + safe(q.get("Identifier")) + ".apk"), false);
        } else {
            Path f = data.resolve("www").resolve(path.substring(1)).normalize();
            fileOr404(ex, f.startsWith(data.resolve("www")) ? f : data.resolve("missing"), false);
        }
    }

    /** Matches whose MatchTime falls on the day of SearchDate, one JSON object a line in the data file. */
    static void matches(HttpExchange ex, String body) throws IOException {
        String day = String.valueOf(field(body, "SearchDate"));
        day = day.substring(0, Math.min(10, day.length()));
        List<String> list = new ArrayList<>();
        for (String line : lines("worldcup/matches.jsonl")) {
            if (String.valueOf(field(line, "MatchTime")).startsWith(day)) list.add(line);
        }
        json(ex, "{\"TeamList\":[" + String.join(",", list) + "]}");
    }

    /** News published after LastNewsPublishDate, newest first, at most Number of them. */
    static void news(HttpExchange ex, String body) throws IOException {
        String after = field(body, "LastNewsPublishDate");
        String number = field(body, "Number");
        List<String> list = lines("worldcup/news.jsonl").stream()
                .filter(l -> after == null || String.valueOf(field(l, "NewsPublishDate")).compareTo(after) > 0)
                .sorted((a, b) -> field(b, "NewsPublishDate").compareTo(field(a, "NewsPublishDate")))
                .limit(number == null ? 10 : Integer.parseInt(number))
                .collect(Collectors.toList());
        String last = list.isEmpty() ? (after != null ? after : now()) : field(list.get(0), "NewsPublishDate");
        json(ex, "{\"NewsList\":[" + String.join(",", list) + "],\"LastNewsDate\":\"" + last
                + "\",\"LastNewsPublishDate\":\"" + last + "\"}");
    }

    /** Cloud backup, one folder per session id: upload (raw body or multipart), list, download. */
    static void cloud(HttpExchange ex, String path, Map<String, String> q, byte[] raw) throws IOException {
        Path dir = var.resolve("cloud/" + safe(q.get("sessionid")));
        if (path.equals("/list")) {
            List<String> items = new ArrayList<>();
            if (Files.isDirectory(dir)) {
                try (Stream<Path> files = Files.list(dir)) {
                    for (Path f : (Iterable<Path>) files.sorted()::iterator) {
                        items.add("{\"filename\":\"" + f.getFileName() + "\",\"updatetime\":\""
                                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(Files.getLastModifiedTime(f).toMillis())) + "\"}");
                    }
                }
            }
            json(ex, "[" + String.join(",", items) + "]");
            return;
        }
        Path f = dir.resolve(safe(q.get("filename")));
        if (path.equals("/download")) {
            fileOr404(ex, f, false);
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && m.find()) {
            // The first part's content, between its blank line and the next boundary.
            String s = new String(raw, StandardCharsets.ISO_8859_1);
            int start = s.indexOf("\r\n\r\n") + 4;
            int end = s.indexOf("\r\n--" + m.group(1), start);
            raw = s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
        }
        Files.createDirectories(dir);
        Files.write(f, raw);
        json(ex, "{\"result\":0,\"size\":" + raw.length + "}");
    }

    /** Appends one line (time, host, path and query, body) to var/name. */
    static void record(String name, HttpExchange ex, String body) throws IOException {
        String line = now() + "\t" + ex.getRequestHeaders().getFirst("Host") + "\t" + ex.getRequestURI()
                + "\t" + body.replace("\r", "").replace("\n", "\\n") + "\n";
        synchronized (StubServer.class) {
            Files.writeString(var.resolve(name), line, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        }
    }

    static List<String> lines(String name) throws IOException {
        Path f = data.resolve(name);
        if (!Files.exists(f)) return List.of();
        return Files.readAllLines(f).stream().filter(l -> l.startsWith("{")).map(StubServer::relative).collect(Collectors.toList());
    }

    /**
     * A string value written "@<n>h" or "@<n>d HH:mm:ss" is a time relative to the clock, given as
     * "yyyy-MM-dd HH:mm:ss": the start of the hour n hours from now, or that time of the day n days from today.
     */
    static String relative(String line) {
        Matcher m = Pattern.compile("\"@([+-]?\\d+)(h|d (\\d\\d:\\d\\d:\\d\\d))\"").matcher(line);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            long n = Long.parseLong(m.group(1));
            LocalDateTime t = m.group(3) == null ? LocalDateTime.now().plusHours(n).truncatedTo(ChronoUnit.HOURS)
                    : LocalDate.now().plusDays(n).atTime(LocalTime.parse(m.group(3)));
            m.appendReplacement(sb, "\"" + t.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) + "\"");
        }
        return m.appendTail(sb).toString();
    }

    /** The value of a top-level string or number key in flat JSON text, or null. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*(\"([^\"]*)\"|(-?\\d+))").matcher(json);
        return m.find() ? (m.group(2) != null ? m.group(2) : m.group(3)) : null;
    }

    /** A name that stays inside its folder. */
    static String safe(String name) {
        return String.valueOf(name).replaceAll("[^\\w.-]", "_").replaceAll("^\\.+", "_");
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    static void fileOr404(HttpExchange ex, Path f, boolean asJson) throws IOException {
        if (!Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        String n = f.getFileName().toString();
        if (asJson || n.endsWith(".json")) {
            json(ex, Files.readString(f));
            return;
        }
        String type = n.endsWith(".png") ? "image/png" : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                : n.endsWith(".zip") ? "application/zip" : "text/html; charset=utf-8";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    /** A JSON reply with the result headers that the stats and ad clients read. */
    static void json(HttpExchange ex, String text) throws IOException {
        ex.getResponseHeaders().set("ResultCode", "0");
        ex.getResponseHeaders().set("ResultMessage", "OK");
        ex.getResponseHeaders().set("BodyEncryptType", "0");
        send(ex, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }
}
