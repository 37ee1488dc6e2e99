/*
 * Stand-in for the account servers (auth, profile and account hosts), which cannot be reached
 * here. It listens over TLS on a loopback port and answers the paths that the app's request
 * classes call, in the formats their parsers read, from the state it keeps: the users, the codes
 * and tokens it issued, the devices it registered and the client apps registered with it. It
 * answers a wrong request (a missing parameter, an unknown or expired token) with an error in the
 * form the app's FailResponse parses.
 *
 * Start it alone with
 *   java stubs/server/accountserver/AccountServer.java PORT KEYSTORE.p12 PASSWORD
 * and save "127.0.0.1:PORT" as the app's auth_server_url and api_server_url preferences.
 */
package accountserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Keeps users, codes, tokens, devices and client apps only in this object's memory and signs each
 * JWS token with an HMAC key drawn at random when the object is constructed, so nothing it issues
 * outlives stop or a restart, and a token from one instance fails checkJws on another, unlike a
 * lasting account service.
 */
public class AccountServer {
    public static final String INVALID_TOKEN = "ACF_0403";
    public static final String INVALID_USER_AUTH_TOKEN = "AUT_1302";
    public static final String INVALID_PARAMETER = "USR_3204";
    /** This stand-in's own code for a JWS token that the license host refuses; the app reads the status. */
    public static final String LICENSE_INVALID_TOKEN = "LIC_0401";

    private static final long ACCESS_TOKEN_EXPIRES_IN = 3600L;
    private static final long REFRESH_TOKEN_EXPIRES_IN = 30 * 24 * 3600L;
    private static final long SIGNATURE_CLOCK_SKEW_MS = 10 * 60 * 1000L;
    private static final long JWS_EXPIRES_IN = 3600L;

    /** An account of the server. */
    public static class User {
        public final String userId = hex(8);
        public final String loginId;
        public String birthDate = "";
        public String givenName = "";
        public String familyName = "";
        public String countryCode = "";
        public String mcc = "";

        User(String loginId) {
            this.loginId = loginId;
        }
    }

    private static class Token {
        final User user;
        final String clientId;
        final long expiresAt;

        Token(User user, String clientId, long expiresIn) {
            this.user = user;
            this.clientId = clientId;
            this.expiresAt = System.currentTimeMillis() + expiresIn * 1000;
        }

        boolean isValid() {
            return System.currentTimeMillis() < expiresAt;
        }
    }

    private static class ClientApp {
        final String appId;
        final String packageName;
        final String signatureHash;

        ClientApp(String appId, String packageName, String signatureHash) {
            this.appId = appId;
            this.packageName = packageName;
            this.signatureHash = signatureHash;
        }
    }

    private static class Failure extends Exception {
        final int status;
        final String code;

