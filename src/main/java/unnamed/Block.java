/*
 * Animates one board cell through a state machine that its own paint calls drive. place puts the
 * block at rest, or kills it if its pos is zero. moveTo starts either a fall-out or a settle
 * toward new pixel coordinates. Each paint compares board.now minus stateStart with a duration to
 * move to the next state. A settle runs SETTLING, then BUMP moving down, then SHIFTING sideways if
 * the column changed, then STATIC. Only a STATIC block answers cellAt hits and accepts moveTo.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Implements a falling block that the player influences. Simulates simple
 * gravity mechanics.
 */
public final class Block implements Drawable, Expiring, Grid {

   /**
    * Durations are in the same units as board.now and are compared against board.now minus
    * stateStart.
    */
   private static long SLIDE_TIME = 200;
   private static long FALL_TIME = 100;
   private static long SETTLE_TIME = 200;

   public ByteState pos;

   private int state;

   private static final int SLIDING = 0;
   private static final int STATIC = 1;
   private static final int FALLING = 2;
   private static final int SETTLING = 3;
   private static final int BUMP = 4;
   private static final int SHIFTING = 5;
   private static final int KILLED = 6;

   private int x;
   private int y;
   private int targetX;
   private int targetY;

   private long stateStart;

   private GameListener board;
   /**
    * This timer is static, so every block's cursor highlight pulses in step over the same 800 ms
    * cycle.
    */
   private static CountdownTimer stepTimer = new CountdownTimer(800);

   public Block(GameListener aboard, ByteState pos) {
      state = STATIC;
      this.board = aboard;
      this.pos = pos;
   }

   public boolean isAlive() {
      return (state != KILLED);
   }

   public boolean isBusy() {
      return (state != KILLED) && (state != STATIC);
   }

   public Object cellAt(int pixelX, int pixelY) {
      // A block in motion returns null, so pointerPressed goes on looking at other grid items.
      if (state != STATIC) {
         return null;
      }
      // Both edges are inclusive, so a pixel on the border between two cells hits whichever block
      // is checked first.
      if ((pixelX < x) || (pixelX > x + BoardView.cellSize)) {
         return null;
      }
      if ((pixelY < y) || (pixelY > y + BoardView.cellSize)) {
         return null;
      }
      return this;
   }

   /**
    * Place and prepare block on the grid.
    * @param posX the X position (pixels) of the graphics
    * @param posY the Y position (pixels) of the graphics
    */
   public void place(int posX, int posY) {
      x = posX;
      y = posY;
      // A zero pos is killed at once, and GameView then skips painting this block.
      state = pos.isZero() ? KILLED : STATIC;
      stateStart = board.now;
   }

   /**
    * Perform drawing op.
    */
   public void paint(Graphics g) {
      byte color = pos.state;
      if (state == SLIDING) {
         long ellapsed = board.now - stateStart;
         // This is the fixed-point fraction of SLIDE_TIME used to pick the tween frame. For
         // example, 100 of 200 gives HALF.
         long ratio = FixedMath.toFixed(ellapsed) / SLIDE_TIME;
         int tween = Resources.slideTween.reverseColorAt(ratio);

         g.drawImage(Resources.blocks.getFrame(color), x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);
         g.drawImage(Resources.icons.getFrame(tween),  x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);

         // The state changes only after drawing, so the final SLIDING frame is still shown.
         if (ellapsed >= SLIDE_TIME) {
            state = STATIC;
         }
      } else if (state == STATIC) {
         g.drawImage(Resources.blocks.getFrame(color), x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);

         Cursor cursor = board.cursor;
         // The highlight is drawn only when the cursor cell's pixel origin equals this block's
         // origin.
         if (cursor.isAlive() && (BoardView.columnX(cursor.col) == x) && (BoardView.rowY(cursor.row) == y)) {
            long ellapsed = stepTimer.elapsedTicks();
            // elapsedTicks gives the fixed-point fraction of the shared 800 ms cycle.
            int tween = Resources.fadeTween.reverseColorAt(ellapsed);
            g.drawImage(Resources.cursor.getFrame(tween), x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);
         }
      } else if (state == FALLING) {
         long ellapsed = board.now - stateStart;

         long ratio = FixedMath.toFixed(ellapsed) / FALL_TIME;
         int tween = Resources.slideTween.colorAt(ratio);

         g.drawImage(Resources.blocks.getFrame(color), x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);
         g.drawImage(Resources.icons.getFrame(tween), x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);

         // Once killed, the block is neither painted again nor hit by taps.
         if (ellapsed >= FALL_TIME) {
            state = KILLED;
         }
      } else if (state == SETTLING) {
         long ellapsed = board.now - stateStart;
         g.drawImage(Resources.blocks.getFrame(color), x + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);
         // SETTLING is a pause of FALL_TIME, not SETTLE_TIME. stateStart is then reset so BUMP
         // times from zero.
         if (ellapsed >= FALL_TIME) {
            state = BUMP;
            stateStart = board.now;
         }
      } else if (state == BUMP) {
         long ellapsed = board.now - stateStart;

         int posY = 0;
         if (ellapsed >= SETTLE_TIME) {
            // Vertical motion is finished here. The block rests if the column is unchanged;
            // otherwise it starts SHIFTING with a fresh start time.
            if (x == targetX) {
               state = STATIC;
            } else {
               state = SHIFTING;
               stateStart = board.now;
            }
            y = targetY;
            posY = y;
         } else {
            long ratio = FixedMath.toFixed(ellapsed) / SETTLE_TIME;
            // y stays at the start value until the end of the move, so the movement is
            // interpolated from a fixed origin. For example, y=40, targetY=60 and ratio HALF give
            // (40-60)*HALF, which becomes -10, so posY is 50.
            posY = y - FixedMath.toInt((y - targetY) * ratio);
         }
         g.drawImage(Resources.blocks.getFrame(color), x + BoardView.halfCell, posY + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);

      } else if (state == SHIFTING) {
         long ellapsed = board.now - stateStart;

         int posX = 0;
         if (ellapsed >= SETTLE_TIME) {
            state = STATIC;
            // Snapping x first makes the line below yield posX equal to targetX on the final
            // frame.
            x = targetX;
         }
         long ratio = FixedMath.toFixed(ellapsed) / SETTLE_TIME;
         posX = x - FixedMath.toInt((x - targetX) * ratio);
         g.drawImage(Resources.blocks.getFrame(color), posX + BoardView.halfCell, y + BoardView.halfCell, Graphics.HCENTER | Graphics.VCENTER);
      }
   }

   /**
    * Move the block either gravity or shuffle it if necessary.
    */
   public void moveTo(int posX, int posY) {
      // Moves requested during an animation are dropped rather than queued.
      if (state != STATIC) {
         return;
      }
      this.stateStart = board.now;
      // An emptied block plays the fall-out animation instead of moving.
      if (pos.isZero()) {
         state = FALLING;
      } else {
         // When the position is unchanged, no animation starts and the block stays STATIC.
         if ((posX == x) && (posY == y)) {
            return;
         }
         state = SETTLING;
         targetX = posX;
         targetY = posY;
      }
   }

   public String toString() {
      StringBuffer ret = new StringBuffer();
      ret.append("Block(");
      ret.append(x);
      ret.append(",");
      ret.append(y);
      ret.append(")");
      return ret.toString();
   }
}
