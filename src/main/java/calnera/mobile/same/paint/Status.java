/*
 * Tracks play time with a pausable stopwatch and paints a centred box with the board's score under
 * a header line. A startTime of zero means stopped: start begins a span only when stopped, pause
 * folds the running span into accumulated, elapsed adds any running span to accumulated, and store
 * hands the total to the board and restarts counting from zero without changing whether it runs.
 * When the board is completed, the header rates the score against the stored highscore for the
 * board's rating and its colour pulses; otherwise it stays a fixed green prompt.
 */
package calnera.mobile.same.paint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calnera.dual.same.Board;
import calnera.dual.util.FpPeriodTimer;
import calnera.mobile.paint.Banner;
import calnera.mobile.paint.FpColorFader;
import calnera.mobile.paint.Paintable;
import calnera.mobile.paint.View;
import calnera.mobile.paint.Visibility;
import calnera.mobile.same.Controller;

/**
 * game time and points indicator 
 */
public class Status implements Paintable, Visibility
{
	public static Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
	public static FpColorFader fader = new FpColorFader(0xffff0e, 0xef00, 10);
	public static FpPeriodTimer colorTimer = new FpPeriodTimer(600L);
	
	private Controller controller;
	private boolean visible;
	private long accumulated;
	private long startTime;
	
	public Status(Controller controller)
	{
		this.controller = controller;
	}
	
	public void start()
	{
		if (startTime > 0)
		{
			return;
		}
		startTime = System.currentTimeMillis();
	}
	
	public void pause()
	{
		if (startTime == 0)
		{
			return;
		}
		// Example: started at 1000 and paused at 4000 adds 3000; a later start at 10000 makes
		// elapsed at 12000 return 5000.
		accumulated += System.currentTimeMillis() - startTime;
		startTime = 0;
	}
	
	public void reset()
	{
		accumulated = 0;
		startTime = System.currentTimeMillis();
	}
	
	public long elapsed()
	{
		if (startTime == 0)
		{
			return accumulated;
		}
		long localInterval = System.currentTimeMillis() - startTime;
		return localInterval + accumulated;
	}
	
	public void store(Board board)
	{
		board.addElapsed(elapsed());
		// Zeroing accumulated after the hand-off keeps the same time from being added to the board
		// again on the next store.
		accumulated = 0;
		if (startTime > 0)
		{
			startTime = System.currentTimeMillis();
		}
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public void toggleVisible()
	{
		visible = !visible;
	}
	
	public boolean isVisible()
	{
		return visible;
	}
	
	public void paint(Graphics g)
	{
		boolean isCompleted = false;
		long interval = 0;
		int score = 0;
		String header = "Your score:";
		final Board board = controller.getBoard();
		if (board != null)
		{
			interval = board.elapsed();
			score = board.getScore();
			isCompleted = board.isCompleted();
			if (isCompleted)
			{
				// get highscore
				int hsvalue = controller.getSetup().getHighscore().getScore(board.getRating());
				
				// A score equal to the highscore counts as a highscore; with hsvalue 0 any
				// non-negative score lands here, so the division below is not reached for it.
				if (score >= hsvalue)
				{
					header = "Highscore!";
				}
				else
				{
					// Integer percentage of the highscore: score 80 against 100 gives 80, so
					// "Brilliant!"; exactly 75 falls to "Well done!" and exactly 50 to "Not
					// bad...".
					int p = 100 * score/hsvalue;
					if (p > 75)
					{
						header = "Brilliant!";
					}
					else if (p > 50)
					{
						header = "Well done!";
					}
					else
					{
						header = "Not bad...";
					}
				}
			}
			else
			{
				interval = elapsed();
			}
		}

		String sscore = String.valueOf(score); 
		
		Font f = (font != null ? font : g.getFont());
		g.setFont(f);
		int hw = f.stringWidth(header);
		int sw = f.stringWidth(sscore);
		// The box is 25 pixels wider than the wider of the two strings and two font lines plus 25
		// tall, centred on the view.
		int boxWidth = (hw > sw ? hw : sw);
		int ghs = 3; 
		boxWidth += 25;
		int boxX = (View.width - boxWidth) / 2;
		
		int boxHeight = 2*f.getHeight() + 25;
		int boxY = (View.height - boxHeight) / 2;
		
		g.setColor(0xd5d5d5);
		// The grey copy, offset 3 pixels right and down, is drawn first so the yellow box covers
		// it and only a drop shadow shows.
		g.fillRoundRect(boxX + ghs, boxY + ghs, boxWidth, boxHeight, Table.hcell, Table.hcell);

		g.setColor(0xffff0e);
		g.fillRoundRect(boxX, boxY, boxWidth, boxHeight, Table.hcell, Table.hcell);
		
		int x = boxX + boxWidth/2;
		int y = boxY + boxHeight/2;		
		// The score is centred in the box, and the header goes one font height above it.
		Banner.paintOutline(g, sscore, x, y, 0xfe0000);

		int ccolor = 0xef00; 
		if (isCompleted)
		{
			// Only a completed board makes the header pulse; the fader and timer are static, so
			// every Status pulses in step.
			long progress = colorTimer.pingPongProgress1();
			ccolor = fader.get(progress);
		}
		Banner.paintOutline(g, header, x, y - f.getHeight(), ccolor);
	}
}
