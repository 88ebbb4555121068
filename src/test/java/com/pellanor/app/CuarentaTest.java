/*
 * Drives the card-game lobby and game screens against the test server, starting each test from a
 * reset server and a fresh sign-in. The helpers launch the screens, wait for posted work, and read
 * which game the lobby started. rival() calls the same server's API directly as another account,
 * and deal() rewrites a game's hand and table under the server's lock. Each test then checks both
 * the UI and the requests and game state the server recorded.
 */
package com.pellanor.app;

import static com.pellanor.app.LoginTest.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;
import network.ApiProvider;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.Cuarenta;

/** The card game: the lobby (J111–J114) and a game by its code (J151–J152), as Ana (the games tab opens the lobby). */
@Config(qualifiers = "w960dp-h540dp-land")
public class CuarentaTest extends ScreenTest {

    @Before
    public void fresh() throws Exception {
        // The server is reset before signing in, so no game or request from an earlier test leaks
        // in.
        reset();
        signIn("ana");
    }

    /** The lobby as the phone home's games tab opens it. */
    private static CuarentaLobbyActivity lobby() {
        return launch(CuarentaLobbyActivity.class, new Intent());
    }

    /** Settles until the condition holds (10 s at most), then a little more. */
    private static void untilThenSettle(BooleanSupplier done) {
        // The extra 100 ms lets work that was posted just as the condition turned true finish
        // before the asserts run.
        settleUntil(done);
        settle(100);
    }

    /** The code of the game the lobby opened (none: fails). */
    private static String opened() {
        // A one-element array lets the lambda keep the intent it pulled, since a Java lambda
        // cannot assign a local variable.
        Intent[] started = {null};
        untilThenSettle(() -> (started[0] = nextStarted()) != null);
        Intent next = started[0];
        // Checks that the lobby started the game screen, then returns the code extra it was given.
        assertEquals(CuarentaGameActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("code");
    }

    private static CuarentaGameActivity game(String code) {
        CuarentaGameActivity a = launch(CuarentaGameActivity.class, new Intent().putExtra("code", code));
        // Waits until the screen holds a game status, so tests can read its hand and table.
        untilThenSettle(() -> a.gameStatus != null);
        return a;
    }

    /** Another account's own call to the card-game API (the rival at the other device). */
    private static JsonObject rival(String user, String method, String path, String body) throws Exception {
        // The server is told which user is current and the request carries that user's token, so
        // the call counts as that account's.
        server.makeCurrent(user);
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/api/cuarenta/" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", "Bearer " + server.login(user));
        // A null body sends no content, as the GET calls and the bodiless POST calls here need.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // The response must be a JSON object; an error status makes getInputStream throw and fails
        // the test.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String status(CuarentaGameActivity a) {
        return a.getStatusText().getText().toString();
    }

    /** Taps the card with this text in a row of cards. */
    private static void tap(LinearLayout row, String card) {
        find(row, card).performClick();
        settle(100);
    }

    /** Lays out a seat's hand and the table, for a rule. */
    private static void deal(String code, int seat, List<String> hand, List<String> table) {
        // The server's game lock is held, so a poll from the screen never sees a half-dealt hand
        // or table.
        synchronized (server.cuarenta) {
            Cuarenta.Game g = server.game(code);
            g.players.get(seat).hand.clear();
            g.players.get(seat).hand.addAll(hand);
            g.table.clear();
            g.table.addAll(table);
        }
    }

