package com.nd.hilauncherdev.widget.worldcup;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The widget's server for the tests, reached through the JVM's SOCKS proxy setting (its HTTP client
 * takes no HTTP proxy setting; every plain socket heeds socksProxyHost): a server clock that reads NOW
 * when the server starts and runs on from there, and the "done when" data: three news items, four
 * matches over two days (one over, one live, two not started).
 */
public class ScenarioServer {
    public static final String NOW = "2014-06-14 20:30:00";
    static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
    public final List<String> news = new ArrayList<>(List.of(
        news("1", "The tournament opens", "2014-06-12 10:00:00"),
        news("2", "Group B starts", "2014-06-13 09:30:00"),
        news("3", "Brazil win the opener", "2014-06-14 19:00:00")));
    static final String[] MATCHES = {
        match("BRA", "Brazil", "CRO", "Croatia", 3, 1, 2, "2014-06-14 18:00:00"),
        match("MEX", "Mexico", "CMR", "Cameroon", 1, 0, 1, "2014-06-14 20:00:00"),
        match("ESP", "Spain", "NED", "Netherlands", 0, 0, 0, "2014-06-15 15:00:00"),
        match("CHI", "Chile", "AUS", "Australia", 0, 0, 0, "2014-06-15 21:00:00")};

    private HttpServer server;
    private ServerSocket socks;
    public long started;
    public volatile int timeRequests;
    private String oldHost, oldPort;

    public ScenarioServer start() throws Exception {
        started = System.currentTimeMillis();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 10);
        server.createContext("/", this::handle);
        server.start();
        socks = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        new Thread(this::accept).start();
        oldHost = System.setProperty("socksProxyHost", "127.0.0.1");
        oldPort = System.setProperty("socksProxyPort", String.valueOf(socks.getLocalPort()));
        return this;
    }

    /** Stops answering: the proxy port then refuses connections, as an unreachable server. */
    public void stop() throws IOException {
        if (socks != null) socks.close();
        if (server != null) server.stop(0);
        server = null;
    }

    public void close() throws IOException {
        stop();
        restore("socksProxyHost", oldHost);
        restore("socksProxyPort", oldPort);
    }

    private void accept() {
        for (ServerSocket ss = socks; !ss.isClosed(); ) {
            try {
                Socket client = ss.accept();
                new Thread(() -> relay(client)).start();
            } catch (IOException closed) {
                return;
            }
        }
    }

    /** SOCKS5 without authentication: whatever host a connection names, it is joined to this server. */
    private void relay(Socket client) {
        try (Socket c = client; Socket s = new Socket(Proxy.NO_PROXY)) {
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            in.readByte();
            in.skipNBytes(in.readUnsignedByte());
            out.write(new byte[] {5, 0});
            in.skipNBytes(3);
            int type = in.readByte();
            in.skipNBytes((type == 1 ? 4 : type == 4 ? 16 : in.readUnsignedByte()) + 2);
            s.connect(server.getAddress());
            out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(s.getOutputStream());
                    s.shutdownOutput();
                } catch (IOException closed) {
                }
            });
            up.start();
            s.getInputStream().transferTo(out);
            up.join();
        } catch (Exception closed) {
        }
    }

    private static void restore(String key, String value) {
        if (value == null) System.clearProperty(key); else System.setProperty(key, value);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String path = ex.getRequestURI().getPath();
        String reply = null;
        if (path.endsWith("/commonaction/1")) {
            timeRequests++;
            reply = "{\"CurrentDateTime\":\"" + new SimpleDateFormat(FORMAT).format(new Date(clock())) + "\"}";
        } else if (path.endsWith("/soonaction/3000")) {
            String day = field(body, "SearchDate").substring(0, 10);
            List<String> list = new ArrayList<>();
            for (String m : MATCHES) if (field(m, "MatchTime").startsWith(day)) list.add(m);
            reply = "{\"TeamList\":[" + String.join(",", list) + "]}";
        } else if (path.endsWith("/soonaction/3001")) {
            String after = field(body, "LastNewsPublishDate");
            List<String> list = new ArrayList<>();
            for (int i = news.size() - 1; i >= 0; i--) {
                if (after == null || field(news.get(i), "NewsPublishDate").compareTo(after) > 0) list.add(news.get(i));
            }
            String last = list.isEmpty() ? (after == null ? NOW : after) : field(list.get(0), "NewsPublishDate");
            reply = "{\"NewsList\":[" + String.join(",", list) + "],\"LastNewsDate\":\"" + last
                    + "\",\"LastNewsPublishDate\":\"" + last + "\"}";
        }
        byte[] bytes = reply == null ? new byte[0] : reply.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** The server's clock now, in milliseconds. */
    public long clock() {
        return time(NOW) + System.currentTimeMillis() - started;
    }

    /** The local time at which the server's clock reads the given time. */
    public long realAt(String serverTime) {
        return started + time(serverTime) - time(NOW);
    }

    static long time(String t) {
        try {
            return new SimpleDateFormat(FORMAT).parse(t).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(t);
        }
    }

    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    static String news(String id, String title, String date) {
        return "{\"NewsID\":\"" + id + "\",\"NewsTitle\":\"" + title + "\",\"NewsPic\":\"http://worldcup.example/news/" + id
                + ".png\",\"NewsContent\":\"Story " + id + "\",\"NewsURL\":\"http://worldcup.example/news/" + id
                + ".html\",\"NewsPublishDate\":\"" + date + "\"}";
    }

    static String match(String h, String hn, String v, String vn, int hs, int vs, int status, String time) {
        return "{\"HomeTeamName\":\"" + hn + "\",\"HomeTeamID\":\"" + h + "\",\"HomeFlagUrl\":\"http://worldcup.example/flag/" + h
                + ".png\",\"HomeScore\":" + hs + ",\"VisitTeamName\":\"" + vn + "\",\"VisitTeamID\":\"" + v
                + "\",\"VisitFlagUrl\":\"http://worldcup.example/flag/" + v + ".png\",\"VisitScore\":" + vs
                + ",\"MatchStatus\":" + status + ",\"MatchTime\":\"" + time + "\",\"MatchComments\":\"\""
                + ",\"HotlineLink\":\"http://worldcup.example/live\",\"ArticleLink\":\"http://worldcup.example/report\"}";
    }
}
