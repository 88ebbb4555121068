// Stands in for the app's backend (https://api.example and the other fixed hosts: the update check on
// updates.example, the watch history POSTed to each api_base_url host, the media and image hosts): a JDK HTTPS
// server on 127.0.0.1:443 answering every route of com.pellanor.app.api.PellanorApi from data.json, with the
// per-profile state (favourites, progress, recent channels, PINs, card games) kept in memory.
// Subscription rule: login answers every account as expired (403 subscription_expired) unless a test called
// makeCurrent(username) on this object; no route, setting, data field or date makes an account current.
package standin;

import static standin.Data.m;

import standin.Data.Title;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Per-profile state a test can read or preset. progress is keyed "type:id". */
    public static final class ProfileState {
        public final Set<String> favorites = new LinkedHashSet<>();
        public final LinkedHashMap<String, Map<String, Object>> progress = new LinkedHashMap<>();
        public final LinkedList<Integer> recentChannels = new LinkedList<>();
    }

    /** An HTTP error with the JSON body {"error", "message"} the app reads. */
    static final class Http extends RuntimeException {
        final int status; final String error;
        Http(int status, String error, String message) { super(message); this.status = status; this.error = error; }
    }

    /** A reply that is not JSON 200. */
    record Reply(int status, String type, byte[] body) {}

    public final Data data = Data.load();
    public final Cuarenta cuarenta = new Cuarenta();
    /** Every request, as "METHOD host /path?query" (plus " body" when there is one). */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    public final Set<String> activeStreams = new LinkedHashSet<>();
    /** Streams ("movie:12") answered with use_vlc, as the backend flags sources only libVLC plays; tests add to it. */
    public final Set<String> vlcStreams = ConcurrentHashMap.newKeySet();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<Integer, ProfileState> states = new HashMap<>();
    final Map<Integer, Integer> subtitleOffsets = new HashMap<>();
    final Map<String, Integer> lookups = new HashMap<>();
    private HttpsServer server;
    private ExecutorService pool;

    // ── what tests call ──

    /** Loads data.json and serves HTTPS on 127.0.0.1 (port -Dstandin.port, default 443). */
    public static StandInServer start() throws Exception {
        StandInServer s = new StandInServer();
        s.listen(Integer.getInteger("standin.port", 443));
        return s;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The only way an account becomes current (login then issues a token). */
    public synchronized void makeCurrent(String username) { user(username).current = true; }

    /** A token for a current account, as login would issue it. */
    public synchronized String login(String username) {
        Data.User u = user(username);
        if (!u.current) throw new IllegalStateException(username + " is expired: call makeCurrent first");
        String token = "tok-" + UUID.randomUUID();
        sessions.put(token, u.username);
        return token;
    }

    /** Which profile the account's requests act for (the first profile until a PIN or this call picks another). */
    public synchronized void selectProfile(String username, int profileId) { user(username).activeProfile = profileId; }

    public synchronized ProfileState state(int profileId) { return states.computeIfAbsent(profileId, k -> new ProfileState()); }

    public synchronized String profilePin(int profileId) { return profile(profileId).pin; }

    public synchronized Cuarenta.Game game(String code) { return cuarenta.games.get(code); }

    /** Starts the server and serves until the process ends (the README's start command). */
    public static void main(String[] args) throws Exception {
        StandInServer s = start();
        System.out.println("stand-in server on https://127.0.0.1:" + s.server.getAddress().getPort() + " (users: "
                + s.data.users.stream().map(u -> u.username).collect(Collectors.joining(", ")) + "; every account answers as expired)");
        Thread.currentThread().join();
    }

    // ── plumbing ──

    private void listen(int port) throws Exception {
        char[] pw = System.getProperty("standin.keystorePassword", "changeit").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/stand-in/server.p12"))) { ks.load(in, pw); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, pw);
        // Conscrypt, used directly: Robolectric puts it first, and a SunJSSE server then fails its handshakes.
        SSLContext tls = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        for (int tries = 0; ; tries++) {
            try {
                server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 50);
                break;
            } catch (BindException e) {
                if (tries >= 600) throw e;
                Thread.sleep(200); // another build's server still holds the port
            }
        }
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stand-in"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** One request as the routes see it. */
    static final class Req {
        String method, path; String[] seg; Data.Query q; JsonObject body; Map<String, String> headers = new HashMap<>();
        final List<String> args = new ArrayList<>();
        Data.User user; int profileId;

        /** pattern segments: literal, or "*" for an argument. */
        boolean is(String m, String pattern) {
            String[] p = pattern.split("/");
            if (!method.equals(m) || p.length != seg.length) return false;
            for (int i = 0; i < p.length; i++) if (!p[i].equals("*") && !p[i].equals(seg[i])) return false;
            args.clear();
            for (int i = 0; i < p.length; i++) if (p[i].equals("*")) args.add(seg[i]);
            return true;
        }
        int id(int i) { return Integer.parseInt(args.get(i)); }
        String str(String k) { JsonElement e = body == null ? null : body.get(k); return e == null || e.isJsonNull() ? null : e.getAsString(); }
        Integer num(String k) { String v = str(k); return v == null ? null : (int) Double.parseDouble(v); }
        boolean bool(String k) { String v = str(k); return "true".equals(v) || "1".equals(v); }
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath().replaceAll("^/+|/+$", "");
            r.seg = r.path.split("/");
            Map<String, List<String>> q = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                String[] p = kv.split("=", 2);
                q.computeIfAbsent(URLDecoder.decode(p[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
            }
            r.q = new Data.Query(q);
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(Locale.ROOT), v.get(0)));
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(r.method + " " + r.headers.getOrDefault("host", "") + " " + ex.getRequestURI() + (text.isEmpty() ? "" : " " + text));
            if (!text.isBlank()) { JsonElement e = JsonParser.parseString(text); r.body = e.isJsonObject() ? e.getAsJsonObject() : null; }
            Object out = route(r);
            reply = out instanceof Reply rep ? rep : new Reply(200, "application/json; charset=utf-8", Data.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (Http e) {
            reply = error(e.status, e.error, e.getMessage(), Map.of());
        } catch (NumberFormatException | NullPointerException | com.google.gson.JsonParseException | IllegalStateException e) {
            reply = error(422, "invalid_data", "Verifica los datos ingresados", Map.of());
        } catch (Exception e) {
            reply = error(500, "server_error", String.valueOf(e), Map.of());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.status(), reply.body().length == 0 ? -1 : reply.body().length);
        try (var os = ex.getResponseBody()) { os.write(reply.body()); }
    }

    static Reply error(int status, String error, String message, Map<String, Object> extra) {
        Map<String, Object> body = m("error", error, "message", message);
        body.putAll(extra);
        return new Reply(status, "application/json; charset=utf-8", Data.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Data.User user(String username) {
        Data.User u = data.user(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        return u;
    }

    private Data.Profile profile(int id) {
        return data.users.stream().flatMap(u -> u.profiles.stream()).filter(p -> p.id == id).findFirst()
                .orElseThrow(() -> new Http(404, "not_found", "Perfil no encontrado"));
    }

    private Data.Profile ownProfile(Req r, int id) {
        return r.user.profiles.stream().filter(p -> p.id == id).findFirst().orElseThrow(() -> new Http(404, "not_found", "Perfil no encontrado"));
    }

    private static String b64(String url) { return Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)); }

    private static <T> T found(T t) {
        if (t == null) throw new Http(404, "not_found", "Contenido no encontrado");
        return t;
    }

    private static final Map<String, Object> OK = m("success", true);

    // ── routes ──

    private synchronized Object route(Req r) throws Exception {
        // Files and the routes called before login.
        if (r.is("GET", "media/*")) return media(r.args.get(0));
        if (r.seg[0].equals("t") || r.seg[0].equals("img")) return new Reply(200, "image/png", Media.png(r.path));
        if (r.is("GET", "apk/*")) return new Reply(200, "application/vnd.android.package-archive", Media.apk());
        if (r.is("GET", "api/app-version")) return data.appVersion;
        if (r.is("POST", "api/auth/login")) return login(r);

        String auth = r.headers.getOrDefault("authorization", "");
        String username = auth.startsWith("Bearer ") ? sessions.get(auth.substring(7).trim()) : null;
        if (username == null) throw new Http(401, "unauthenticated", "Sesión no válida. Inicia sesión de nuevo.");
        r.user = data.user(username);
        String header = r.headers.get("x-profile-id");
        r.profileId = header != null && r.user.profiles.stream().anyMatch(p -> p.id == Integer.parseInt(header)) ? Integer.parseInt(header) : r.user.activeProfile;
        ProfileState st = state(r.profileId);

        Object out = account(r);
        if (out == null) out = catalogue(r, st);
        if (out == null) out = personal(r, st);
        if (out == null) out = live(r, st);
        if (out == null) out = learning(r);
        if (out == null) out = cards(r);
        if (out == null) throw new Http(404, "not_found", "Ruta no encontrada: " + r.method + " /" + r.path);
        return out;
    }

    private Object media(String name) throws Exception {
        if (name.endsWith(".wav")) return new Reply(200, "audio/wav", Media.wav());
        if (name.endsWith(".m3u8")) return new Reply(200, "application/vnd.apple.mpegurl", Media.m3u8(name.replace(".m3u8", ".ts")));
        if (name.endsWith(".ts")) return new Reply(200, "video/mp2t", Media.ts());
        if (name.endsWith(".vtt")) { // <kind>-<id>-<en|es>.vtt
            String[] p = name.replace(".vtt", "").split("-");
            List<List<String>> cues = p[0].equals("youtube") ? found(video(Integer.parseInt(p[1]))).cues : data.lessonCues;
            return new Reply(200, "text/vtt; charset=utf-8", Media.vtt(cues, p[2].equals("en") ? 0 : 1).getBytes(StandardCharsets.UTF_8));
        }
        throw new Http(404, "not_found", "Archivo no encontrado");
    }

    private Object login(Req r) {
        String username = r.str("username"), password = r.str("password");
        if (username == null || password == null || username.isBlank() || password.isBlank())
            throw new Http(422, "invalid_data", "Ingresa tu usuario y contraseña");
        Data.User u = data.user(username.trim());
        if (u == null || !u.password.equals(password)) throw new Http(401, "invalid_credentials", "Usuario o contraseña incorrectos");
        if (!u.current) {
            Data.Reseller s = data.reseller(u);
            return error(403, "subscription_expired", "Tu suscripción ha vencido", m("expires_at", u.expiresAt,
                    "reseller_contact", m("name", s.name, "phone", s.phone, "email", s.email)));
        }
        return m("access_token", login(u.username), "token_type", "Bearer", "expires_in", 2592000, "user", me(u));
    }

    private Map<String, Object> me(Data.User u) {
        Data.Reseller s = data.reseller(u);
        String expires = u.current ? LocalDateTime.now().plusDays(30).truncatedTo(ChronoUnit.SECONDS).toString() : u.expiresAt;
        return m("id", u.id, "name", u.name, "email", u.email, "cedula", u.cedula, "contract_status", u.current ? "active" : "expired",
                "expires_at", expires, "profiles", u.profiles.stream().map(this::profileJson).collect(Collectors.toList()),
                "reseller_contact", m("name", s.name, "phone", s.phone, "email", s.email));
    }

    private Map<String, Object> profileJson(Data.Profile p) {
        return m("id", p.id, "name", p.name, "avatar", p.avatar, "emoji", p.emoji, "has_pin", p.pin != null, "is_kids", p.kids);
    }

    private Object account(Req r) {
        if (r.is("GET", "api/me")) return me(r.user);
        if (r.is("GET", "api/reseller-contact")) { Data.Reseller s = data.reseller(r.user); return m("name", s.name, "phone", s.phone, "email", s.email); }
        if (r.is("GET", "api/profiles")) return r.user.profiles.stream().map(this::profileJson).collect(Collectors.toList());
        if (r.is("POST", "api/profiles")) {
            String name = r.str("name");
            if (name == null || name.isBlank()) throw new Http(422, "invalid_data", "El nombre es obligatorio");
            Data.Profile p = new Data.Profile();
            p.id = data.users.stream().flatMap(u -> u.profiles.stream()).mapToInt(x -> x.id).max().orElse(0) + 1;
            p.name = name.trim();
            p.kids = List.of("kids", "ninos", "niños", "infantil").contains(String.valueOf(r.str("type")).toLowerCase(Locale.ROOT));
            p.avatar = r.str("avatar");
            r.user.profiles.add(p);
            return profileJson(p);
        }
        if (r.is("PUT", "api/profiles/*")) {
            Data.Profile p = ownProfile(r, r.id(0));
            if (r.str("name") != null) p.name = r.str("name");
            if (r.str("avatar") != null) p.avatar = r.str("avatar");
            if (r.str("emoji") != null) p.emoji = r.str("emoji").isEmpty() ? null : r.str("emoji");
            if (r.str("is_kids") != null) p.kids = r.bool("is_kids");
            return profileJson(p);
        }
        if (r.is("PUT", "api/profiles/*/pin")) {
            Data.Profile p = ownProfile(r, r.id(0));
            String pin = r.str("pin");
            if (pin != null && !pin.matches("\\d{4}")) throw new Http(422, "invalid_pin", "El PIN debe tener 4 dígitos");
            p.pin = pin;
            return OK;
        }
        if (r.is("POST", "api/pin/verify")) {
            String pin = String.valueOf(r.str("pin"));
            Integer profileId = r.num("profile_id");
            Data.Profile p = profileId == null ? null : ownProfile(r, profileId);
            if (!pin.equals(p == null ? data.adultPin : p.pin)) throw new Http(403, "invalid_pin", "PIN incorrecto");
            if (p != null) r.user.activeProfile = p.id;
            return OK;
        }
        if (r.is("POST", "api/pin/verify-content")) return m("success", data.adultPin.equals(r.str("pin")));
        if (r.is("POST", "api/auth/password")) {
            if (!r.user.password.equals(r.str("current_password"))) throw new Http(422, "invalid_password", "La contraseña actual no es correcta");
            String next = r.str("new_password");
            if (next == null || next.length() < 6) throw new Http(422, "invalid_data", "La nueva contraseña debe tener al menos 6 caracteres");
            r.user.password = next;
            return OK;
        }
        return null;
    }

    // ── catalogue ──

    private List<Title> top(List<Title> l, int n) { return l.stream().sorted(Comparator.comparingDouble((Title t) -> -t.rating)).limit(n).collect(Collectors.toList()); }
    private List<Title> newest(List<Title> l, int n) { return l.stream().sorted(Comparator.comparing((Title t) -> t.created).reversed()).limit(n).collect(Collectors.toList()); }
    private List<Title> inCat(List<Title> l, int cat) { return l.stream().filter(t -> t.category == cat).collect(Collectors.toList()); }
    private List<Object> items(List<Title> l) { return l.stream().map(data::item).collect(Collectors.toList()); }
    private List<Object> ninos(List<Title> l) { return l.stream().map(data::ninos).collect(Collectors.toList()); }
    private List<Title> both(int movieCat, int seriesCat) { return Stream.concat(inCat(data.movies, movieCat).stream(), inCat(data.series, seriesCat).stream()).collect(Collectors.toList()); }
    private int sp(String k) { return data.special.get(k); }

    private Map<String, Object> row(String id, String name, String type, Integer cat, String provider, List<Title> l) {
        return m("id", id, "name", name, "type", type, "category_id", cat, "provider", provider, "items", items(l));
    }

    private Map<String, Object> browse(List<Title> all, List<Data.Category> cats, boolean series) {
        List<Object> rows = new ArrayList<>();
        rows.add(row("new", "Nuevos", "new", null, null, newest(all, 12)));
        if (series) {
            rows.add(row("popular", "Popular", "popular", null, null, all.stream().sorted(Comparator.comparingInt((Title t) -> -t.votes)).limit(12).collect(Collectors.toList())));
            rows.add(row("2026", "2026", "year", null, null, all.stream().filter(t -> t.year == 2026).collect(Collectors.toList())));
        } else rows.add(row("top_rated", "Mejor valoradas", "top_rated", null, null, top(all, 12)));
        for (Data.Category c : cats) rows.add(row("category-" + c.id, c.name, "category", c.id, null, inCat(all, c.id).stream().limit(12).collect(Collectors.toList())));
        for (Data.Provider p : data.providers)
            rows.add(row("provider-" + p.label, p.label, "provider", null, p.label, all.stream().filter(t -> p.label.equals(t.provider)).limit(12).collect(Collectors.toList())));
        return m("featured", items(top(all, 5)), "rows", rows);
    }

    private Map<String, Object> paged(List<Title> all, Req r, int perPageDefault) {
        return Data.page(data.filter(all, r.q), r.q.integer("per_page", perPageDefault), r.q.integer("page", 1), t -> data.item((Title) t));
    }

    private Object catalogue(Req r, ProfileState st) {
        if (r.is("GET", "api/movies/browse")) return browse(data.movies, data.movieCategories, false);
        if (r.is("GET", "api/series/browse") || r.is("GET", "api/series/home")) return browse(data.series, data.seriesCategories, true);
        if (r.is("GET", "api/browse/anime"))
            return m("sections", List.of(m("name", "Japoneses", "icon", "🎌", "items", ninos(both(sp("anime_movie"), sp("anime_series")))),
                            m("name", "Animación latina", "icon", "🌎", "items", ninos(both(sp("latina_movie"), sp("latina_series"))))),
                    // The fixed rows hold movies: the app opens every card of them as a movie (SeriesItemDispatcher kinds 0, 1).
                    "japoneses", ninos(inCat(data.movies, sp("anime_movie"))), "animacion_latina", ninos(inCat(data.movies, sp("latina_movie"))),
                    "japoneses_movie_category_id", sp("anime_movie"), "japoneses_series_category_id", sp("anime_series"),
                    "animacion_latina_movie_category_id", sp("latina_movie"), "animacion_latina_series_category_id", sp("latina_series"));
        if (r.is("GET", "api/browse/ninos"))
            return m("sections", List.of(m("name", "Infantiles", "icon", "paw", "items", ninos(both(sp("infantil_movie"), sp("infantil_series")))),
                            m("name", "Estudio Familiar", "icon", "sparkles", "items", ninos(inCat(data.movies, sp("family_movie"))))),
                    // Icons are the keys HomeAdapter2 knows; the fixed rows hold movies (SeriesItemMapper kinds 0, 1).
                    "infantiles", ninos(inCat(data.movies, sp("infantil_movie"))), "disney", ninos(inCat(data.movies, sp("family_movie"))),
                    "infantil_movie_category_id", sp("infantil_movie"), "infantil_series_category_id", sp("infantil_series"), "disney_movie_category_id", sp("family_movie"));
        if (r.is("GET", "api/browse/novelas"))
            return m("rows", data.seriesCategories.stream().filter(c -> c.novela).map(c -> m("name", c.name, "category_id", c.id, "items", items(inCat(data.series, c.id)))).collect(Collectors.toList()));
        if (r.is("GET", "api/browse/especial"))
            return m("providers", data.providers.stream().map(p -> m("label", p.label, "count",
                            (int) Stream.concat(data.movies.stream(), data.series.stream()).filter(t -> p.label.equals(t.provider)).count(),
                            "color", p.color, "backdrop_url", Data.MEDIA + "/t/p/w780/provider-" + p.label.replace(' ', '_') + "-fondo.png")).collect(Collectors.toList()),
                    "documentales", items(both(sp("doc_movie"), sp("doc_series"))), "collections", collections(100),
                    "doc_movie_category_id", sp("doc_movie"), "doc_series_category_id", sp("doc_series"));
        if (r.is("GET", "api/movies/categories")) return data.movieCategories.stream().map(c -> data.cat(c, false)).collect(Collectors.toList());
        if (r.is("GET", "api/series/categories")) return data.seriesCategories.stream().map(c -> data.cat(c, true)).collect(Collectors.toList());
        if (r.is("GET", "api/movies")) return paged(data.movies, r, 20);
        if (r.is("GET", "api/series")) return paged(data.series, r, 20);
        if (r.is("GET", "api/sections/*")) {
            String slug = r.args.get(0);
            List<Title> l = slug.equals("anime") ? both(sp("anime_movie"), sp("anime_series")) : slug.equals("ninos") ? both(sp("infantil_movie"), sp("infantil_series"))
                    : Stream.concat(data.movies.stream(), data.series.stream()).filter(t -> slug.equals(data.category(t.category).slug)).collect(Collectors.toList());
            if (l.isEmpty()) throw new Http(404, "not_found", "Sección no encontrada");
            return paged(l, r, 60);
        }
        if (r.is("GET", "api/content")) {
            String section = r.q.get("section");
            Integer genre = r.q.integer("genre_id");
            List<Title> l = Stream.concat("series".equals(section) ? Stream.empty() : data.movies.stream(), "peliculas".equals(section) ? Stream.empty() : data.series.stream())
                    .filter(t -> genre == null || data.genreId(t.genre) == genre).sorted(Comparator.comparing((Title t) -> t.created).reversed()).collect(Collectors.toList());
            Map<String, Object> p = Data.page(l, 30, r.q.integer("page", 1), t -> data.item((Title) t));
            return m("meta", m("page", p.get("current_page"), "last_page", p.get("last_page"), "total", p.get("total")), "items", p.get("data"));
        }
        if (r.is("GET", "api/collections")) return collections(r.q.integer("per_page", 20));
        if (r.is("GET", "api/recommendations")) {
            String type = r.q.get("type");
            List<Title> l = Stream.concat("series".equals(type) ? Stream.empty() : data.movies.stream(), "movie".equals(type) ? Stream.empty() : data.series.stream())
                    .filter(t -> !st.favorites.contains(t.type + ":" + t.id) && !st.progress.containsKey(t.type + ":" + t.id)).collect(Collectors.toList());
            return ninos(top(l, 12));
        }
        if (r.is("GET", "api/search")) {
            String q = Data.fold(r.q.get("q")), ctx = r.q.get("context");
            if (q.isBlank()) throw new Http(422, "invalid_data", "Escribe qué quieres buscar");
            return m("movies", "series".equals(ctx) ? List.of() : items(data.movies.stream().filter(t -> Data.fold(t.name).contains(q)).limit(30).collect(Collectors.toList())),
                    "series", "cinema".equals(ctx) ? List.of() : items(data.series.stream().filter(t -> Data.fold(t.name).contains(q)).limit(30).collect(Collectors.toList())),
                    "channels", data.channels.stream().filter(c -> !c.category.adult && Data.fold(c.name).contains(q)).map(data::channelJson).collect(Collectors.toList()));
        }
        if (r.is("GET", "api/movies/*")) {
            Title t = found(data.title("movie", r.id(0)));
            return m("id", t.id, "name", t.name, "poster_url", Data.poster("movie", t.id), "backdrop_url", Data.backdrop("movie", t.id), "rating", t.rating,
                    "year", t.year, "duration", 80 + t.id % 50, "genre", t.genre, "plot", t.plot, "provider", t.provider, "category_id", t.category);
        }
        if (r.is("GET", "api/movies/*/extras")) {
            Title t = found(data.title("movie", r.id(0)));
            List<Object> cast = new ArrayList<>();
            for (int i = 1; i <= 3; i++) cast.add(m("name", data.people.get((t.id + i) % data.people.size()), "character", "Personaje " + i,
                    "profile_url", Data.MEDIA + "/img/person-" + (t.id + i) % data.people.size() + ".png"));
            return m("director", data.people.get(t.id % data.people.size()), "cast", cast,
                    "similar", items(inCat(data.movies, t.category).stream().filter(x -> x.id != t.id).limit(10).collect(Collectors.toList())));
        }
        if (r.is("GET", "api/series/*")) {
            Title t = found(data.title("series", r.id(0)));
            List<Object> seasons = new ArrayList<>();
            for (int s = 1; s <= t.seasons.size(); s++) seasons.add(m("season_number", s, "episodes_count", t.seasons.get(s - 1)));
            return m("series", data.item(t), "seasons", seasons, "episodes", episodes(t, null));
        }
        if (r.is("GET", "api/series/*/episodes")) return episodes(found(data.title("series", r.id(0))), r.q.integer("season"));
        return null;
    }

    private List<Object> collections(int limit) {
        return data.collections.stream().limit(limit).map(c -> m("id", c.id, "name", c.name,
                "backdrop_url", Data.backdrop("movie", c.movies.get(0)), "movies_count", c.movies.size())).collect(Collectors.toList());
    }

    /** Episode id = 100000 + series*1000 + season*100 + episode. */
    static int episodeId(int series, int season, int episode) { return 100000 + series * 1000 + season * 100 + episode; }

    private List<Object> episodes(Title t, Integer onlySeason) {
        List<Object> out = new ArrayList<>();
        for (int s = 1; s <= t.seasons.size(); s++)
            for (int e = 1; e <= t.seasons.get(s - 1); e++)
                if (onlySeason == null || onlySeason == s)
                    out.add(m("id", episodeId(t.id, s, e), "series_id", t.id, "season_number", s, "episode_number", e, "title", "Episodio " + e,
                            "plot", t.plot, "duration", 2400 + 60 * e, "poster_url", Data.MEDIA + "/t/p/w500/episode-" + episodeId(t.id, s, e) + ".png"));
        return out;
    }

    // ── favourites, progress, streams ──

    private Map<String, Object> progressJson(String type, int id, int position, boolean completed, Integer season, Integer episode) {
        return m("type", type, "id", id, "position", position, "completed", completed, "season_number", season, "episode_number", episode,
                "updated_at", System.currentTimeMillis());
    }

    private void saveProgress(ProfileState st, Map<String, Object> p) {
        String key = p.get("type") + ":" + p.get("id");
        st.progress.remove(key);
        st.progress.put(key, p); // last saved last
    }

    private Map<String, Object> stream(String url, int id, String type) {
        return m("success", true, "stream_url", b64(url), "stream_id", id, "stream_type", type, "use_vlc", vlcStreams.contains(type + ":" + id));
    }

    private Object personal(Req r, ProfileState st) {
        if (r.is("GET", "api/favorites/check")) return m("is_favorite", st.favorites.contains(r.q.get("content_type") + ":" + r.q.get("content_id")));
        if (r.is("POST", "api/favorites/toggle")) {
            String type = r.str("content_type");
            int id = r.num("content_id");
            if (!"channel".equals(type)) found(data.title(type, id)); else found(data.channel(id));
            String key = type + ":" + id;
            boolean now = !st.favorites.remove(key);
            if (now) st.favorites.add(key);
            return m("is_favorite", now);
        }
        if (r.is("GET", "api/favorites"))
            return m("movies", items(favs(st, "movie")), "series", items(favs(st, "series")));
        if (r.is("GET", "api/favorites/channel-ids")) return ids(st, "channel");
        if (r.is("GET", "api/favorites/ids")) return Stream.concat(ids(st, "movie").stream(), ids(st, "series").stream()).collect(Collectors.toList());
        if (r.is("GET", "api/progress/*/*")) {
            Map<String, Object> p = st.progress.get(r.args.get(0) + ":" + r.id(1));
            return p != null ? p : progressJson(r.args.get(0), r.id(1), 0, false, null, null);
        }
        if (r.is("POST", "api/progress")) {
            saveProgress(st, progressJson(r.str("type"), r.num("id"), r.num("position"), r.bool("completed"), r.num("season_number"), r.num("episode_number")));
            return OK;
        }
        if (r.is("POST", "api/user/history")) {
            saveProgress(st, progressJson(r.str("watchable_type"), r.num("watchable_id"), r.num("progress_seconds"), r.bool("completed"),
                    r.num("episode_season"), r.num("episode_number")));
            return OK;
        }
        if (r.is("GET", "api/continue-watching")) {
            List<Object> out = new ArrayList<>();
            List<Map<String, Object>> l = new ArrayList<>(st.progress.values());
            Collections.reverse(l);
            for (Map<String, Object> p : l) {
                if (Boolean.TRUE.equals(p.get("completed")) || (int) p.get("position") <= 0) continue;
                String type = (String) p.get("type");
                int id = (int) p.get("id");
                Title t = data.title(type, id);
                Data.Video v = "youtube".equals(type) ? video(id) : null;
                if (t == null && v == null) continue;
                out.add(m("id", id, "type", type, "name", t != null ? t.name : v.titleEs, "poster_url", t != null ? Data.poster(type, id) : thumb(v),
                        "backdrop_url", t != null ? Data.backdrop(type, id) : thumb(v), "position", p.get("position"),
                        "season_number", p.get("season_number"), "episode_number", p.get("episode_number")));
            }
            return out;
        }
        if (r.is("GET", "api/movies/*/stream")) { found(data.title("movie", r.id(0))); return stream(Data.MEDIA + "/media/movie-" + r.id(0) + ".wav", r.id(0), "movie"); }
        if (r.is("GET", "api/series/*/seasons/*/episodes/*/stream")) {
            Title t = found(data.title("series", r.id(0)));
            int s = r.id(1), e = r.id(2);
            if (s < 1 || s > t.seasons.size() || e < 1 || e > t.seasons.get(s - 1)) throw new Http(404, "not_found", "Episodio no encontrado");
            return stream(Data.MEDIA + "/media/series-" + t.id + "-s" + s + "e" + e + ".wav", episodeId(t.id, s, e), "series");
        }
        if (r.is("POST", "api/stream/heartbeat")) { activeStreams.add(r.str("stream_type") + ":" + r.str("stream_id")); return OK; }
        if (r.is("POST", "api/stream/release")) { activeStreams.remove(r.str("stream_type") + ":" + r.str("stream_id")); return OK; }
        return null;
    }

    private List<Integer> ids(ProfileState st, String type) {
        return st.favorites.stream().filter(k -> k.startsWith(type + ":")).map(k -> Integer.valueOf(k.substring(type.length() + 1))).collect(Collectors.toList());
    }

    private List<Title> favs(ProfileState st, String type) { return ids(st, type).stream().map(id -> data.title(type, id)).collect(Collectors.toList()); }

    // ── live TV, EPG, football ──

    private List<Object> channels(Stream<Data.Channel> l) { return l.map(data::channelJson).collect(Collectors.toList()); }

    private Object live(Req r, ProfileState st) {
        if (r.is("GET", "api/channels")) {
            boolean adult = r.q.integer("adult", 0) == 1;
            Integer cat = r.q.integer("last_channel_id"); // the app keeps the chosen category id under this name
            String strip = r.q.get("strip_mode");
            List<Integer> favIds = ids(st, "channel");
            List<Data.Channel> l = data.channels.stream().filter(c -> (adult || !c.category.adult) && (cat == null || c.category.id == cat))
                    .filter(c -> !"favorites".equals(strip) || favIds.contains(c.id)).filter(c -> !"recents".equals(strip) || st.recentChannels.contains(c.id))
                    .filter(c -> !"popular".equals(strip) || data.featuredChannels.contains(c.id)).collect(Collectors.toList());
            return Data.page(l, r.q.integer("per_page", 20), r.q.integer("page", 1), c -> data.channelJson((Data.Channel) c));
        }
        if (r.is("GET", "api/channels/live")) return channels(data.channels.stream().filter(c -> !c.category.adult));
        if (r.is("GET", "api/channels/featured")) return channels(data.featuredChannels.stream().map(data::channel));
        if (r.is("GET", "api/channels/recent")) return channels(st.recentChannels.stream().map(data::channel));
        if (r.is("POST", "api/channels/*/recent")) {
            found(data.channel(r.id(0)));
            st.recentChannels.remove((Integer) r.id(0));
            st.recentChannels.addFirst(r.id(0));
            while (st.recentChannels.size() > 20) st.recentChannels.removeLast();
            return OK;
        }
        if (r.is("GET", "api/channels/categories"))
            return data.channelCategories.stream().map(c -> m("id", c.id, "name", c.name, "channels_count", c.channels.size(), "is_adult", c.adult)).collect(Collectors.toList());
        if (r.is("GET", "api/channels/*/stream")) {
            Data.Channel c = found(data.channel(r.id(0)));
            return stream(Data.MEDIA + "/media/channel-" + c.id + ".wav", c.id, "live");
        }
        if (r.is("GET", "api/epg")) {
            long now = System.currentTimeMillis() / 1000;
            Map<String, Object> out = new LinkedHashMap<>();
            for (String id : String.valueOf(r.q.get("ids")).split(",")) {
                Data.Channel c = id.isBlank() ? null : data.channel(Integer.parseInt(id.trim()));
                if (c != null) out.put(String.valueOf(c.id), m("current", data.programme(c, now, 0), "next", data.programme(c, now, 1)));
            }
            return out;
        }
        if (r.is("GET", "api/football/leagues"))
            return data.football.leagues.stream().map(l -> m("id", l.id, "name", l.name, "logo_url", Data.MEDIA + "/img/league-" + l.id + ".png", "api_league_id", l.apiLeagueId)).collect(Collectors.toList());
        if (r.is("GET", "api/football/dates")) {
            Map<String, Integer> count = new TreeMap<>();
            for (Data.Fixture f : data.football.fixtures) count.merge(LocalDate.now().plusDays(f.day).toString(), 1, Integer::sum);
            return count.entrySet().stream().map(e -> m("date", e.getKey(), "count", e.getValue())).collect(Collectors.toList());
        }
        if (r.is("GET", "api/football/events")) {
            Integer league = r.q.integer("league_id");
            String date = r.q.get("date"), country = r.q.get("country");
            List<Object> groups = new ArrayList<>();
            for (Data.League l : data.football.leagues) {
                if (league != null && league != l.apiLeagueId || country != null && !country.equals(l.country)) continue;
                List<Object> fixtures = new ArrayList<>();
                Set<Integer> chans = new LinkedHashSet<>();
                for (int i = 0; i < data.football.fixtures.size(); i++) {
                    Data.Fixture f = data.football.fixtures.get(i);
                    String day = LocalDate.now().plusDays(f.day).toString();
                    if (f.league != l.id || (date != null && !date.equals(day))) continue;
                    fixtures.add(m("id", i + 1, "home_team", f.home, "away_team", f.away, "home_logo", Data.MEDIA + "/img/team-" + f.home.replace(' ', '_') + ".png",
                            "away_logo", Data.MEDIA + "/img/team-" + f.away.replace(' ', '_') + ".png", "home_goals", f.homeGoals, "away_goals", f.awayGoals,
                            "is_live", f.live, "elapsed", f.elapsed, "status", f.live ? "EN VIVO" : "Programado", "kick_off_date", day, "kick_off_time", f.time));
                    chans.addAll(f.channels);
                }
                if (!fixtures.isEmpty())
                    groups.add(m("league", m("id", l.id, "name", l.name, "logo", Data.MEDIA + "/img/league-" + l.id + ".png"), "fixtures", fixtures,
                            "channels", chans.stream().map(id -> m("id", id, "name", data.channel(id).name)).collect(Collectors.toList())));
            }
            return groups;
        }
        return null;
    }

    // ── learning ──

    private Data.Video video(int id) { return data.youtube.stream().filter(v -> v.id == id).findFirst().orElse(null); }
    private static String thumb(Data.Video v) { return Data.MEDIA + "/img/youtube-" + v.youtubeId + ".png"; }
    private static int duration(Data.Video v) { return v.cues.size() * 4; }

    private Map<String, Object> hubTitle(Title t) {
        return m("id", t.id, "name", t.name, "year", t.year, "poster_url", Data.poster(t.type, t.id), "backdrop_url", Data.backdrop(t.type, t.id));
    }

    /** Lesson id = 200000 + course*1000 + module*100 + lesson. */
    static int lessonId(int course, int module, int lesson) { return 200000 + course * 1000 + module * 100 + lesson; }

    private Object learning(Req r) {
        if (r.is("GET", "api/learning/hub")) {
            List<Object> out = new ArrayList<>();
            for (int id : data.learning.movies) {
                Title t = data.title("movie", id);
                out.add(m("type", "movie", "id", id, "movie_id", id, "language_pair", "en-es", "duration_seconds", (80.0 + id % 50) * 60, "movie", hubTitle(t)));
            }
            for (int id : data.learning.series) {
                Title t = data.title("series", id);
                List<Integer> seasons = new ArrayList<>();
                for (int s = 1; s <= t.seasons.size(); s++) seasons.add(s);
                out.add(m("type", "series", "id", id, "series_id", id, "language_pair", "en-es", "episode_count", t.seasons.stream().mapToInt(i -> i).sum(),
                        "seasons", seasons, "series", hubTitle(t)));
            }
            for (Data.Video v : data.youtube)
                out.add(m("type", "youtube", "id", v.id, "youtube_id", v.youtubeId, "language_pair", "en-es", "duration_seconds", (double) duration(v),
                        "youtube", m("id", v.id, "name", v.title, "name_es", v.titleEs, "poster_url", thumb(v), "backdrop_url", thumb(v), "channel", v.channel)));
            return out;
        }
        if (r.is("GET", "api/learning/courses"))
            return m("data", data.courses.stream().map(c -> m("id", c.id, "slug", c.slug, "title", c.title, "description", c.description,
                    "poster_url", Data.poster("course", c.id), "backdrop_url", Data.backdrop("course", c.id), "instructor_name", c.instructor, "rating", c.rating,
                    "year", c.year, "category", c.category, "category_slug", c.categorySlug)).collect(Collectors.toList()));
        if (r.is("GET", "api/learning/courses/*")) {
            Data.Course c = found(data.courses.stream().filter(x -> x.id == r.id(0)).findFirst().orElse(null));
            List<Object> seasons = new ArrayList<>();
            for (int s = 1; s <= c.modules.size(); s++) {
                Data.Module mod = c.modules.get(s - 1);
                List<Object> eps = new ArrayList<>();
                for (int e = 1; e <= mod.lessons.size(); e++)
                    eps.add(m("id", lessonId(c.id, s, e), "episode_number", e, "title", mod.lessons.get(e - 1), "description", "Lección " + e + " del módulo " + mod.title,
                            "duration_seconds", data.lessonCues.size() * 4, "thumbnail_url", Data.MEDIA + "/img/lesson-" + lessonId(c.id, s, e) + ".png"));
                seasons.add(m("id", c.id * 100 + s, "season_number", s, "title", mod.title, "description", "Módulo " + s, "episodes", eps));
            }
            return m("id", c.id, "slug", c.slug, "title", c.title, "description", c.description, "poster_url", Data.poster("course", c.id),
                    "backdrop_url", Data.backdrop("course", c.id), "instructor_name", c.instructor, "rating", c.rating, "year", c.year, "category", c.category, "seasons", seasons);
        }
        if (r.is("GET", "api/learning/episodes/*/stream")) {
            int id = r.id(0);
            boolean lesson = id >= 200000, ok;
            if (lesson) {
                Data.Course c = data.courses.stream().filter(x -> x.id == (id - 200000) / 1000).findFirst().orElse(null);
                int s = id % 1000 / 100, e = id % 100;
                ok = c != null && s >= 1 && s <= c.modules.size() && e >= 1 && e <= c.modules.get(s - 1).lessons.size();
            } else {
                Title t = data.title("series", (id - 100000) / 1000);
                int s = id % 1000 / 100, e = id % 100;
                ok = id > 100000 && t != null && s >= 1 && s <= t.seasons.size() && e >= 1 && e <= t.seasons.get(s - 1);
            }
            if (!ok) throw new Http(404, "not_found", "Lección no encontrada");
            return m("url", Data.MEDIA + "/media/lesson-" + id + ".m3u8", "thumbnail_url", Data.MEDIA + "/img/lesson-" + id + ".png", "duration_seconds", data.lessonCues.size() * 4,
                    "subtitles", List.of(m("language", "en", "label", "Inglés", "url", Data.MEDIA + "/media/lesson-" + id + "-en.vtt"),
                            m("language", "es", "label", "Español", "url", Data.MEDIA + "/media/lesson-" + id + "-es.vtt")));
        }
        if (r.is("GET", "api/learning/series/*/episodes")) {
            Title t = found(data.title("series", r.id(0)));
            List<Object> out = new ArrayList<>();
            for (int s = 1; s <= t.seasons.size(); s++)
                for (int e = 1; e <= t.seasons.get(s - 1); e++)
                    out.add(m("episode_id", episodeId(t.id, s, e), "season", s, "episode", e, "title", "Episodio " + e, "duration", 40 + e, "duration_seconds", (40 + e) * 60));
            return out;
        }
        if (r.is("GET", "api/learning/youtube"))
            return data.youtube.stream().map(v -> m("id", v.id, "youtube_id", v.youtubeId, "title", v.title, "channel", v.channel, "duration_seconds", duration(v),
                    "thumbnail_url", thumb(v), "channel_image_url", Data.MEDIA + "/img/ytchannel-" + v.channel.replace(' ', '_') + ".png",
                    "published_at", v.publishedAt, "caption_source", "manual")).collect(Collectors.toList());
        if (r.is("GET", "api/learning/youtube/*")) {
            Data.Video v = found(video(r.id(0)));
            List<Object> en = new ArrayList<>(), es = new ArrayList<>();
            for (int i = 0; i < v.cues.size(); i++) {
                en.add(m("start", i * 4.0, "end", i * 4.0 + 4, "text", v.cues.get(i).get(0)));
                es.add(m("start", i * 4.0, "end", i * 4.0 + 4, "text", v.cues.get(i).get(1)));
            }
            return m("id", v.id, "youtube_id", v.youtubeId, "title", v.title, "channel", v.channel, "duration_seconds", duration(v), "language_pair", "en-es",
                    "caption_source", "manual", "subtitle_offset_ms", subtitleOffsets.getOrDefault(v.id, 0), "tracks", m("en", en, "es", es));
        }
        if (r.is("PUT", "api/learning/youtube/*/subtitle-offset")) { found(video(r.id(0))); subtitleOffsets.put(r.id(0), r.num("subtitle_offset_ms")); return OK; }
        if (r.is("GET", "api/learning/videos/*")) {
            Data.Video v = found(video(r.id(0)));
            return m("video", m("title", v.title, "youtube_id", v.youtubeId, "subtitles_en_vtt", Media.vtt(v.cues, 0), "subtitles_es_vtt", Media.vtt(v.cues, 1)));
        }
        if (r.is("GET", "api/learning/word")) {
            String w = Data.fold(r.q.get("word")).replaceAll("[^a-z'-]", "");
            Data.Word d = found(data.words.get(w));
            return m("word", w, "type", d.type, "base_form", d.baseForm, "base_meaning", d.baseMeaning, "context_translation", d.baseMeaning, "explanation", d.explanation);
        }
        if (r.is("POST", "api/learning/explain")) {
            String sentence = String.valueOf(r.str("sentence")).trim();
            List<String> cue = Stream.concat(data.youtube.stream().flatMap(v -> v.cues.stream()), data.lessonCues.stream())
                    .filter(c -> c.get(0).equalsIgnoreCase(sentence)).findFirst().orElse(null);
            List<String> known = Arrays.stream(Data.fold(sentence).split("[^a-z'-]+")).filter(data.words::containsKey)
                    .map(w -> w + " = " + data.words.get(w).baseMeaning).collect(Collectors.toList());
            int count = lookups.merge(sentence.toLowerCase(Locale.ROOT), 1, Integer::sum);
            return m("en_sentence", sentence, "es_sentence", cue != null ? cue.get(1) : "", "explanation",
                    (cue != null ? "Traducción: «" + cue.get(1) + "». " : "") + (known.isEmpty() ? "No hay palabras del vocabulario en esta frase." : "Vocabulario: " + String.join(", ", known) + "."),
                    "lookup_count", count);
        }
        return null;
    }

    // ── card game ──

    private Object cards(Req r) {
        String name = ownProfile(r, r.profileId).name;
        if (r.is("POST", "api/cuarenta/games")) {
            Integer asked = r.q.integer("profile_id");
            int pid = asked != null && r.user.profiles.stream().anyMatch(p -> p.id == asked) ? asked : r.profileId;
            return m("code", cuarenta.create(pid, ownProfile(r, pid).name, false).code);
        }
        if (r.is("POST", "api/cuarenta/bot")) {
            Cuarenta.Game g = cuarenta.create(r.profileId, name, true);
            if (r.str("format") != null) g.format = r.str("format");
            if (r.str("difficulty") != null) g.difficulty = r.str("difficulty");
            return m("code", g.code);
        }
        if (r.is("POST", "api/cuarenta/join")) {
            Integer asked = r.num("profile_id");
            int pid = asked != null && r.user.profiles.stream().anyMatch(p -> p.id == asked) ? asked : r.profileId;
            return m("code", cuarenta.join(String.valueOf(r.str("code")).trim().toUpperCase(Locale.ROOT), pid, ownProfile(r, pid).name).code);
        }
        if (r.is("GET", "api/cuarenta/games"))
            return cuarenta.games.values().stream().filter(g -> g.player(r.profileId) != null && !"finished".equals(g.status))
                    .map(g -> m("code", g.code, "match_id", g.matchId, "status", g.status, "players", g.players.stream().map(p -> p.name).collect(Collectors.toList())))
                    .collect(Collectors.toList());
        if (r.is("GET", "api/cuarenta/games/*")) return cuarenta.status(cuarenta.game(r.args.get(0)), r.profileId);
        if (r.is("POST", "api/cuarenta/games/*/play")) {
            List<String> caps = new ArrayList<>();
            if (r.body != null && r.body.has("captures") && r.body.get("captures").isJsonArray()) r.body.getAsJsonArray("captures").forEach(e -> caps.add(e.getAsString()));
            cuarenta.play(r.args.get(0), r.profileId, r.str("card"), caps);
            return OK;
        }
        if (r.is("POST", "api/cuarenta/games/*/ronda")) { cuarenta.ronda(r.args.get(0), r.profileId, r.num("value")); return OK; }
        if (r.is("POST", "api/cuarenta/games/*/options")) return m("options", cuarenta.options(r.args.get(0), String.valueOf(r.str("collection_id"))));
        if (r.is("POST", "api/cuarenta/matches/*/forfeit")) {
            Cuarenta.Game g = cuarenta.match(r.id(0));
            Cuarenta.Player p = g.player(r.profileId);
            if (p == null) throw new Http(403, "not_in_game", "No juegas en esta partida");
            g.moves.add(m("id", g.moves.size() + 1, "move_type", "forfeit", "points_earned", 0, "was_caida", false, "was_limpia", false,
                    "player_num", p.num, "reason", r.str("reason")));
            cuarenta.finish(g, p.num);
            return OK;
        }
        if (r.is("POST", "api/cuarenta/matches/*/progress")) { cuarenta.match(r.id(0)).savedAt = r.num("saved_at"); return OK; }
        return null;
    }

}
