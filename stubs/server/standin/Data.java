// Stands in for the backend's database: reads stubs/server/data.json (class path standin/data.json) and answers
// the catalogue's queries (paging, filters, sorting, search) in the JSON shapes of com.pellanor.app.models.
package standin;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.Normalizer;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Data {
    public static final String MEDIA = "https://media.example";

    public static class Version { public int versionCode; public String versionName, apkUrl; public boolean forceUpdate; }
    public static class Reseller { public int id; public String name, phone, email; }
    public static class Profile { public int id; public String name, avatar, emoji, pin; public boolean kids; }
    public static class User {
        public int id, reseller; public String username, password, name, email, cedula, expiresAt; public List<Profile> profiles;
        public transient boolean current; public transient int activeProfile;
    }
    public static class Category { public int id; public String name, slug; public boolean novela, adult; public List<String> channels, programmes; }
    public static class Provider { public String label, color; }
    /** A movie or a series ("type"); series have seasons (episode counts). */
    public static class Title {
        public int id, year, category, votes; public double rating; public String type, name, genre, country, provider, plot, created;
        public List<Integer> seasons;
    }
    public static class Collection { public int id; public String name; public List<Integer> movies; }
    public static class Channel { public int id; public String name; public Category category; }
    public static class League { public int id, apiLeagueId; public String name, country; }
    public static class Fixture { public int league, day; public String home, away, time; public boolean live; public Integer elapsed, homeGoals, awayGoals; public List<Integer> channels; }
    public static class Football { public List<League> leagues; public List<Fixture> fixtures; }
    public static class Learning { public List<Integer> movies, series; }
    public static class Video { public int id; public String youtubeId, title, titleEs, channel, publishedAt; public List<List<String>> cues; }
    public static class Module { public String title; public List<String> lessons; }
    public static class Course { public int id; public double rating; public int year; public String slug, title, description, instructor, category, categorySlug; public List<Module> modules; }
    public static class Word { public String type, baseForm, baseMeaning, explanation; }

    public Version appVersion; public String adultPin;
    public List<Reseller> resellers; public List<User> users; public List<String> genres, people; public List<Provider> providers;
    public List<Category> movieCategories, seriesCategories, channelCategories; public Map<String, Integer> special;
    public int movieCopies, seriesCopies; public List<Title> movies, series; public List<Collection> collections;
    public List<Integer> featuredChannels; public Football football; public Learning learning; public List<Video> youtube;
    public List<List<String>> lessonCues; public List<Course> courses; public Map<String, Word> words;
    public transient List<Channel> channels = new ArrayList<>();

    static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /** Loads data.json and expands it: numbered copies of movies and series, channels with ids. */
    public static Data load() {
        Data d = GSON.fromJson(new InputStreamReader(Data.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8), Data.class);
        d.movies = d.copies(d.movies, d.movieCopies, "movie", new String[]{"", " 2", " 3", " 4"});
        d.series = d.copies(d.series, d.seriesCopies, "series", new String[]{"", " II", " III"});
        for (Category c : d.channelCategories)
            for (String n : c.channels) { Channel ch = new Channel(); ch.id = d.channels.size() + 1; ch.name = n; ch.category = c; d.channels.add(ch); }
        for (User u : d.users) u.activeProfile = u.profiles.get(0).id;
        return d;
    }

    /** Copy k of base i gets id k*n+i+1, a suffixed name, a later year and a lower rating. */
    private List<Title> copies(List<Title> base, int times, String type, String[] suffix) {
        List<Title> out = new ArrayList<>();
        for (int k = 0; k < times; k++)
            for (int i = 0; i < base.size(); i++) {
                Title b = base.get(i), t = new Title();
                t.id = k * base.size() + i + 1; t.type = type; t.name = b.name + suffix[k]; t.year = Math.min(2026, b.year + 2 * k);
                t.rating = Math.round((b.rating - 0.4 * k) * 10) / 10.0; t.category = b.category; t.genre = b.genre; t.country = b.country;
                t.provider = b.provider; t.plot = b.plot; t.seasons = b.seasons; t.votes = (t.id * 37) % 400 + (t.id % 9 == 0 ? 0 : 5);
                t.created = String.format("%d-%02d-%02dT10:00:00", t.year, t.id % 12 + 1, t.id % 27 + 1);
                out.add(t);
            }
        return out;
    }

    // ── look-ups ──
    public User user(String username) { return users.stream().filter(u -> u.username.equalsIgnoreCase(username)).findFirst().orElse(null); }
    public Reseller reseller(User u) { return resellers.stream().filter(r -> r.id == u.reseller).findFirst().orElse(resellers.get(0)); }
    public Title title(String type, int id) {
        List<Title> l = "series".equals(type) ? series : "movie".equals(type) ? movies : null;
        return l == null || id < 1 || id > l.size() ? null : l.get(id - 1);
    }
    public Channel channel(int id) { return id < 1 || id > channels.size() ? null : channels.get(id - 1); }
    public Category category(int id) {
        return java.util.stream.Stream.of(movieCategories, seriesCategories).flatMap(List::stream).filter(c -> c.id == id).findFirst().orElse(null);
    }
    public int genreId(String genre) { return genres.indexOf(genre) + 1; }

    // ── JSON shapes ──
    public static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }
    public static String poster(String type, int id) { return MEDIA + "/t/p/w500/" + type + "-" + id + ".png"; }
    public static String backdrop(String type, int id) { return MEDIA + "/t/p/w780/" + type + "-" + id + "-fondo.png"; }

    public Map<String, Object> cat(Category c, boolean series) {
        return m("id", c.id, "name", c.name, "slug", c.slug, "movies_count", (int) (series ? this.series : movies).stream().filter(t -> t.category == c.id).count());
    }
    /** SeriesItem. */
    public Map<String, Object> item(Title t) {
        Category c = category(t.category);
        return m("id", t.id, "name", t.name, "poster_url", poster(t.type, t.id), "backdrop_url", backdrop(t.type, t.id), "rating", t.rating,
                "genre", t.genre, "year", t.year, "plot", t.plot, "category_id", t.category, "category", cat(c, "series".equals(t.type)), "type", t.type,
                "logo_url", MEDIA + "/img/logo-" + t.type + "-" + t.id + ".png", "provider", t.provider, "country", t.country, "created_at", t.created);
    }
    /** NinosItem. */
    public Map<String, Object> ninos(Title t) {
        return m("id", t.id, "name", t.name, "poster_url", poster(t.type, t.id), "backdrop_url", backdrop(t.type, t.id), "year", t.year,
                "rating", t.rating, "plot", t.plot, "content_type", t.type);
    }
    public Map<String, Object> channelJson(Channel ch) {
        Category c = ch.category;
        return m("id", ch.id, "name", ch.name, "logo_url", MEDIA + "/img/channel-" + ch.id + ".png",
                "category", m("id", c.id, "name", c.name, "channels_count", c.channels.size(), "is_adult", c.adult));
    }
    /** EpgProgram now on a channel: hour-long slots cycling through its category's programmes. */
    public Map<String, Object> programme(Channel ch, long nowSec, int offset) {
        long start = nowSec - nowSec % 3600 + 3600L * offset;
        List<String> p = ch.category.programmes;
        return m("title", p.get((int) ((start / 3600 + ch.id) % p.size())), "start", start, "end", start + 3600);
    }

    // ── paged, filtered, sorted lists ──
    static String fold(String s) {
        return s == null ? "" : Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }
    /** letter..letterEnd on the first character of the name; "symbol" = names not starting with a letter. */
    static boolean letterOk(String name, String letter, String letterEnd) {
        if (letter == null && letterEnd == null) return true;
        char c = Character.toUpperCase(fold(name).isEmpty() ? ' ' : fold(name).charAt(0));
        if ("symbol".equals(letter)) return c < 'A' || c > 'Z';
        char from = letter == null ? 'A' : Character.toUpperCase(letter.charAt(0)), to = letterEnd == null ? from : Character.toUpperCase(letterEnd.charAt(0));
        return c >= from && c <= to;
    }

    /** Filters of api/movies and api/series, by query name. */
    public List<Title> filter(List<Title> all, Query q) {
        List<Predicate<Title>> ps = new ArrayList<>();
        Integer cat = q.integer("category_id"), year = q.integer("year"), month = q.integer("month"), minYear = q.integer("min_year"),
                maxYear = q.integer("max_year"), minVotes = q.integer("min_votes"), genreId = q.integer("genre_ids"), coll = q.integer("collection");
        Double minR = q.dbl("min_rating"), maxR = q.dbl("max_rating");
        String catName = q.get("category"), search = q.get("search"), provider = q.get("provider"), genres = q.get("genres"), country = q.get("country");
        if (cat != null) ps.add(t -> t.category == cat);
        if (catName != null) ps.add(t -> { Category c = category(t.category); return c.name.equalsIgnoreCase(catName) || catName.equalsIgnoreCase(c.slug); });
        if (search != null) ps.add(t -> fold(t.name).contains(fold(search)));
        if (provider != null) ps.add(t -> provider.equalsIgnoreCase(t.provider));
        if (year != null) ps.add(t -> t.year == year);
        if (month != null) ps.add(t -> Integer.parseInt(t.created.substring(5, 7)) == month);
        if (minYear != null) ps.add(t -> t.year >= minYear);
        if (maxYear != null) ps.add(t -> t.year <= maxYear);
        if (minVotes != null) ps.add(t -> t.votes >= minVotes);
        if (minR != null) ps.add(t -> t.rating >= minR);
        if (maxR != null) ps.add(t -> t.rating <= maxR);
        if (genreId != null) ps.add(t -> genreId(t.genre) == genreId);
        if (genres != null) ps.add(t -> Arrays.stream(genres.split(",")).anyMatch(g -> fold(g.trim()).equals(fold(t.genre))));
        if (country != null) ps.add(t -> country.equalsIgnoreCase(t.country));
        if (coll != null) ps.add(t -> collections.stream().anyMatch(c -> c.id == coll && c.movies.contains(t.id)));
        String letter = q.get("letter"), letterEnd = q.get("letter_end");
        ps.add(t -> letterOk(t.name, letter, letterEnd));
        List<Title> out = all.stream().filter(t -> ps.stream().allMatch(p -> p.test(t))).collect(Collectors.toList());
        String sort = q.get("sort") == null ? "created_at" : q.get("sort");
        Comparator<Title> cmp = switch (sort) {
            case "name", "title" -> Comparator.comparing(t -> fold(t.name));
            case "rating" -> Comparator.comparingDouble(t -> t.rating);
            case "year" -> Comparator.comparingInt(t -> t.year);
            case "tmdb_popularity", "popularity", "votes" -> Comparator.comparingDouble(t -> t.votes * t.rating);
            default -> Comparator.comparing((Title t) -> t.created).thenComparingInt(t -> t.id);
        };
        String order = q.get("order") == null ? (sort.equals("name") || sort.equals("title") ? "asc" : "desc") : q.get("order");
        out.sort("asc".equalsIgnoreCase(order) ? cmp : cmp.reversed());
        return out;
    }

    /** PaginatedResponse of a list already filtered. */
    public static Map<String, Object> page(List<?> items, int perPage, int page, java.util.function.Function<Object, Object> map) {
        int last = Math.max(1, (items.size() + perPage - 1) / perPage), from = Math.min(items.size(), (page - 1) * perPage);
        List<Object> data = items.subList(Math.max(0, from), Math.min(items.size(), Math.max(0, from) + perPage)).stream().map(map).collect(Collectors.toList());
        return m("data", data, "current_page", page, "last_page", last, "total", items.size(), "per_page", perPage);
    }

    /** Query string values by name (first non-empty value wins, as repeated names come from Retrofit's aliases). */
    public static final class Query {
        final Map<String, List<String>> values;
        Query(Map<String, List<String>> values) { this.values = values; }
        public String get(String k) { return values.getOrDefault(k, List.of()).stream().filter(v -> !v.isEmpty()).findFirst().orElse(null); }
        public Integer integer(String k) { String v = get(k); return v == null ? null : Integer.valueOf(v); }
        public Double dbl(String k) { String v = get(k); return v == null ? null : Double.valueOf(v); }
        public int integer(String k, int dflt) { Integer v = integer(k); return v == null ? dflt : v; }
    }
}
