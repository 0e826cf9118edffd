/*
 * Shows the end-of-game score panel and keeps a pausable play-time clock. start and stop add
 * running spans into elapsedMs, with startedAt of zero meaning paused, and recordTime hands the
 * total to the puzzle board and starts counting again. draw centres a rounded panel holding the
 * score and a title chosen by comparing the score with the stored high score for the board's
 * rating, prefixed by the ordinal of the rank given to setRank. The panel is active only after
 * setFinished(true).
 */
package calnera.mobile.same.board;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calnera.core.Enabled;
import calnera.core.timing.OscillatingTimer;
import calnera.mobile.same.GameController;
import calnera.mobile.ui.Drawable;
import calnera.mobile.ui.GameScreen;
import calnera.mobile.ui.ShadowText;
import calnera.mobile.ui.effect.ColorRamp;

public final class ScoreBanner implements Enabled, Drawable
{
	private static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	private static ColorRamp colorRamp = new ColorRamp(0xffff0e, 0xef00, 10);
	private static OscillatingTimer pulseTimer = new OscillatingTimer(600L);
	private GameController game;
	// completion state, highscore rank and play time
	private boolean finished;
	private int rank;
	private long elapsedMs;
	private long startedAt;

	public ScoreBanner(GameController g)
	{
		game = g;
	}

	public final void start()
	{
		// A clock that is already running keeps its original start point, so repeated start calls
		// lose no time.
		if (startedAt > 0)
		{
			return;
		}

		startedAt = System.currentTimeMillis();
	}

	public final void stop()
	{
		if (startedAt == 0L)
		{
			return;
		}

		// Folds the running span into the total before pausing.
		elapsedMs += System.currentTimeMillis() - startedAt;
		startedAt = 0L;
	}

	public final void reset()
	{
		elapsedMs = 0L;
		// Unlike start, reset leaves the clock running from now.
		startedAt = System.currentTimeMillis();
	}

	public final long getElapsed()
	{
		if (startedAt == 0L)
		{
			return elapsedMs;
		} else
		{
			long current = System.currentTimeMillis();
			long duration = current - startedAt;
			return elapsedMs + duration;
		}
	}

	public final void recordTime(calnera.puzzle.Board b)
	{
		b.addTime(getElapsed());
		elapsedMs = 0L;

		// A paused clock stays paused; a running one restarts its span so the time just recorded
		// is not counted again.
		if (startedAt > 0)
		{
			startedAt = System.currentTimeMillis();
		}
	}

	public final void setFinished(boolean c)
	{
		this.finished = c;
	}

	public final boolean isActive()
	{
		return finished;
	}

	public final void setRank(int i)
	{
		this.rank = i;
	}

	public final void draw(Graphics g)
	{
		boolean showText = false;
		int value = 0;
		String scoreText = null;
		String title = "Your score:";

		calnera.puzzle.Board b = game.getBoard();
		if (b != null)
		{
			value = b.getScoreValue();

			if (b.isCompleted())
			{
				showText = true;
				int hs = game.getStore().getHighscores().getScore(b.getRating());

				if (value >= hs)
				{
					title = "Highscore!";
				} else
				{
					// Percentage of the high score reached; for example, a value of 300 against
					// 400 gives 75, which is not above 75, so the title becomes "Well done!".
					int rate = (value * 100) / hs;

					if (rate > 75)
					{
						title = "Brilliant!";
					} else if (rate > 50)
					{
						title = "Well done!";
					} else
					{
						title = "Not bad...";
					}
				}
				// rank is zero-based; only the first ten places with a positive score get an
				// ordinal, for example rank 2 gives "3rd! Highscore!".
				if ( (rank > -1) && (rank < 10) && (value > 0) )
				{
					scoreText = String.valueOf(rank + 1);
					if (rank == 0)
					{
						scoreText = new StringBuffer().append(scoreText).append("st").toString();
					} else if (rank == 1)
					{
						scoreText = new StringBuffer().append(scoreText).append("nd").toString();
					} else if (rank == 2)
					{
						scoreText = new StringBuffer().append(scoreText).append("rd").toString();
					} else
					{
						scoreText = new StringBuffer().append(scoreText).append("th").toString();
					}

					title = new StringBuffer().append(scoreText).append("! ").append(title).toString();
				}
			} else
			{
				getElapsed();
			}
		}

		// From here scoreText holds only the numeric score; the ordinal survives only inside the
		// title.
		scoreText = String.valueOf(value);

		Font f = font;
		if (f == null)
		{
			f = g.getFont();
		}
		g.setFont(f);
		int tw = f.stringWidth(title);
		int vw = f.stringWidth(scoreText);
		int w = (tw > vw) ? tw : vw;
		// The panel is the wider of the two texts plus 25 pixels, and two lines tall plus 25,
		// centred on the screen.
		w += 50 / 2;
		int x = (GameScreen.screenWidth - w) / 2;
		int h = (2 * f.getHeight()) + 50 / 2;
		int y = (GameScreen.screenHeight - h) / 2;
		// draw shadowed score rectangle
		g.setColor(0xd5d5d5);
		g.fillRoundRect(x + 3, y + 3, w, h, Board.cellMargin, Board.cellMargin);
		g.setColor(0xffff0e);
		g.fillRoundRect(x, y, w, h, Board.cellMargin, Board.cellMargin);
		// HUD info
		x = x + (w / 2);
		y = y + (h / 2);
		ShadowText.drawShadowedColor(g, scoreText, x, y, 0xfe0000);

		int color = 0x00ef00;
		// The title colour pulses only after the board is completed; otherwise it stays plain
		// green.
		if (showText)
		{
			long c = pulseTimer.reversePhase();
			color = colorRamp.colorAt(c);
		}
		ShadowText.drawShadowedColor(g, title, x, y - f.getHeight(), color);
	}
}
