/*
 * Starts an HttpServer on loopback and points the JVM's HTTP proxy at it, so the Sender's request
 * reaches the handler, which reads the request body and answers with one UTF string. The tests run
 * in name order on the one running App. The first expects an error, since no game is completed
 * yet, and the second completes one and sends it. The last two hold the reply with a latch to
 * cancel a send in progress and to queue a second send. The latch received counts down once the
 * body has been read, and hold keeps the reply back until released.
 */
package calnera.mobile.same;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;

import calnera.mobile.same.screens.HighscoreScreen;
import calnera.mobile.same.screens.NameScreen;
import calnera.mobile.same.screens.SendScreen;
import calnera.mobile.ui.GameScreen;
import calnera.puzzle.Board;
import calnera.puzzle.HighScore;

/**
 * Highscore, a row, the name form and OK send the best scores; the Sender's URL reaches a server
 * on loopback through the JVM's HTTP proxy setting, as the README's start command sets it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SendTest {

    private static HttpServer server;
    private static String player;
    private static int easy;
    /**
     * Volatile because the handler reads them on the server's thread while tests replace them;
     * hold starts at 0, so the handler answers at once until a test sets a new one.
     */
    private static volatile CountDownLatch hold = new CountDownLatch(0);
    private static volatile CountDownLatch received = new CountDownLatch(1);

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes any free port, which the proxy setting reads back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/go/on.same", exchange -> {
            final DataInputStream in = new DataInputStream(exchange.getRequestBody());
            // Fields must be read in the order the sender writes them: version, language, then for
            // each of three levels a flag with a board when set, then the highscore name, player
            // and platform; only level 0's score is kept.
            in.readUTF(); // version
            in.readUTF(); // language
            for (int level = 0; level < 3; level++) {
                if (in.readBoolean()) {
                    final Board board = new Board(0, 0);
                    board.read(in);
                    if (level == 0) easy = board.getScoreValue();
                }
            }
            in.readUTF(); // highscore name
            player = in.readUTF();
            in.readUTF(); // platform
            received.countDown();
            try {
                // Interruption ends the wait and the reply goes out at once.
                hold.await();
            } catch (InterruptedException e) {
                // answer at once
            }
            final ByteArrayOutputStream reply = new ByteArrayOutputStream();
            new DataOutputStream(reply).writeUTF("got " + player + " " + easy);
            // The length is the reply's exact size; writeUTF puts a two-byte length before the
            // text, for the client to read back with readUTF.
            exchange.sendResponseHeaders(200, reply.size());
            exchange.getResponseBody().write(reply.toByteArray());
            exchange.close();
        });
        server.start();
        // Set after the server has started, when its port is known.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @AfterClass
    public static void stopServer() {
        // Releases any held handler so it can answer before the server stops.
        hold.countDown();
        server.stop(0);
    }

    /** Highscore, the first row, then OK on the name form with this name. */
    static void sendAs(String name) throws Exception {
        MenuTest.open(2, HighscoreScreen.class);
        Emulator.select(0);
        Emulator.waitFor(() -> Emulator.current() instanceof NameScreen);
        ((TextField) ((Form) Emulator.current()).get(0)).setString(name);
        Emulator.command("OK");
    }

    static Alert alert() throws Exception {
        Emulator.waitFor(() -> Emulator.current() instanceof Alert);
        final Alert alert = (Alert) Emulator.current();
        // Dismissing the alert lets the App move on; the alert is returned for its type and text
        // to be checked.
        Emulator.display().commandAction(Alert.DISMISS_COMMAND, alert);
        return alert;
    }

    @Test
    public void a_withNoCompletedGameTheErrorAsksForOne() throws Exception {
        sendAs("Tester");
        final Alert alert = alert();
        assertSame(AlertType.ERROR, alert.getType());
        assertTrue(alert.getString().indexOf("complete a game first") >= 0);
        Emulator.waitFor(() -> Emulator.current() instanceof GameScreen);
    }

    @Test
    public void b_theServerReadsPlayerAndScoreAndItsReplyIsShown() throws Exception {
        // The easy score the server reads must equal the score of the board just played, and the
        // reply echoes player and score.
        final Board board = GameTest.playToTheEnd();
        sendAs("Tester");
        final Alert alert = alert();
        assertEquals("Tester", player);
        assertEquals(board.getScoreValue(), easy);
        assertSame(AlertType.INFO, alert.getType());
        assertEquals("got Tester " + board.getScoreValue(), alert.getString());
    }

    @Test
    public void c_cancelWhileSendingReturnsToTheGame() throws Exception {
        // New latches for this test: the server now holds its reply until hold is released.
        hold = new CountDownLatch(1);
        received = new CountDownLatch(1);
        sendAs("Tester");
        Emulator.waitFor(() -> Emulator.current() instanceof SendScreen);
        // cancel once the score is on its way, so the sender is busy
        assertTrue(received.await(10, TimeUnit.SECONDS));
        Emulator.command("Cancel");
        Emulator.waitFor(() -> Emulator.current() instanceof GameScreen);
        hold.countDown();
        // The late reply arrives after Cancel; 300 ms later the game screen still shows, with no
        // alert in its place.
        Thread.sleep(300);
        assertTrue(Emulator.current() instanceof GameScreen);
    }

    @Test
    public void d_aScoreHandedInWhileOneIsSendingIsSentNext() throws Exception {
        hold = new CountDownLatch(1);
        received = new CountDownLatch(1);
        final CountDownLatch replies = new CountDownLatch(2);
        final Sender sender = new Sender(new Sender.Listener() {
            public void sendFinished(String reply) {
                replies.countDown();
            }

            public void sendFailed(Exception e) {
                e.printStackTrace();
            }
        });
        final HighScore first = new HighScore();
        first.setName("First");
        final HighScore second = new HighScore();
        second.setName("Second");
        sender.send(first);
        assertTrue(received.await(10, TimeUnit.SECONDS));
        // The second send is handed in while the first reply is held; both replies arrive, and the
        // server's last player is Second, so the queued score went out after the first.
        sender.send(second);
        hold.countDown();
        assertTrue(replies.await(10, TimeUnit.SECONDS));
        assertEquals("Second", player);
    }
}
