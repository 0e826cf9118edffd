// Stand-in for the game's score service: a plain HTTP server on 127.0.0.1 that reads a sent highscore and answers one line.
//
// Run: java stubs/score-service/ScoreService.java PORT
// The body is read in the order calnera.puzzle.SaveFile writes it: version, language, the three
// best boards with their name (HighScore.write without history), the player name, and the
// platform from version 2.00.00 on. The reply is one writeUTF string naming the player and the
// scores received; a body it cannot read gets 400.

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreService {

    public static void main(String[] args) throws IOException {
        final int port = Integer.parseInt(args[0]);
        final HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/go/on.same", ScoreService::answer);
        server.start();
        System.out.println("score service on 127.0.0.1:" + port);
    }

    static void answer(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            reply = read(new DataInputStream(exchange.getRequestBody()));
        } catch (IOException e) {
            status = 400;
            reply = "unreadable score: " + e;
        }
        System.out.println(status + " " + reply);
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new DataOutputStream(bytes).writeUTF(reply);
        exchange.sendResponseHeaders(status, bytes.size());
        exchange.getResponseBody().write(bytes.toByteArray());
        exchange.close();
    }

    static String read(DataInputStream in) throws IOException {
        final String version = in.readUTF();
        in.readUTF(); // language
        final StringBuilder scores = new StringBuilder();
        final String[] levels = {"easy", "medium", "hard"};
        for (int level = 0; level < 3; level++) {
            int score = 0;
            if (in.readBoolean()) {
                score = readBoard(in);
            }
            scores.append(level == 0 ? "" : ", ").append(levels[level]).append(' ').append(score);
        }
        in.readUTF(); // the highscore's own name
        final String player = in.readUTF();
        if (version.compareTo("2.00.00") >= 0) {
            in.readUTF(); // platform
        }
        return "Thanks " + player + "! Received " + scores + ".";
    }

    /** Reads a board as calnera.puzzle.Board writes it and returns its score. */
    static int readBoard(DataInputStream in) throws IOException {
        final int width = in.readInt();
        final int height = in.readInt();
        if (width < 0 || height < 0 || width * height > 10000) {
            throw new IOException("board of " + width + "x" + height);
        }
        in.readFully(new byte[width * height]); // cells
        in.readBoolean(); // completed
        in.readInt(); // rating
        in.readLong(); // seed
        in.readLong(); // elapsed time
        final int score = in.readInt();
        final int moves = in.readInt();
        if (moves < 0 || moves > width * height) {
            throw new IOException(moves + " moves");
        }
        for (int i = 0; i < moves; i++) {
            in.readInt();
        }
        return score;
    }
}
