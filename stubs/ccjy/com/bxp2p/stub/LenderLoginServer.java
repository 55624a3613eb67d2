package ccjy.com.bxp2p.stub;

import com.squareup.okhttp.mockwebserver.Dispatcher;
import com.squareup.okhttp.mockwebserver.MockResponse;
import com.squareup.okhttp.mockwebserver.MockWebServer;
import com.squareup.okhttp.mockwebserver.RecordedRequest;
import com.squareup.okhttp.mockwebserver.SocketPolicy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the lender's login API, which is not here: a MockWebServer on loopback that holds
 * the accounts its caller gives it and answers POST /api/login.ccjy from the posted form. The
 * app's fixed https://www.lender.example address reaches it through the https.proxyHost and
 * https.proxyPort settings: it tunnels CONNECT into TLS with target/lender.p12, a certificate
 * for www.lender.example that surefire's argLine trusts.
 */
public class LenderLoginServer extends Dispatcher {

    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> accounts;
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    /** accounts: username to password. */
    public LenderLoginServer(Map<String, String> accounts) {
        this.accounts = accounts;
    }

    public void start() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/lender.p12")) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server.useHttps(tls.getSocketFactory(), true);
        server.setDispatcher(this);
        server.start();
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    public void shutdown() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.shutdown();
    }

    /** The token that the last successful login of this user was given. */
    public String tokenOf(String username) {
        return tokens.get(username);
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        if ("CONNECT".equals(request.getMethod())) {
            return peek();
        }
        if (!"POST".equals(request.getMethod()) || !"/api/login.ccjy".equals(request.getPath())) {
            return new MockResponse().setResponseCode(404);
        }
        Map<String, String> form = new HashMap<>();
        for (String field : request.getBody().readUtf8().split("&")) {
            String[] pair = field.split("=", 2);
            form.put(URLDecoder.decode(pair[0], UTF_8), pair.length > 1 ? URLDecoder.decode(pair[1], UTF_8) : "");
        }
        String username = form.get("username");
        String password = accounts.get(username);
        if (password == null || !password.equals(form.get("password"))) {
            return new MockResponse().setBody("{\"success\":\"false\",\"errorCode\":\"233\"}");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(username, token);
        return new MockResponse().setBody("{\"success\":\"true\",\"data\":{\"token\":\"" + token + "\"}}");
    }

    /** Tells the tunnel to switch to TLS once CONNECT is answered. */
    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END).clearHeaders();
    }
}
