package helpdesk;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.codec.binary.Base32;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the helpdesk's SSO mobile API, which can't be had here (README, "Stand-ins").
 * A small HTTP server on 127.0.0.1 serving the four POST paths of the app's SolidAPI under one base
 * path, from in-memory state seeded with pending registrations. Each request is checked against
 * that state: accepted requests get 200 with {"result": ...}, refused ones an error status and no
 * result.
 */
public class StandInHelpdeskServer {
    public static final String BASE_PATH = "/helpdesk/rest/api/webapp/sso-mobile/";

    /** A registration code waiting to be used: djangoId:token names a project. */
    public static class Pending {
        public final String djangoId, token, projectKey, projectName;

        public Pending(String djangoId, String token, String projectKey, String projectName) {
            this.djangoId = djangoId;
            this.token = token;
            this.projectKey = projectKey;
            this.projectName = projectName;
        }
    }

    /** A device registered with a project. */
    public static class Registration {
        public final String projectKey, projectName, token, totpSecret;
        public String identifier;

        Registration(String projectKey, String projectName, String token, String totpSecret, String identifier) {
            this.projectKey = projectKey;
            this.projectName = projectName;
            this.token = token;
            this.totpSecret = totpSecret;
            this.identifier = identifier;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<Pending> pending = new ArrayList<>();
    /** Registrations by their token. */
    private final Map<String, Registration> registrations = new HashMap<>();
    /** Registration tokens of the login attempts that were accepted. */
    private final List<String> acceptedLogins = new ArrayList<>();
    /** The paths of all requests, below the base path, in the order they came. */
    private final List<String> requests = new ArrayList<>();
    private final HttpServer server;

    /**
     * Listens on 127.0.0.1 at the port (0: any free port); start() serves.
     */
    public StandInHelpdeskServer(int port, List<Pending> seed) throws IOException {
        pending.addAll(seed);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(BASE_PATH, this::handle);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL for the app's sso.api.url property. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + BASE_PATH;
    }

    public synchronized List<Registration> registrations() {
        return new ArrayList<>(registrations.values());
    }

    public synchronized List<String> acceptedLogins() {
        return new ArrayList<>(acceptedLogins);
    }

    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, null);
                return;
            }
            JsonObject request;
            try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                request = gson.fromJson(reader, JsonObject.class);
            } catch (JsonParseException e) {
                request = null;
            }
            if (request == null) {
                answer(exchange, 400, null);
                return;
            }
            Object result;
            synchronized (this) {
                String path = exchange.getRequestURI().getPath().substring(BASE_PATH.length());
                requests.add(path);
                result = serve(path, request);
            }
            answer(exchange, result == null ? 404 : 200, result);
        } finally {
            exchange.close();
        }
    }

    /** The result of the request, or null when it is refused. */
    private Object serve(String path, JsonObject request) {
        switch (path) {
            case "VerifyProjectRegistrationRequest":
                return verifyProjectRegistration(text(request, "djangoId"), text(request, "token"), text(request, "identifier"));
            case "VerifyUserLoginAttempt": {
                Registration registration = registrations.get(text(request, "id"));
                if (registration == null || !registration.identifier.equals(text(request, "token"))) {
                    return null;
                }
                acceptedLogins.add(registration.token);
                return request;
            }
            case "DeleteDeviceRegistration":
                return registrations.remove(text(request, "identifier")) == null ? null : request;
            case "UpdateDeviceIdentifier": {
                // A device without registrations has nothing to move, which is no error.
                String old = text(request, "identifier"), newId = text(request, "newId");
                if (newId == null) {
                    return null;
                }
                for (Registration registration : registrations.values()) {
                    if (registration.identifier.equals(old)) {
                        registration.identifier = newId;
                    }
                }
                return request;
            }
            default:
                return null;
        }
    }

    /**
     * A matching code registers the device with a new token and TOTP secret; an earlier
     * registration of the same device with that project is replaced.
     */
    private Object verifyProjectRegistration(String djangoId, String token, String identifier) {
        for (Pending code : pending) {
            if (code.djangoId.equals(djangoId) && code.token.equals(token) && identifier != null) {
                registrations.values().removeIf(r -> r.projectKey.equals(code.projectKey) && r.identifier.equals(identifier));
                byte[] secret = new byte[20];
                random.nextBytes(secret);
                Registration registration = new Registration(code.projectKey, code.projectName,
                        UUID.randomUUID().toString(), new Base32().encodeAsString(secret), identifier);
                registrations.put(registration.token, registration);
                Map<String, String> result = new HashMap<>();
                result.put("projectKey", registration.projectKey);
                result.put("projectName", registration.projectName);
                result.put("token", registration.token);
                result.put("totpSecret", registration.totpSecret);
                return result;
            }
        }
        return null;
    }

    private static String text(JsonObject request, String name) {
        return request.has(name) && !request.get(name).isJsonNull() ? request.get(name).getAsString() : null;
    }

    private void answer(HttpExchange exchange, int status, Object result) throws IOException {
        Map<String, Object> body = new HashMap<>();
        if (result != null) {
            body.put("result", result);
        }
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
