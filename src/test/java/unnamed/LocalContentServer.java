package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Starts the content stand-in (stubs/server) for the tests on the address that FLYERS_SERVER_URL, the
 * setting the native server_config stand-in reads, points at (set by the pom's surefire configuration).
 */
final class LocalContentServer {
    static final String ROOT = System.getenv().getOrDefault("FLYERS_SERVER_URL", "http://127.0.0.1:18765/");
    private static Process process;
    /** The requests the stand-in answered, one line each ("POST method body -> code"). */
    static final java.util.List<String> requests = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private LocalContentServer() {
    }

    static synchronized String start() throws Exception {
        if (process == null) {
            String port = String.valueOf(URI.create(ROOT).getPort());
            process = new ProcessBuilder("java", "stubs/server/ContentServer.java", port, "stubs/server/data")
                    .redirectErrorStream(true).start();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            String line = out.readLine();
            if (line == null || !line.startsWith("Content stand-in on")) {
                throw new IllegalStateException("content stand-in did not start: " + line);
            }
            Thread drain = new Thread(() -> {
                try {
                    for (String next; (next = out.readLine()) != null; ) requests.add(next);
                } catch (java.io.IOException ignored) {
                    // the stand-in ended
                }
            });
            drain.setDaemon(true);
            drain.start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        return ROOT;
    }

    /** The page the stand-in serves at this address (throws when it serves none). */
    static String page(String url) throws java.io.IOException {
        try (java.io.InputStream in = URI.create(url).toURL().openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
