// Stand-in for the app's backend (http://api.appbackend.example/service/...) and its two icon
// hosts (http://moreapps.example/images/, http://studio.example/media/images/). The app reaches
// it as an HTTP proxy (http.proxyHost/http.proxyPort), so requests carry absolute URIs; routing
// goes by the Host header and the path. The more-apps feeds are the files splash_13.json and
// exit_13.json beside this one, the icons come from icons/, and the install reports sent to
// storeGCM are kept for reports(). Anything else is 404.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BackendServer {
    // Found from the working directory, the project root when Maven runs.
    static final File DATA = new File("stubs/backend");

    private final HttpServer server;
    private final List<String> reports = new CopyOnWriteArrayList<>();

    private BackendServer(HttpServer server) {
        this.server = server;
    }

    /** Starts on the loopback address; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BackendServer backend = new BackendServer(server);
        server.createContext("/", backend::handle);
        server.start();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Each install report received, as "METHOD URI". */
    public List<String> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        File file = null;
        if (host.equals("api.appbackend.example") && path.matches("/service/app_link/(splash_13|exit_13)/\\d+")) {
            // The same feed file serves every version.
            file = new File(DATA, path.split("/")[3] + ".json");
        } else if (host.equals("api.appbackend.example") && path.equals("/service/storeGCM/document_scanner")) {
            reports.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        } else if (host.equals("moreapps.example") && path.startsWith("/images/")
                || host.equals("studio.example") && path.startsWith("/media/images/")) {
            file = new File(DATA, "icons/" + path.substring(path.lastIndexOf('/') + 1));
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".json") ? "application/json" : "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }
}
