// Stands in for the backend's card-game service (api/cuarenta/...): games with a code, players, hands, the table,
// whose turn it is and the moves made. Plain bookkeeping, not a rules engine: a play is recorded and the turn
// passes; the bot answers at once with a card it holds.
package standin;

import static standin.Data.m;

import java.util.*;

public final class Cuarenta {
    static final String RANKS = "A234567JQK";
    static final String SUITS = "OCEB";

    public static final class Player {
        public int num, profileId, score; public String name; public boolean bot;
        public final List<String> hand = new ArrayList<>(), captured = new ArrayList<>();
    }
    public static final class Game {
        public String code, status = "waiting", format = "best_of_3", difficulty = "normal"; public int matchId, turn = 1, savedAt;
        public Integer winner; public final List<Player> players = new ArrayList<>();
        public final List<String> deck = new ArrayList<>(), table = new ArrayList<>();
        public final List<Map<String, Object>> moves = new ArrayList<>();
        public Player player(int profileId) { return players.stream().filter(p -> !p.bot && p.profileId == profileId).findFirst().orElse(null); }
    }

    public final Map<String, Game> games = new LinkedHashMap<>();

    synchronized Game create(int profileId, String name, boolean bot) {
        Game g = new Game();
        g.matchId = games.size() + 1;
        g.code = "CU" + (1000 + g.matchId);
        for (char r : RANKS.toCharArray()) for (char s : SUITS.toCharArray()) g.deck.add("" + r + s);
        Collections.shuffle(g.deck, new Random(g.matchId));
        seat(g, profileId, name, false);
        if (bot) { seat(g, 0, "Bot", true); start(g); }
        games.put(g.code, g);
        return g;
    }

    private static void seat(Game g, int profileId, String name, boolean bot) {
        Player p = new Player();
        p.num = g.players.size() + 1; p.profileId = profileId; p.name = name; p.bot = bot;
        g.players.add(p);
    }

    private static void start(Game g) { g.status = "playing"; deal(g); }

    private static void deal(Game g) {
        for (Player p : g.players) for (int i = 0; i < 5 && !g.deck.isEmpty(); i++) p.hand.add(g.deck.remove(0));
    }

    synchronized Game join(String code, int profileId, String name) {
        Game g = games.get(code);
        if (g == null) throw new StandInServer.Http(404, "game_not_found", "Partida no encontrada");
        if (g.player(profileId) == null) {
            if (g.players.size() >= 2) throw new StandInServer.Http(409, "game_full", "La partida ya está completa");
            seat(g, profileId, name, false);
            start(g);
        }
        return g;
    }

    synchronized Game game(String code) {
        Game g = games.get(code);
        if (g == null) throw new StandInServer.Http(404, "game_not_found", "Partida no encontrada");
        return g;
    }

    synchronized Game match(int matchId) {
        return games.values().stream().filter(g -> g.matchId == matchId).findFirst()
                .orElseThrow(() -> new StandInServer.Http(404, "match_not_found", "Partida no encontrada"));
    }

    /** A card played by the profile's player: captures taken from the table, or the card left on it. */
    synchronized void play(String code, int profileId, String card, List<String> captures) {
        Game g = game(code);
        Player p = g.player(profileId);
        if (p == null) throw new StandInServer.Http(403, "not_in_game", "No juegas en esta partida");
        if (!"playing".equals(g.status)) throw new StandInServer.Http(409, "game_not_playing", "La partida no está en juego");
        if (g.turn != p.num) throw new StandInServer.Http(409, "not_your_turn", "No es tu turno");
        if (!p.hand.contains(card)) throw new StandInServer.Http(422, "invalid_card", "No tienes esa carta");
        List<String> caps = captures == null ? List.of() : captures;
        if (!g.table.containsAll(caps)) throw new StandInServer.Http(422, "invalid_capture", "Esas cartas no están en la mesa");
        move(g, p, card, caps);
        Player next = g.players.get(p.num % g.players.size());
        if (next.bot && "playing".equals(g.status)) {
            String c = next.hand.get(0);
            List<String> take = List.of();
            for (String h : next.hand)
                for (String t : g.table) if (h.charAt(0) == t.charAt(0)) { c = h; take = List.of(t); }
            move(g, next, c, take);
        }
    }

