// Stand-in for the outside https services the app calls (not the real servers): the https side of the proxy.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Locale;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The JVM's https proxy: answers "CONNECT host:443" for the hosts its certificate names
 * (stubs/backend/tunnel.p12, made with keytool; the tests trust it through javax.net.ssl.trustStore),
 * ends the TLS there and hands the plain requests on to the backend stand-in, which routes them by
 * path. Any other host is refused (403), as an https site the stand-in does not serve.
 */
final class Tunnel {
    static final String PASSWORD = "standin";
    private static final Set<String> HOSTS = Set.of("api-cn.faceplusplus.com");

    private final ServerSocket server;
    private final SSLContext tls;
    private final int backendPort;

    Tunnel(int backendPort) throws IOException {
        this.backendPort = backendPort;
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(Files.newInputStream(Path.of(System.getProperty("backend.tls", "stubs/backend/tunnel.p12"))),
                    PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(keys, PASSWORD.toCharArray());
            tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("tunnel key: " + e, e);
        }
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread accept = new Thread(this::acceptLoop, "backend-tunnel-" + port());
        accept.setDaemon(true);
        accept.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // closing
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                Thread t = new Thread(() -> serve(client), "backend-tunnel-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try (client) {
            String head = readHead(client.getInputStream());
            String[] line = head.split("\r\n", 2)[0].split(" ");
            String target = line.length > 1 ? line[1] : "";
            String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
            OutputStream out = client.getOutputStream();
            if (!line[0].equalsIgnoreCase("CONNECT") || !HOSTS.contains(host.toLowerCase(Locale.ROOT))) {
                out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
                return;
            }
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, host, client.getPort(), true);
            secure.setUseClientMode(false);
            secure.startHandshake();
            try (secure; Socket plain = new Socket(InetAddress.getByName("127.0.0.1"), backendPort)) {
                Thread up = new Thread(() -> pipe(secure, plain), "backend-tunnel-up");
                up.setDaemon(true);
                up.start();
                pipe(plain, secure);
                up.join(5000);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
    }

    /** Copies until from ends, then ends the writing side of to. */
    private static void pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                out.flush();
            }
            if (to instanceof SSLSocket) {
                to.close();
            } else {
                to.shutdownOutput();
            }
        } catch (IOException e) {
            // either side closed
        }
    }

    /** The request line and headers, up to the blank line, read byte by byte. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int matched = 0;
        for (int b; matched < 4 && (b = in.read()) >= 0; ) {
            head.write(b);
            matched = (b == (matched % 2 == 0 ? '\r' : '\n')) ? matched + 1 : (b == '\r' ? 1 : 0);
        }
        return head.toString(StandardCharsets.US_ASCII);
    }
}
