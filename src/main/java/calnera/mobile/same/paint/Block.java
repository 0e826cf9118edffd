package calnera.mobile.same.paint;

import javax.microedition.lcdui.Graphics;

import calnera.dual.same.Piece;
import calnera.dual.util.Fp;
import calnera.dual.util.FpPeriodTimer;
import calnera.mobile.paint.Paintable;
import calnera.mobile.paint.Selectable;
import calnera.mobile.paint.Visibility;
import calnera.mobile.same.Controller;

/**
 * individual block on the board
 */
public class Block implements Paintable, Visibility, Selectable
{
	/**
	 * Allowed transitions: APPEARING→VISIBLE, VISIBLE→HIDING or MOVING_DOWN (only via check),
	 * HIDING→EMPTY, MOVING_DOWN→MOVING_DOWN_ANIMATION, then VISIBLE or
	 * MOVING_LEFT_ANIMATION→VISIBLE. All timed transitions happen inside paint(), so a block that
	 * is not painted never advances.
	 */
	private static final int STATE_APPEARING = 0;            // appearing animation after reset
	private static final int STATE_VISIBLE = 1;              // normal visibility	
	private static final int STATE_HIDING = 2;               // hiding animation
	private static final int STATE_MOVING_DOWN = 3;          // pause before moving down
	private static final int STATE_MOVING_DOWN_ANIMATION = 4;    // moving down
	private static final int STATE_MOVING_LEFT_ANIMATION = 5;    // left compaction animation
	private static final int STATE_EMPTY = 6;                // invisible (empty piece)
	
	/**
	 * Durations are in the units of controller.getTime() and are shared by every block.
	 */
	private static long hideTime = 200L;
	private static long pauseTime = 100L;
	private static long slideTime = 200L;
	/**
	 * Static, so the cursor highlight blinks in phase whichever block it sits on.
	 */
	private static FpPeriodTimer blinkTimer = new FpPeriodTimer(800L);
	
	private Controller controller;
	
	// the color is decoded from the piece
	private Piece piece;	
		
	/**
	 * Pixel coordinates of the cell's top-left corner, not grid indices; paint compares them with
	 * Table.atx/aty.
	 */
	private int posX;
	private int posY;

	private int state = STATE_VISIBLE;
	private long startTime;
	
	/**
	 * Set by check(); posX/posY keep the old pixel position until the slide finishes, so the
	 * animation can interpolate between them.
	 */
	private int targetX;
	private int targetY;
	
	public Block(Controller controller, Piece piece)
	{
		this.controller = controller; 
		this.piece = piece;
	}
	
	/* (non-Javadoc)
	 * @see calnera.mobile.paint.Visibility#isVisible()
	 */
	public boolean isVisible()
	{
		if (state != STATE_EMPTY)
		{
			return true;
		}
		return false;
	}

	/**
	 * Only EMPTY and VISIBLE are at rest; every animation state reports busy.
	 */
	public boolean isBusy()
	{
		if ((state == STATE_EMPTY) || (state == STATE_VISIBLE))
		{
			return false;	
		}
		return true;
	}	

	public Object select(int x, int y)
	{
		if (state != STATE_VISIBLE)
		{
			return null;
		}
		// Bounds are inclusive on both sides, so a point on a shared cell border hits both
		// neighbours.
		if ((x >= posX) && (x <= posX + Table.cell))
		{
			if ((y >= posY) && (y <= posY + Table.cell))
			{
				return this;
			}
			else
			{
				return null;
			}
		}
		return null;
	}

	public Piece getPiece()
	{
		return piece;
	}

	public void reset(int x, int y)
	{
		posX = x;
		posY = y;
		// Empty pieces go straight to the invisible state; the others replay the appear animation
		// from now.
		state = ((piece.isEmpty()) ? STATE_EMPTY : STATE_APPEARING);
		startTime = controller.getTime();
	}
	
