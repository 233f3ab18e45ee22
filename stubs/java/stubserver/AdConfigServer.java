package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CryptoUtil;

/**
 * Stand-in for the ad config server that ConfigListRequester posts to (get_configures_list).
 * Decrypts the form body (CryptoUtil), reads its server_ids and answers, encrypted the same way, the
 * entries of the data file (an array of {server_id, configures}) with those ids. Other paths get 404,
 * a body it cannot read 400.
 * Run: java -cp ... stubserver.AdConfigServer [port (8090)] [data file (stubs/data/configures.json)]
 */
public class AdConfigServer {
    private final HttpServer server;
    private final File dataFile;

    private AdConfigServer(HttpServer server, File dataFile) {
        this.server = server;
        this.dataFile = dataFile;
    }

    public static AdConfigServer start(int port, File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        AdConfigServer stub = new AdConfigServer(server, dataFile);
        server.createContext("/", stub::handle);
        server.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The URL to give the setting adconfig.url.
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/ad/management/get_configures_list/v4";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String answer = "";
        if (!"POST".equals(exchange.getRequestMethod())
                || !exchange.getRequestURI().getPath().contains("/get_configures_list")) {
            status = 404;
        } else {
            try {
                JSONObject request = new JSONObject(CryptoUtil.decrypt(read(exchange.getRequestBody()), "UTF-8"));
                JSONArray ids = request.getJSONArray("server_ids");
                JSONArray data = new JSONArray(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
                JSONArray result = new JSONArray();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject entry = data.getJSONObject(i);
                    for (int j = 0; j < ids.length(); j++) {
                        if (ids.getInt(j) == entry.optInt("server_id")) {
                            result.put(entry);
                            break;
                        }
                    }
                }
                answer = CryptoUtil.encrypt(result.toString(), "UTF-8");
            } catch (Exception e) {
                status = 400;
                answer = e.toString();
            }
        }
        respond(exchange, status, answer);
    }

    static void respond(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/data/configures.json");
        AdConfigServer stub = start(port, data);
        System.out.println("ad config stand-in on " + stub.getUrl() + " (data " + data + ")");
    }
}
