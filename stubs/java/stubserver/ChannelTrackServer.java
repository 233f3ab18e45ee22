package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import unnamed.CryptoUtil;

/**
 * Stand-in for the channel-track server that LinkCheckManager posts to (activate_callback,
 * get_channel_toutiao, retain_callback under /callback/v3). Decrypts the form body (CryptoUtil),
 * which must hold the "basic" block, and answers the data file's entry for the callback (an object
 * keyed by callback name, read at each request), encrypted the same way and quoted as a JSON string.
 * Other paths get 404, a body it cannot read 400.
 * Run: java -cp ... stubserver.ChannelTrackServer [port (8091)] [data file (stubs/data/channeltrack.json)]
 */
public class ChannelTrackServer {
    private static final String PATH = "/callback/v3/";

    private final HttpServer server;
    private final File dataFile;

    private ChannelTrackServer(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    public static ChannelTrackServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ChannelTrackServer stub = new ChannelTrackServer(server, dataFile);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    /**
     * The base URL to give the setting channeltrack.url.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/callback/v3";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String callback = path.startsWith(PATH) ? path.substring(PATH.length()) : "";
        int status = 200;
        String answer;
        try {
            JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod()) || !data.has(callback)) {
                status = 404;
                answer = "";
            } else {
                JSONObject request = new JSONObject(CryptoUtil.decrypt(AdConfigServer.read(exchange.getRequestBody()), "UTF-8"));
                request.getJSONObject("basic");
                answer = "\"" + CryptoUtil.encrypt(data.getJSONObject(callback).toString(), "UTF-8") + "\"";
            }
        } catch (Exception e) {
            status = 400;
            answer = e.toString();
        }
        AdConfigServer.respond(exchange, status, answer);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
        File data = new File(args.length > 1 ? args[1] : "stubs/data/channeltrack.json");
        ChannelTrackServer stub = start(port, data);
        System.out.println("channel-track stand-in on " + stub.getUrl() + " (data " + data
                + "); run the app with -Dchanneltrack.url=" + stub.getUrl());
    }
}
