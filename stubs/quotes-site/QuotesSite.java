// Stand-in for the quotes site the app reads, serving from data files: the symbols list, a quote
// per symbol and each symbol's price history, all taken from stubs/quotes-site/data (relative to
// the working dir; the system property quotes.data names another folder).
// The app keeps its own URLs and reaches this server as its HTTP proxy (http.proxyHost=127.0.0.1,
// http.proxyPort=port), so only the path and query of a request count, never its host.
// Run from the repo root: java stubs/quotes-site/QuotesSite.java [port]
// (port else system property or env QUOTES_PORT, else 8089). Tests call QuotesSite.start(0); the class
// stays in the default package, which Kotlin code reaches by `import QuotesSite`.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class QuotesSite {

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0]
                : System.getProperty("QUOTES_PORT", System.getenv().getOrDefault("QUOTES_PORT", "8089"));
        HttpServer server = start(Integer.parseInt(port));
        System.out.println("Quotes site stand-in listening on http://127.0.0.1:"
                + server.getAddress().getPort() + "/ (data " + data().toAbsolutePath() + ")");
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port, see server.getAddress(). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", QuotesSite::handle);
        server.start();
        return server;
    }

    static Path data() {
        return Path.of(System.getProperty("quotes.data", "stubs/quotes-site/data"));
    }

    static void handle(HttpExchange exchange) throws IOException {
        // A proxy-style request line carries an absolute URI; getPath() drops its scheme and host.
        String path = exchange.getRequestURI().getPath();
        String symbol = symbol(exchange.getRequestURI().getRawQuery());
        Path history = data().resolve("history").resolve(symbol + ".csv");
        String type = "text/plain; charset=utf-8";
        String body = null;
        if (path.equals("/stocks/stocksymbols_ca.txt")) {
            body = Files.readString(data().resolve("stocksymbols_ca.txt"));
        } else if (path.equals("/app_stockcharts/appstockcharts_ca.php") && Files.isRegularFile(history)) {
            body = Files.readString(history);
        } else if (path.equals("/app_stockquote/app_stockchart_ca.php") && Files.isRegularFile(history)) {
            body = quote(symbol, Files.readAllLines(history));
            type = "application/json; charset=utf-8";
        }
        byte[] bytes = (body != null ? body : "Not found\n").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The decoded symbol parameter of a query such as symbol=RY.TO, or "" without one. */
    static String symbol(String rawQuery) {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("symbol=")) return URLDecoder.decode(pair.substring(7), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    /** Last close, its change from the close before and that change in percent, plus the rating. */
    static String quote(String symbol, List<String> history) throws IOException {
        BigDecimal last = close(history.get(history.size() - 1));
        BigDecimal previous = close(history.get(history.size() - 2));
        BigDecimal change = last.subtract(previous).setScale(2, RoundingMode.HALF_UP);
        BigDecimal percent = change.multiply(BigDecimal.valueOf(100)).divide(previous, 2, RoundingMode.HALF_UP);
        return "{\"stockquote\":{\"symbol\":\"" + symbol + "\",\"last\":\"" + last.setScale(2, RoundingMode.HALF_UP)
                + "\",\"change\":\"" + change + "\",\"percent\":\"" + percent
                + "\",\"rating\":\"" + rating(symbol) + "\"}}";
    }

    /** Close column of a history line Date,Open,High,Low,Close,Adj Close,Volume. */
    static BigDecimal close(String line) {
        return new BigDecimal(line.split(",")[4]);
    }

    /** Rating from the ratings.txt line SYMBOL,rating; "" when the symbol has none. */
    static String rating(String symbol) throws IOException {
        for (String line : Files.readAllLines(data().resolve("ratings.txt"))) {
            if (line.startsWith(symbol + ",")) return line.substring(symbol.length() + 1).trim();
        }
        return "";
    }
}