    private static void move(Game g, Player p, String card, List<String> caps) {
        Map<String, Object> last = g.moves.isEmpty() ? null : g.moves.get(g.moves.size() - 1);
        p.hand.remove(card);
        boolean caida = !caps.isEmpty() && last != null && last.get("card_played") != null && ((String) last.get("card_played")).charAt(0) == card.charAt(0);
        if (caps.isEmpty()) g.table.add(card); else { g.table.removeAll(caps); p.captured.add(card); p.captured.addAll(caps); }
        boolean limpia = !caps.isEmpty() && g.table.isEmpty();
        int points = (caida ? 2 : 0) + (limpia ? 2 : 0);
        p.score += points;
        g.moves.add(m("id", g.moves.size() + 1, "move_type", caps.isEmpty() ? "drop" : "capture", "card_played", card, "cards_collected", caps,
                "points_earned", points, "was_caida", caida, "was_limpia", limpia, "player_num", p.num));
        g.turn = p.num % g.players.size() + 1;
        if (g.players.stream().allMatch(x -> x.hand.isEmpty())) {
            if (g.deck.isEmpty()) finish(g, null); else deal(g);
        }
    }

    synchronized void ronda(String code, int profileId, int value) {
        Game g = game(code);
        Player p = g.player(profileId);
        if (p == null) throw new StandInServer.Http(403, "not_in_game", "No juegas en esta partida");
        p.score += 4;
        g.moves.add(m("id", g.moves.size() + 1, "move_type", "ronda", "card_played", null, "cards_collected", List.of(), "points_earned", 4,
                "was_caida", false, "was_limpia", false, "player_num", p.num, "value", value));
    }

    /** The table cards a card (or rank) given as collection_id could take: same rank, then the ranks that follow. */
    synchronized List<Object> options(String code, String collectionId) {
        Game g = game(code);
        char rank = collectionId.isEmpty() ? ' ' : collectionId.charAt(0);
        List<String> same = new ArrayList<>(), next = new ArrayList<>();
        for (String t : g.table) if (t.charAt(0) == rank) same.add(t);
        for (int r = RANKS.indexOf(rank) + 1; r > 0 && r < RANKS.length(); r++) {
            int rr = r;
            Optional<String> t = g.table.stream().filter(c -> c.charAt(0) == RANKS.charAt(rr)).findFirst();
            if (t.isEmpty()) break;
            next.add(t.get());
        }
        return same.isEmpty() ? List.of() : List.of(m("cards", same, "consecutive_available", next));
    }

    static void finish(Game g, Integer loserNum) {
        g.status = "finished";
        g.winner = loserNum != null ? Integer.valueOf(loserNum % g.players.size() + 1)
                : g.players.stream().max(Comparator.comparingInt(p -> p.score)).map(p -> p.num).orElse(null);
    }

    /** GameStatusResponse for the profile (my_player_num 0 when it does not play). */
    synchronized Map<String, Object> status(Game g, int profileId) {
        Player me = g.player(profileId);
        List<Object> players = new ArrayList<>();
        for (Player p : g.players)
            players.add(m("player_num", p.num, "name", p.name, "is_bot", p.bot, "score", p.score, "cards_in_hand", p.hand.size(), "captured_count", p.captured.size()));
        return m("code", g.code, "match_id", g.matchId, "status", g.status, "format", g.format, "difficulty", g.difficulty,
                "my_player_num", me == null ? 0 : me.num, "my_hand", me == null ? List.of() : new ArrayList<>(me.hand), "turn", g.turn,
                "players", players, "table_cards", new ArrayList<>(g.table), "deck_count", g.deck.size(),
                "last_move", g.moves.isEmpty() ? null : g.moves.get(g.moves.size() - 1), "moves_count", g.moves.size(), "winner", g.winner);
    }
}