        Failure(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private final HttpsServer mServer;
    private final byte[] mJwsKey = new byte[32];
    private final String mRegionMcc;
    private final Map<String, User> mUserAuthTokens = new HashMap<>();
    private final Map<String, Token> mAccessTokens = new HashMap<>();
    private final Map<String, Token> mAuthCodes = new HashMap<>();
    private final Map<String, Map<String, String>> mDevices = new HashMap<>();
    private final List<String> mNonces = new ArrayList<>();
    private final List<ClientApp> mClientApps = new ArrayList<>();

    /**
     * A server on 127.0.0.1:port (0 takes a free one) with the key of keyStore, in the region of
     * the mobile country code regionMcc.
     */
    public AccountServer(int port, KeyStore keyStore, char[] password, String regionMcc) throws Exception {
        new SecureRandom().nextBytes(mJwsKey);
        mRegionMcc = regionMcc;
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keyStore, password);
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers.getKeyManagers(), null, null);
        mServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, args[2].toCharArray());
        }
        AccountServer server = new AccountServer(Integer.parseInt(args[0]), keyStore, args[2].toCharArray(), "310");
        server.start();
        System.out.println("account server on " + server.getDomain());
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The domain ("127.0.0.1:port") that the app saves to reach this server. */
    public String getDomain() {
        return "127.0.0.1:" + mServer.getAddress().getPort();
    }

    /** Opens an account; a phone signs in to it with signIn. */
    public synchronized User addUser(String loginId) {
        return new User(loginId);
    }

    /** Signs a phone in to user and returns the user auth token it keeps. */
    public synchronized String signIn(User user) {
        String userAuthToken = hex(16);
        mUserAuthTokens.put(userAuthToken, user);
        return userAuthToken;
    }

    /** An auth code of user for clientId, as a phone signed in to user gets it for the watch. */
    public synchronized String issueAuthCode(User user, String clientId) {
        String code = hex(12);
        mAuthCodes.put(code, new Token(user, clientId, 600));
        return code;
    }

    /** Registers a client app: its id, package and the SHA-256 of its signature. */
    public synchronized void registerClientApp(String appId, String packageName, String signatureHash) {
        mClientApps.add(new ClientApp(appId, packageName, signatureHash));
    }

    /** The devices registered to user, by registration id, each with its device model id. */
    public synchronized Map<String, String> getDevices(User user) {
        return new HashMap<>(mDevices.getOrDefault(user.userId, new HashMap<>()));
    }

    public synchronized boolean isUserAuthTokenValid(String userAuthToken) {
        return mUserAuthTokens.containsKey(userAuthToken);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = new HashMap<>(parseForm(exchange.getRequestURI().getRawQuery()));
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(body));
        }
        String errorFormat = "json";
        try {
            synchronized (this) {
                if (path.equals("/auth/oauth2/authorize")) {
                    reply(exchange, 200, "application/json", authorize(params));
                } else if (path.equals("/auth/oauth2/v2/authWithTncMandatory")) {
                    reply(exchange, 200, "application/json", authWithTncMandatory(params));
                } else if (path.equals("/auth/oauth2/requestSignInWithDeviceReg")) {
                    checkJws(exchange);
                    reply(exchange, 200, "application/json", signInWithDeviceReg(params));
                } else if (path.equals("/auth/oauth2/deauthenticate")) {
                    reply(exchange, 200, "application/json", deauthenticate(params));
                } else if (path.startsWith("/v1/tokenex/") || path.startsWith("/v3/license/")) {
                    errorFormat = "jws";
                    reply(exchange, 200, "application/json", tokenExchange(exchange, path, params, body));
                } else if (path.equals("/v2/profile/user/userinfo")) {
                    reply(exchange, 200, "application/json", userInfo(exchange));
                } else if (path.equals("/v2/license/rule/getMyCountryZone")) {
                    errorFormat = "xml";
                    reply(exchange, 200, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><countryZone>"
                            + "<mobileCountryCode>" + mRegionMcc + "</mobileCountryCode></countryZone>");
                } else if (path.equals("/v2/profile/user/user/requestTncMandatory")) {
                    errorFormat = "xml";
                    reply(exchange, 200, "text/xml", requestTncMandatory(exchange, body));
                } else if (path.startsWith("/v2/profile/user/")) {
                    errorFormat = "xml";
                    reply(exchange, 200, "text/plain", devices(exchange, path, body));
                } else if (path.equals("/membership/api/getPackageInfoList.do")) {
                    reply(exchange, 200, "text/xml", packageInfoList());
                } else {
                    throw new Failure(404, INVALID_PARAMETER, "unknown path " + path);
                }
            }
        } catch (Failure failure) {
            String code = escape(failure.code);
            String message = escape(failure.getMessage());
            if (errorFormat.equals("xml")) {
                reply(exchange, failure.status, "text/xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><error><code>"
                        + escapeXml(failure.code) + "</code><message>" + escapeXml(failure.getMessage()) + "</message></error>");
            } else if (errorFormat.equals("jws")) {
                reply(exchange, failure.status, "application/json",
                        "{\"error\":{\"code\":\"" + code + "\",\"message\":\"" + message + "\"}}");
            } else {
                reply(exchange, failure.status, "application/json", "{\"error\":\"invalid_request\",\"error_code\":\""
                        + code + "\",\"error_description\":\"" + message + "\"}");
            }
        }
    }

    private String authorize(Map<String, String> params) throws Failure {
        String responseType = required(params, "response_type");
        String clientId = required(params, "client_id");
        User user = userOf(required(params, "userauth_token"));
        String code = issueAuthCode(user, clientId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        if (responseType.contains("id_token")) {
            reply.put("id_token", signJws("{\"sub\":\"" + user.userId + "\",\"aud\":\"" + escape(clientId)
                    + "\",\"exp\":" + (System.currentTimeMillis() / 1000 + ACCESS_TOKEN_EXPIRES_IN) + "}"));
        }
        return json(reply);
    }

    private String authWithTncMandatory(Map<String, String> params) throws Failure {
        String clientId = required(params, "client_id");
        required(params, "physical_address_text");
        User user = userOf(required(params, "userauth_token"));
        String accessToken = issueAccessToken(user, clientId);
        Map<String, Object> userInfo = new LinkedHashMap<>();
        userInfo.put("userID", user.userId);
        userInfo.put("mobileCountryCode", user.mcc.isEmpty() ? params.getOrDefault("mobile_country_code", "") : user.mcc);
        userInfo.put("userCountryCode", user.countryCode);
        userInfo.put("requireNameCheck", "N");
        userInfo.put("requireEmailValidation", "N");
        userInfo.put("requireDisclaimer", "N");
        userInfo.put("privacyAccepted", "Y");
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("access_token", accessToken);
        token.put("access_token_expires_in", ACCESS_TOKEN_EXPIRES_IN);
        token.put("refresh_token", hex(16));
        token.put("refresh_token_expires_in", REFRESH_TOKEN_EXPIRES_IN);
        token.put("userId", user.userId);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("userInfo", userInfo);
        reply.put("token", token);
        return json(reply);
    }

    private String signInWithDeviceReg(Map<String, String> params) throws Failure {
        if (!"auth_code".equals(required(params, "grant_type"))) {
            throw new Failure(400, INVALID_PARAMETER, "grant_type must be auth_code");
        }
        String clientId = required(params, "client_id");
        Token code = mAuthCodes.remove(required(params, "code"));
        if (code == null || !code.isValid() || !code.clientId.equals(clientId)) {
            throw new Failure(400, INVALID_PARAMETER, "the code is not valid for " + clientId);
        }
        required(params, "deviceUniqueID");
        required(params, "deviceSecurityCode");
        String userAuthToken = signIn(code.user);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("user_id", code.user.userId);
        reply.put("login_id", code.user.loginId);
        reply.put("userauth_token", userAuthToken);
        reply.put("access_token", issueAccessToken(code.user, clientId));
        reply.put("access_token_expires_in", ACCESS_TOKEN_EXPIRES_IN);
        return json(reply);
    }

    private String deauthenticate(Map<String, String> params) throws Failure {
        String userAuthToken = required(params, "userauth_token");
        if (mUserAuthTokens.remove(userAuthToken) == null) {
            throw new Failure(401, INVALID_USER_AUTH_TOKEN, "the user auth token is not valid");
        }
        return "{\"result\":\"true\"}";
    }

    private String tokenExchange(HttpExchange exchange, String path, Map<String, String> params, String body)
            throws Failure {
        switch (path) {
            case "/v1/tokenex/nonce": {
                String nonce = hex(16);
                mNonces.add(nonce);
                return "{\"nonce\":\"" + nonce + "\"}";
            }
            case "/v1/tokenex/server-time":
                return "{\"current_server_time\":" + System.currentTimeMillis() + "}";
            case "/v1/tokenex/tokenBySAK":
                // An attestation certificate chain cannot be verified without the vendor's root.
                throw new Failure(400, INVALID_PARAMETER, "the attestation certificates cannot be verified");
            case "/v1/tokenex/tokenBySignature":
                return tokenBySignature(exchange, body);
            case "/v3/license/package":
                try {
                    checkJws(exchange);
                } catch (Failure failure) {
                    throw new Failure(failure.status, LICENSE_INVALID_TOKEN, failure.getMessage());
                }
                return specifiedPackages(params);
            default:
                throw new Failure(404, INVALID_PARAMETER, "unknown path " + path);
        }
    }

    private String tokenBySignature(HttpExchange exchange, String body) throws Failure {
        String clientId = jsonField(body, "client_id");
        String device = jsonField(body, "physical_address_text");
        String timeStamp = exchange.getRequestHeaders().getFirst("x-date");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (clientId == null || device == null || timeStamp == null || authorization == null) {
            throw new Failure(400, INVALID_PARAMETER, "client_id, physical_address_text, x-date and a signature are needed");
        }
        long time;
        try {
            time = Long.parseLong(timeStamp);
        } catch (NumberFormatException e) {
            throw new Failure(400, INVALID_PARAMETER, "x-date is not a time");
        }
        if (Math.abs(System.currentTimeMillis() - time) > SIGNATURE_CLOCK_SKEW_MS) {
            throw new Failure(401, INVALID_TOKEN, "x-date is too far from the server time");
        }
        String url = "https://" + exchange.getRequestHeaders().getFirst("Host") + exchange.getRequestURI();
        String expected = "Signature " + clientId + ":"
                + Base64.getEncoder().encodeToString(hmac("HmacSHA512", clientId.getBytes(StandardCharsets.UTF_8),
                url + "\n" + timeStamp + "\n" + body));
        if (!MessageDigest.isEqual(expected.getBytes(StandardCharsets.UTF_8), authorization.getBytes(StandardCharsets.UTF_8))) {
            throw new Failure(401, INVALID_TOKEN, "the signature does not match the request");
        }
        long now = System.currentTimeMillis() / 1000;
        return "{\"jws\":\"" + signJws("{\"sub\":\"" + escape(device) + "\",\"client_id\":\"" + escape(clientId)
                + "\",\"iat\":" + now + ",\"exp\":" + (now + JWS_EXPIRES_IN) + "}") + "\"}";
    }

    private String specifiedPackages(Map<String, String> params) throws Failure {
        String appId = params.get("appId");
        String packageName = params.get("packageName");
        if (isEmpty(appId) && isEmpty(packageName)) {
            throw new Failure(400, INVALID_PARAMETER, "appId or packageName is needed");
        }
        StringBuilder reply = new StringBuilder("[");
        for (ClientApp app : mClientApps) {
            if ((isEmpty(appId) || app.appId.equals(appId)) && (isEmpty(packageName) || app.packageName.equals(packageName))) {
                if (reply.length() > 1) {
                    reply.append(',');
                }
                reply.append("{\"appId\":\"").append(escape(app.appId)).append("\",\"packageName\":\"")
                        .append(escape(app.packageName)).append("\",\"signature2\":\"")
                        .append(escape(app.signatureHash)).append("\"}");
            }
        }
        return reply.append(']').toString();
    }

    private String packageInfoList() {
        StringBuilder reply = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><packageList>"
                + "<usePackageInfo>true</usePackageInfo>");
        for (ClientApp app : mClientApps) {
            reply.append("<packageInfo><appID>").append(escapeXml(app.appId)).append("</appID><package>")
                    .append(escapeXml(app.packageName)).append("</package><signature2>")
                    .append(escapeXml(app.signatureHash)).append("</signature2></packageInfo>");
        }
        return reply.append("</packageList>").toString();
    }

    private String userInfo(HttpExchange exchange) throws Failure {
        User user = accessTokenOf(exchange).user;
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("sub", user.userId);
        reply.put("birthdate", user.birthDate);
        reply.put("given_name", user.givenName);
        reply.put("family_name", user.familyName);
        return json(reply);
    }

    private String requestTncMandatory(HttpExchange exchange, String body) throws Failure {
        User user = accessTokenOf(exchange).user;
        if (xmlField(body, "appID") == null || xmlField(body, "loginID") == null) {
            throw new Failure(400, INVALID_PARAMETER, "appID and loginID are needed");
        }
        String mcc = user.mcc.isEmpty() ? mRegionMcc : user.mcc;
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><TncMandatoryResultVO><mobileCountryCode>" + mcc
                + "</mobileCountryCode><userCountryCode>" + escapeXml(user.countryCode) + "</userCountryCode>"
                + "<requireNameCheck>N</requireNameCheck><requireEmailValidation>N</requireEmailValidation>"
                + "</TncMandatoryResultVO>";
    }

    /** POST /v2/profile/user/{userID}/devices registers one; DELETE .../devices/{id} removes it. */
    private String devices(HttpExchange exchange, String path, String body) throws Failure {
        Token token = accessTokenOf(exchange);
        Matcher matcher = Pattern.compile("/v2/profile/user/([^/]+)/devices(?:/([^/]+))?").matcher(path);
        if (!matcher.matches()) {
            throw new Failure(404, INVALID_PARAMETER, "unknown path " + path);
        }
        if (!matcher.group(1).equals(token.user.userId)) {
            throw new Failure(403, INVALID_PARAMETER, "the token is not of user " + matcher.group(1));
        }
        Map<String, String> devices = mDevices.computeIfAbsent(token.user.userId, id -> new HashMap<>());
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && matcher.group(2) == null) {
            String modelId = xmlField(body, "deviceModelID");
            if (modelId == null || xmlField(body, "deviceTypeCode") == null) {
                throw new Failure(400, INVALID_PARAMETER, "deviceModelID and deviceTypeCode are needed");
            }
            String registrationId = hex(8);
            devices.put(registrationId, modelId);
            return registrationId;
        }
        if (method.equals("DELETE") && matcher.group(2) != null) {
            if (devices.remove(matcher.group(2)) == null) {
                throw new Failure(404, INVALID_PARAMETER, "no device " + matcher.group(2));
            }
            return "";
        }
        throw new Failure(405, INVALID_PARAMETER, method + " is not allowed on " + path);
    }

    private String issueAccessToken(User user, String clientId) {
        String accessToken = hex(16);
        mAccessTokens.put(accessToken, new Token(user, clientId, ACCESS_TOKEN_EXPIRES_IN));
        return accessToken;
    }

    private User userOf(String userAuthToken) throws Failure {
        User user = mUserAuthTokens.get(userAuthToken);
        if (user == null) {
            throw new Failure(401, INVALID_USER_AUTH_TOKEN, "the user auth token is not valid");
        }
        return user;
    }

    private Token accessTokenOf(HttpExchange exchange) throws Failure {
        Token token = mAccessTokens.get(bearer(exchange));
        if (token == null || !token.isValid()) {
            throw new Failure(401, INVALID_TOKEN, "the access token is not valid");
        }
        return token;
    }

    private void checkJws(HttpExchange exchange) throws Failure {
        String[] parts = bearer(exchange).split("\\.");
        if (parts.length != 3 || !MessageDigest.isEqual(Base64.getUrlDecoder().decode(parts[2]),
                hmac("HmacSHA256", mJwsKey, parts[0] + "." + parts[1]))) {
            throw new Failure(401, INVALID_TOKEN, "the JWS token is not valid");
        }
        String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
        Matcher exp = Pattern.compile("\"exp\":(\\d+)").matcher(payload);
        if (!exp.find() || Long.parseLong(exp.group(1)) <= System.currentTimeMillis() / 1000) {
            throw new Failure(401, INVALID_TOKEN, "the JWS token has expired");
        }
    }

    private static String bearer(HttpExchange exchange) throws Failure {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new Failure(401, INVALID_TOKEN, "no bearer token");
        }
        return authorization.substring("Bearer ".length());
    }

    private String signJws(String payload) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String signed = encoder.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8))
                + "." + encoder.encodeToString(payload.getBytes(StandardCharsets.UTF_8));
        return signed + "." + encoder.encodeToString(hmac("HmacSHA256", mJwsKey, signed));
    }

    private static byte[] hmac(String algorithm, byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance(algorithm);
            mac.init(new SecretKeySpec(key, algorithm));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String required(Map<String, String> params, String name) throws Failure {
        String value = params.get(name);
        if (isEmpty(value)) {
            throw new Failure(400, INVALID_PARAMETER, name + " is missing");
        }
        return value;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form != null && !form.isEmpty()) {
            for (String pair : form.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static String jsonField(String json, String name) {
        Matcher matcher = Pattern.compile("\"" + Pattern.quote(name) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String xmlField(String xml, String name) {
        Matcher matcher = Pattern.compile("<" + Pattern.quote(name) + ">([^<]*)</" + Pattern.quote(name) + ">").matcher(xml);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static String json(Map<String, Object> values) {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(entry.getKey()).append("\":");
            Object value = entry.getValue();
            if (value instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> nested = (Map<String, Object>) value;
                json.append(json(nested));
            } else if (value instanceof Number) {
                json.append(value);
            } else {
                json.append('"').append(escape(String.valueOf(value))).append('"');
            }
        }
        return json.append('}').toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static String escapeXml(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private static String hex(int bytes) {
        byte[] random = new byte[bytes];
        new SecureRandom().nextBytes(random);
        StringBuilder hex = new StringBuilder();
        for (byte b : random) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static void reply(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + ";charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