    @Test
    public void j111_createGameGetsItsCodeAndOpensIt() {
        // The profile id must reach the create request and name the creator's seat.
        ApiProvider.profileId = 2; // Niños, picked on the profile picker
        CuarentaLobbyActivity lobby = lobby();
        lobby.findViewById(R.id.btnCrear).performClick();
        assertEquals(View.VISIBLE, lobby.createOptions.getVisibility());
        assertEquals(View.GONE, lobby.mainButtons.getVisibility());
        lobby.findViewById(R.id.btnModeSingle).performClick();
        lobby.findViewById(R.id.btnType2v2).performClick();
        lobby.findViewById(R.id.btnConfirmCreate).performClick();
        Cuarenta.Game g = server.game(opened());
        assertEquals("waiting", g.status);
        assertEquals("Niños", g.players.get(0).name);
        // The profile id travels as a query parameter on the create call.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST api.example /api/cuarenta/games?profile_id=2")));
        assertEquals(View.GONE, lobby.loadingSpinner.getVisibility());

        CuarentaGameActivity a = game(g.code);
        assertTrue(status(a), status(a).startsWith("Esperando rival… Código: " + g.code));
    }

    @Test
    public void j112_joinByCodeSeatsMeInTheRivalsGame() throws Exception {
        // Another account creates the game, so the lobby has to join it rather than open its own.
        String code = rival("luis", "POST", "games", null).get("code").getAsString();
        CuarentaLobbyActivity lobby = lobby();
        // Padding and lower case must not stop the entry from matching the code.
        lobby.inputCode.setText(" " + code.toLowerCase() + " ");
        lobby.findViewById(R.id.btnUnirse).performClick();
        assertEquals(code, opened());
        Cuarenta.Game g = server.game(code);
        assertEquals("playing", g.status);
        // The creator keeps seat 0 and the joiner takes seat 1.
        assertEquals(List.of("Luis", "Ana"), List.of(g.players.get(0).name, g.players.get(1).name));
    }

    @Test
    public void joinErrors_noCode_unknownCode_fullGame() throws Exception {
        CuarentaLobbyActivity lobby = lobby();
        // An empty entry gets the prompt as its error.
        lobby.findViewById(R.id.btnUnirse).performClick();
        assertEquals("Escribe el código de la partida", lobby.errorText.getText().toString());

        lobby.inputCode.setText("CU9999");
        lobby.findViewById(R.id.btnUnirse).performClick();
        untilThenSettle(() -> lobby.loadingSpinner.getVisibility() == View.GONE);
        // An unknown code surfaces the server's 404 in the error text.
        assertTrue(lobby.errorText.getText().toString().contains("404"));

        String code = rival("luis", "POST", "games", null).get("code").getAsString();
        // A third account fills the game first, so the join gets a 409 and no game screen opens.
        rival("marta", "POST", "join", "{\"code\":\"" + code + "\"}");
        lobby.inputCode.setText(code);
        lobby.findViewById(R.id.btnUnirse).performClick();
        untilThenSettle(() -> lobby.loadingSpinner.getVisibility() == View.GONE);
        assertTrue(lobby.errorText.getText().toString().contains("409"));
        assertEquals(View.VISIBLE, lobby.errorText.getVisibility());
        assertNull(nextStarted());
    }

    @Test
    public void j113_playTheBot() {
        lobby().findViewById(R.id.btnBot).performClick();
        Cuarenta.Game g = server.game(opened());
        assertEquals("playing", g.status);
        // The bot sits in seat 1, and the game is playing at once.
        assertTrue(g.players.get(1).bot);

        CuarentaGameActivity a = game(g.code);
        assertTrue(status(a), status(a).startsWith("Tu turno"));
        // The game opens on the player's own turn with a hand of five cards.
        assertEquals(5, a.getHandContainer().getChildCount());
    }

    @Test
    public void j114_myActiveGamesListedAndResumed() throws Exception {
        // The signed-in account creates a bot game through the API, so the lobby finds it among
        // the active games when it launches.
        String code = rival("ana", "POST", "bot", "{}").get("code").getAsString();
        CuarentaLobbyActivity lobby = lobby();
        assertEquals(List.of("Partida " + code), texts(lobby.activeGamesContainer));
        // Each active game is a row labelled with its code, and tapping the row reopens that game.
        find(lobby.activeGamesContainer, "Partida " + code).performClick();
        assertEquals(code, opened());
    }

