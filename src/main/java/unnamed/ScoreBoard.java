package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Class to represent the game score to the user.
 */
public final class ScoreBoard
	implements Drawable, Expiring {

	// The font used to write the score on the scoreboard
	public static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

	// The colour cycle used to blink the scoreboard text
	public static Palette colorCycle = new Palette(0xFFFF0E, 0x00EF00, 10);

	// The timer that controls the colour cycle
	public static CountdownTimer ticker = new CountdownTimer(600L);

	// The game board this score board is for
	private GameListener host;

	// Whether the score board is visible
	public boolean visible;

	// The amount of time taken so far in this game
	private long accumulated;

	// A marker for when the current game time recording started
	private long startedAt;

	/**
	 * Creates a new score board for the specified game board.
	 */
	public ScoreBoard(GameListener host) {
		this.host = host;
	}

	/**
	 * Starts recording the current time taken.
	 */
	public final void start() {
		// A startedAt of zero means stopped. Starting while already running is ignored, so the
		// current segment is not lost.
		if (startedAt > 0) return;

		// Start the elapsed time
		startedAt = System.currentTimeMillis();
	}

	/**
	 * Pauses the timer.
	 */
	public final void pause() {
		// Pausing while stopped is ignored. Otherwise the running segment is banked and the timer
		// is marked stopped.
		if (startedAt == 0) return;

		// Add the time elapsed since the timer was started
		accumulated += (System.currentTimeMillis() - startedAt);
		startedAt = 0;
	}

	/**
	 * Resets the timer.
	 */
	public final void reset() {
		accumulated = 0;
		// Reset leaves the timer running from now, even if it was paused.
		startedAt = System.currentTimeMillis();
	}

	/**
	 * @return the time taken so far
	 */
	public final long getElapsed() {
		// When stopped, only banked time counts. When running, the current segment is added: 5000
		// banked plus 2000 running gives 7000.
		if (startedAt == 0) return accumulated;
		long time = System.currentTimeMillis() - startedAt;
		return accumulated + time;
	}

	/**
	 * Sets the specified board's time taken to the time recorded 
	 * by this score board.
	 */
	public final void finish(Board board) {

		// Lookup how long finishing the board has taken
		board.addTime(getElapsed());

		// Reset the recorded time
		accumulated = 0;

		// If the timer is running, restart it from now
		if (startedAt > 0) startedAt = System.currentTimeMillis();
	}

	/**
	 * Toggle whether the score board is visible or hidden.
	 */
	public final void toggleVisible() {
		visible = !visible;
	}

	/**
	 * A score board is hidden or visible depending on 
	 * whether it has been toggled to be visible. 
	 */
	public final boolean isAlive() {
		// Visibility alone sets the lifetime; the board state is not consulted.
		return visible;
	}

	/**
	 * @see Drawable#draw(Graphics)
	 */
	public final void draw(Graphics g) {

		// Whether the board has been finished
		boolean isFinished = false;

		// The total score
		int score = 0;

		// The message to display
		String message = "Your score:";

		// If this score board is associated with an active game board...
		Board board = host.board;
		// Without a board, the panel shows "Your score:" and 0.
		if (board != null) {

			// Lookup the score for the board
			score = board.score;

			// If the board has been completed...
			if (board.completed) {
				// The label blinks only once the board is completed.
				isFinished = true;

				// Determine which message to display based on the 
				// final score
				int best = host.scoring.threshold(board.rating);

				// If the score beats the highscore to beat...
				if (score >= best) {

					// A new highscore has been set
					message = "Highscore!";

				} else {

					// Work out how close the score was
					int percentageScored = 100 * score / best;

					// Brilliant for more than 3/4 of the highest possible score
					if (percentageScored > 75) {
						// The bands are strict and the division truncates. With best at 400, a
						// score of 303 gives 75, which is "Well done!", while 304 gives 76, which
						// is "Brilliant!".
						message = "Brilliant!";

						// Well done for more than half the highest possible score
					} else if (percentageScored > 50) {
						message = "Well done!";

						// Otherwise not bad, but not as good
					} else {
						message = "Not bad...";
					}
				}

				// Otherwise if the game is still running...
			} else {

				// Query the time taken so far (the result is not used)
				getElapsed();
			}
		}

		// Represent the score as a string to be displayed
		String scoreString = String.valueOf(score);

		// If no font is specified...
		Font font = ScoreBoard.font;
		// The font field is public and static, so it may be null. In that case the current
		// graphics font is used.
		if (font == null) {
			font = g.getFont();
		}

		// Set the font
		g.setFont(font);

		// Determine the width of the message...
		int mw = font.stringWidth(message);
		int sw = font.stringWidth(scoreString);

		// Find the widest text
		int textWidth = (mw > sw) ? mw : sw;

		// Add some padding
		int width = 20 + 5 + textWidth;
		// For example, a textWidth of 80 gives a width of 105, and on a 240-wide canvas that gives
		// x = 67.
		int x = (GameView.canvasWidth - width) / 2;
		// Room for two text lines plus 25 pixels of padding. The score's top sits at the panel's
		// vertical centre and the message one font height above it.
		int height = font.getHeight() * 2 + 20 + 5;
		int y = (GameView.canvasHeight - height) / 2;

		// Draw drop shadow
		g.setColor(0xD5D5D5);
		// The shadow is drawn before the panel and offset by 3 pixels, so only a bottom and right
		// strip of it stays visible.
		g.fillRoundRect(x + 3, y + 3, width, height, BoardView.halfCell, BoardView.halfCell);

		// Draw the base panel
		g.setColor(0xFFFF0E);
		g.fillRoundRect(x, y, width, height, BoardView.halfCell, BoardView.halfCell);

		// Find the center text position
		int cx = x + width / 2, cy = y + height / 2;

		// Draw the score at the centre of the board
		Notice.drawOutlined(g, scoreString, cx, cy, 0xFE0000);

		// Default colour is green
		int labelColour = 0x00EF00;

		// If the game has finished...
		if (isFinished) {

			// Get the remaining ticks
			long ticks = ticker.remainingTicks();

			// Set the special colour to blink instead of green
			labelColour = colorCycle.colorAt(ticks);
		}

		// Draw the status text above the score
		Notice.drawOutlined(g, message, cx, cy - font.getHeight(), labelColour);
	}
}
