/*
 * Starts a local HTTPS server that answers each request with the body stored under its URI in
 * bodies. The constructor runs the JDK keytool to make a one-day self-signed RSA key for localhost
 * in a PKCS12 file under dir, then loads that file as both key store and trust store. The
 * resulting socket factory becomes the JVM-wide default for HttpsURLConnection, so connections
 * made afterwards accept this certificate. close stops the server, but the default socket factory
 * stays set.
 */
package org.evnotro.nike2;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * An HTTPS server on this machine at the port that updateUrl and regContinuCat name, with a
 * certificate made when it starts and trusted the way a device's trust store would.
 */
public class TestHttpsServer implements AutoCloseable {
    /** The body served for each request path with its query. */
    public final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public TestHttpsServer(File dir) throws Exception {
        char[] password = "changeit".toCharArray();
        File store = new File(dir, "localhost.p12");
        // waitFor is needed because the store file must be fully written before it is loaded;
        // inheritIO sends keytool's output to the test log.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "localhost",
                "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost", "-validity", "1",
                "-keystore", store.getPath(), "-storetype", "PKCS12", "-storepass", "changeit").inheritIO().start();
        keytool.waitFor();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same store serves as trust store, so a client using this context accepts the
        // self-signed certificate made above.
        trust.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        // The fixed port 18443 allows one listening instance at a time, so each test opens and
        // closes its own; a backlog of 0 takes the system default.
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), 18443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", exchange -> {
            // Keys are the whole request URI, path plus query, so the check path and the same path
            // with &action=get are separate entries. An unknown key gets 404, and a length of -1
            // means no body.
            byte[] body = bodies.get(exchange.getRequestURI().toString());
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
    }

    @Override
    public void close() {
        // A delay of 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }
}