    @Test
    public void j114_noActiveGames_emptyList() {
        assertEquals(0, lobby().activeGamesContainer.getChildCount());
    }

    @Test
    public void j151_playACardThenSeeTheRivalsMoveByPolling() throws Exception {
        // The signed-in account creates a game and waits in it; polling picks up the join and the
        // change of turn.
        String code = rival("ana", "POST", "games", null).get("code").getAsString();
        CuarentaGameActivity a = game(code);
        assertTrue(status(a).startsWith("Esperando rival"));
        rival("luis", "POST", "join", "{\"code\":\"" + code + "\"}");
        untilThenSettle(() -> status(a).startsWith("Tu turno"));
        // Both scores start at 0 beside the turn text.
        assertTrue(status(a), status(a).startsWith("Tu turno   Tú 0 · Luis 0"));

        String mine = a.gameStatus.getMyHand().get(0);
        // Tapping selects a card and Tirar plays it to the table, which leaves four cards in hand.
        tap(a.getHandContainer(), mine);
        a.findViewById(R.id.btnTirar).performClick();
        untilThenSettle(() -> status(a).startsWith("Turno del rival"));
        assertEquals(List.of(mine), texts(a.getTableContainer()));
        assertEquals(4, a.getHandContainer().getChildCount());

        // The rival reads its own hand and plays its first card with no captures; the next poll
        // shows both cards on the table in play order.
        String his = rival("luis", "GET", "games/" + code, null).getAsJsonArray("my_hand").get(0).getAsString();
        rival("luis", "POST", "games/" + code + "/play", "{\"card\":\"" + his + "\",\"captures\":[]}");
        untilThenSettle(() -> status(a).startsWith("Tu turno"));
        assertEquals(List.of(mine, his), texts(a.getTableContainer()));

        // A forfeit by the rival ends the match in the signed-in player's favour.
        rival("luis", "POST", "matches/" + a.getMatchId() + "/forfeit", "{\"reason\":\"surrender\"}");
        untilThenSettle(() -> status(a).startsWith("¡Ganaste!"));
        assertTrue(status(a), status(a).startsWith("¡Ganaste!"));
    }

    @Test
    public void j151_cardTakesTheTableCardsTheServerOffers() {
        lobby().findViewById(R.id.btnBot).performClick();
        String code = opened();
        // Seat 0 gets a chosen hand and table, so the capture the server offers is known in
        // advance.
        deal(code, 0, List.of("5O", "KC"), List.of("5C", "6E", "7B", "QO"));
        CuarentaGameActivity a = game(code);
        tap(a.getHandContainer(), "5O");
        untilThenSettle(() -> !a.selectedCards.isEmpty());
        // Tapping 5O fills selectedCards with the offered cards in the server's order, not in the
        // table's order.
        assertEquals(List.of("6E", "7B", "5C"), a.selectedCards);
        a.findViewById(R.id.btnLlevar).performClick();
        untilThenSettle(() -> a.gameStatus.getMyHand().size() == 1);
        Cuarenta.Player ana = server.game(code).players.get(0);
        // After Llevar, the played card comes first in the captured pile, then the taken cards in
        // the offered order, and 5C leaves the table.
        assertEquals(List.of("5O", "6E", "7B", "5C"), ana.captured);
        assertFalse(texts(a.getTableContainer()).contains("5C"));
    }