	public void paint(Graphics g)
	{
		int color = piece.color;
		if (state == STATE_APPEARING)
		{
			long progress = controller.getTime() - startTime;
			long fp = Fp.N(progress)/hideTime; // range from 0..1 in fixed point
			int frame = Media.hideFrames.get(fp);
			g.drawImage(Media.blockReel.get(color), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(Media.hideReel.get(frame), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);				

			// The state changes after drawing, so the last animation frame is still drawn once.
			if (progress >= hideTime)
			{
				state = STATE_VISIBLE;
			}
		}
		else if (state == STATE_VISIBLE)
		{
			g.drawImage(Media.blockReel.get(color), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);
			final Cursor cursor = controller.getCursor();
			if (cursor.isVisible())
			{
				// The cursor holds grid indices; they are converted to pixels to compare with this
				// block.
				if ((Table.atx(cursor.getX()) == posX) && (Table.aty(cursor.getY()) == posY))
				{
					long fp = blinkTimer.progress();
					int frame = Media.cursorFrames.get(fp);
					g.drawImage(Media.cursorReel.get(frame), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);					
				}
			}
		}
		else if (state == STATE_HIDING)
		{
			long progress = controller.getTime() - startTime;
			long fp = Fp.N(progress)/pauseTime; // range from 0..1 in fixed point
			int frame = Media.hideFrames.reverse(fp);
			g.drawImage(Media.blockReel.get(color), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);
			g.drawImage(Media.hideReel.get(frame), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);				
			
			if (progress >= pauseTime)
			{
				state = STATE_EMPTY; // reached invisible state
			}			
		}		
		else if (state == STATE_MOVING_DOWN)
		{
			// empty-state (with pause)
			long progress = controller.getTime() - startTime;
			g.drawImage(Media.blockReel.get(color), posX + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);
			if (progress >= pauseTime)
			{
				// shift to the next state
				state = STATE_MOVING_DOWN_ANIMATION;
				startTime = controller.getTime();
			}
		}
		else if (state == STATE_MOVING_DOWN_ANIMATION)
		{
			// r is only the drawing y; posY itself changes only when the slide completes.
			int r = posY;
			// move down to the target position, according to the pinned progress
			long progress = controller.getTime() - startTime;
			if (progress >= slideTime)
			{
				// can visualize (somehow draw not on a single entry after state commit) 
				if (posX == targetX)
				{
					// no move left
					state = STATE_VISIBLE; 
				}
				else
				{
					// continue with move left if required
					state = STATE_MOVING_LEFT_ANIMATION;
					startTime = controller.getTime();
				} 
				// Commit the final y so a later check() compares against the new position.
				r = posY = targetY;
			}
			else
			{
				long fp = Fp.N(progress)/slideTime; // range from 0..1 in fixed point
				// With posY 20, targetY 60 and half of slideTime gone, offset is -20, so r = 40;
				// a negative difference moves the block down the screen.
				long offset = (posY - targetY)*fp;
				// how much to decrease posY in order to reach the end
				r = posY - Fp.intValue(offset);
			}
			g.drawImage(Media.blockReel.get(color), posX + Table.hcell, r + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);
		}
		else if (state == STATE_MOVING_LEFT_ANIMATION)
		{
			// move left to the target position, according to the pinned progress
			int c = posX;
			long progress = controller.getTime() - startTime;
			if (progress >= slideTime)
			{
				// reached the target column
				state = STATE_VISIBLE;
				c = posX = targetX;
			}
			else
			{
				long fp = Fp.N(progress)/slideTime; // range from 0..1 in fixed point
				long offset = (targetX - posX)*fp;
				c = posX + Fp.intValue(offset);
			}
			g.drawImage(Media.blockReel.get(color), c + Table.hcell, posY + Table.hcell, Graphics.HCENTER | Graphics.VCENTER);
		}		
	}

	// check if this block is leaving the visible state
	public void check(int x, int y)
	{
		// Blocks that are still animating ignore position changes until they are VISIBLE again.
		if (state == STATE_VISIBLE)
		{
			// integrals are measured since the last visible state
			startTime = controller.getTime();
			if (piece.isEmpty())
			{
				// invisible block
				state = STATE_HIDING;
			}
			else
			{
				// check if the position was changed
				if ((x != posX) || (y != posY))
				{
					// A change of column alone also passes through the down phases, with zero
					// vertical distance, before the left slide.
					state = STATE_MOVING_DOWN;
					// setup the new target position
					this.targetX = x; 
					this.targetY = y;
				}				
			}			
		}		
	}

	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Block(");
		sb.append(posX);
		sb.append(",");
		sb.append(posY);
		sb.append(")");
		return sb.toString();
	}
}
