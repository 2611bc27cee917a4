// Stand-in for the reporting server named in AnalyticsSettings, which can't be had here:
// prints the path's last part and the body of each report POSTed to it, and answers 200.
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

public class ReportServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8089), 0);
        server.createContext("/imSdk/restfulApi/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            System.out.println(path.substring(path.lastIndexOf('/') + 1) + " " + new String(body, "UTF-8"));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
    }
}