    @Test
    public void j151_rules_lockedOffTurn_noCardChosen_ronda() throws Exception {
        String code = rival("luis", "POST", "games", null).get("code").getAsString();
        // Here the signed-in account joins, so it sits in seat 1 and the rival moves first.
        rival("ana", "POST", "join", "{\"code\":\"" + code + "\"}");
        CuarentaGameActivity a = game(code);
        assertTrue(status(a).startsWith("Turno del rival"));
        String card = a.gameStatus.getMyHand().get(0);
        tap(a.getHandContainer(), card);
        assertNull(a.selectedCard);
        // Requests are counted first, so only the ones sent after the failed Tirar are checked.
        int sent = server.requests.size();
        a.findViewById(R.id.btnTirar).performClick();
        assertEquals("Elige una carta de tu mano", ShadowToast.getTextOfLatestToast());
        settle(200);
        assertTrue(server.requests.stream().skip(sent).noneMatch(r -> r.contains("/play")));

        // A hand with two sevens has no ronda; waiting on the hand size lets a poll deliver the
        // new hand.
        deal(code, 1, List.of("7O", "7C", "QE"), List.of());
        untilThenSettle(() -> a.gameStatus.getMyHand().size() == 3);
        // Toasts are cleared before each press, so the wait sees only the toast from that press.
        ShadowToast.reset();
        a.findViewById(R.id.btnRonda).performClick();
        untilThenSettle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No tienes ronda", ShadowToast.getTextOfLatestToast());
        // Three sevens make a ronda, which is sent with value 7.
        deal(code, 1, List.of("7O", "7C", "7E"), List.of());
        untilThenSettle(() -> a.gameStatus.getMyHand().contains("7E"));
        ShadowToast.reset();
        a.findViewById(R.id.btnRonda).performClick();
        untilThenSettle(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("¡Ronda!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("POST api.example /api/cuarenta/games/" + code + "/ronda {\"value\":7}"),
                server.requests.stream().filter(r -> r.contains("/ronda")).toList()); // the first try, with no ronda in hand, sent nothing
    }

    @Test
    public void j152_abandonForfeitsTheMatch() {
        lobby().findViewById(R.id.btnBot).performClick();
        String code = opened();
        CuarentaGameActivity a = game(code);
        a.findViewById(R.id.btnAbandonar).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Abandon asks for confirmation; confirming finishes the screen and sends a surrender
        // forfeit for the game's match.
        assertTrue(dialogText(), dialogText().contains("¿Seguro que quieres abandonar?"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        untilThenSettle(a::isFinishing);
        assertTrue(server.requests.contains("POST api.example /api/cuarenta/matches/" + server.game(code).matchId + "/forfeit {\"reason\":\"surrender\"}"));
    }

    @Test
    public void j152_leavingSavesTheMatchProgress() {
        lobby().findViewById(R.id.btnBot).performClick();
        String code = opened();
        // The screen is built with a controller, so the test can pause it after leaving.
        ActivityController<CuarentaGameActivity> c = Robolectric.buildActivity(CuarentaGameActivity.class, new Intent().putExtra("code", code)).setup();
        CuarentaGameActivity a = c.get();
        untilThenSettle(() -> a.gameStatus != null);
        tap(a.getHandContainer(), a.gameStatus.getMyHand().get(0));
        a.findViewById(R.id.btnTirar).performClick();
        // The two recorded moves are the played card and the reply; the screen must also be idle
        // before Salir is pressed.
        untilThenSettle(() -> server.game(code).moves.size() == 2 && a.gameStatus.getLastMove() != null && !a.getBusy());
        a.findViewById(R.id.btnSalir).performClick();
        assertTrue(a.isFinishing());
        // The save is awaited after the pause, and savedAt reaches 2, the number of moves then
        // recorded.
        c.pause();
        untilThenSettle(() -> server.game(code).savedAt == 2);
        assertEquals(2, server.game(code).savedAt);
    }

    @Test
    public void failedPoll_unknownGameClosesWithTheError() {
        // A code the server doesn't know fails the first poll, and the screen closes with the HTTP
        // error in a toast.
        CuarentaGameActivity a = launch(CuarentaGameActivity.class, new Intent().putExtra("code", "CU0000"));
        untilThenSettle(a::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: HTTP 404"));
    }
}
