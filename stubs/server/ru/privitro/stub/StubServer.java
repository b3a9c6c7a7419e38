package ru.privitro.stub;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * The replacement backend: one route table served on 127.0.0.1:80 (http) and 127.0.0.1:443
 * (https, a self-signed "localhost" certificate, also naming IncidentsApi.HOST, that this JVM is
 * made to trust), so the app logs in to "localhost". Routes come from every *Api class of this package (see {@link StubApi});
 * state lives in one {@link Store} seeded from seed/*.json; every request is logged.
 */
public final class StubServer {
    public static final String HOST = "localhost";
    private static final String RUNNING = "ru.privitro.stub.running";

    private static StubServer instance;

    private final Store store = new Store();
    private final Routes routes = new Routes();
    private final List<Req> log = Collections.synchronizedList(new ArrayList<>());
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();
    private volatile boolean warmingUp;
    private final Closeable running = this::end;

    private StubServer() {
    }

    /**
     * Starts the server once (later calls return the running one). Before that it installs the
     * trust store, so call it before the app builds its HTTP clients.
     */
    public static synchronized StubServer start() {
        if (instance != null && System.getProperties().get(RUNNING) == instance.running) return instance;
        // A copy started by another class loader (another Robolectric sandbox) holds the ports.
        Object other = System.getProperties().get(RUNNING);
        if (other instanceof Closeable) {
            try {
                ((Closeable) other).close();
            } catch (IOException ignored) {
            }
        }
        StubServer s = new StubServer();
        try {
            s.begin();
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot start on 127.0.0.1:80/443", e);
        }
        instance = s;
        System.getProperties().put(RUNNING, s.running);
        return s;
    }

    /** The running server, or null. */
    public static synchronized StubServer get() {
        return instance;
    }

    /** Back to the seed data; empties the request log. */
    public void reset() {
        store.reset();
        log.clear();
    }

    public Store store() {
        return store;
    }

    /** Every request received since the last reset, in order. */
    public List<Req> requests() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    /** The requests with this method whose path matches the regex (as routes match it). */
    public List<Req> requests(String method, String pathRegex) {
        List<Req> out = new ArrayList<>();
        for (Req r : requests()) {
            if (r.method().equals(method) && r.path().matches(pathRegex)) out.add(r);
        }
        return out;
    }

    /** The last such request, or null. */
    public Req last(String method, String pathRegex) {
        List<Req> found = requests(method, pathRegex);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private void begin() throws Exception {
        for (StubApi api : findApis()) {
            routes.owner = api.getClass().getSimpleName();
            api.routes(routes);
        }
        HeldCertificate localhost = new HeldCertificate.Builder()
                .commonName(HOST)
                .addSubjectAlternativeName(HOST)
                .addSubjectAlternativeName("127.0.0.1")
                .addSubjectAlternativeName(IncidentsApi.HOST)
                .build();
        trust(localhost);
        HandshakeCertificates serverCerts = new HandshakeCertificates.Builder().heldCertificate(localhost).build();
        https.useHttps(serverCerts.sslSocketFactory(), false);
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (MockWebServer m : Arrays.asList(http, https)) {
            m.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            m.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return answer(new Req(request, m == https));
                }
            });
        }
        http.start(loopback, 80);
        https.start(loopback, 443);
        warmUpJdkTls();
    }

    /**
     * Robolectric puts Conscrypt first among the security providers; the JDK's TLS (the server's
     * side) then fails to initialise its curve tables. One handshake without Conscrypt sets them up
     * for the rest of the JVM.
     */
    private void warmUpJdkTls() throws IOException {
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        if (conscrypt != null) java.security.Security.removeProvider("Conscrypt");
        try {
            warmingUp = true;
            HttpsURLConnection c = (HttpsURLConnection) new URL("https://" + HOST + "/").openConnection();
            c.getResponseCode();
            c.disconnect();
        } finally {
            warmingUp = false;
            if (conscrypt != null) java.security.Security.insertProviderAt(conscrypt, 1);
        }
    }

    private void end() throws IOException {
        http.shutdown();
        https.shutdown();
    }

    private MockResponse answer(Req req) {
        if (warmingUp) return Res.ok();
        log.add(req);
        Object[] found = routes.find(req.method(), req.path());
        if (found == null) {
            System.err.println("stub server: no route for " + req);
            return Res.notFound(req.method() + " " + req.path());
        }
        req.groups = (Matcher) found[1];
        req.store = store;
        synchronized (store) {
            try {
                return ((Routes.Route) found[0]).handler.handle(req, store);
            } catch (Res.Halt h) {
                return h.response;
            } catch (Exception e) {
                e.printStackTrace();
                return Res.error(500, "stub_error", String.valueOf(e));
            }
        }
    }

    /**
     * Makes the JVM trust the certificate besides its usual CAs: a trust store file named by
     * javax.net.ssl.trustStore (read by the TrustManagerFactory that OkHttp's default clients use)
     * and the default SSLContext (HttpsURLConnection and other default users).
     */
    private static void trust(HeldCertificate cert) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
        if (cacerts.isFile()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, null);
            }
            for (Enumeration<String> a = jdk.aliases(); a.hasMoreElements(); ) {
                String alias = a.nextElement();
                if (jdk.isCertificateEntry(alias)) ks.setCertificateEntry(alias, jdk.getCertificate(alias));
            }
        }
        ks.setCertificateEntry("stub-localhost", cert.certificate());
        File file = File.createTempFile("stub-truststore", ".p12");
        file.deleteOnExit();
        char[] password = "changeit".toCharArray();
        try (OutputStream out = new FileOutputStream(file)) {
            ks.store(out, password);
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        SSLContext context = new HandshakeCertificates.Builder()
                .addTrustedCertificate(cert.certificate())
                .addPlatformTrustedCertificates()
                .build()
                .sslContext();
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** Every public *Api class of this package that implements StubApi, by name. */
    private static List<StubApi> findApis() throws Exception {
        String pkg = StubServer.class.getPackage().getName();
        URL dir = StubServer.class.getResource("StubServer.class");
        if (dir == null || !"file".equals(dir.getProtocol())) {
            throw new IllegalStateException("stub server: classes must be in a directory, not " + dir);
        }
        String[] names = new File(dir.toURI()).getParentFile().list();
        Arrays.sort(names);
        List<StubApi> apis = new ArrayList<>();
        for (String n : names) {
            if (!n.endsWith("Api.class") || n.contains("$")) continue;
            Class<?> c = Class.forName(pkg + "." + n.substring(0, n.length() - 6), true, StubServer.class.getClassLoader());
            if (StubApi.class.isAssignableFrom(c) && !c.isInterface()) {
                apis.add((StubApi) c.getDeclaredConstructor().newInstance());
            }
        }
        return apis;
    }
}
