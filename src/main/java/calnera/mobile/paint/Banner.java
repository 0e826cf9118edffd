/*
 * Draws one line of text centered on the screen at a set height, and lets View decide from a
 * timer, started by show, whether to draw it. View skips it while isVisible is false, and paint
 * does nothing until show has supplied text. The static helpers draw any string centered on x with
 * its top at y, either with a one-pixel outline or with a drop shadow, and SplashScreen uses them
 * too.
 */
package calnera.mobile.paint;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calnera.dual.util.FpLongTimer;

public class Banner implements Paintable, Visibility {


    private String text;
      private Font font;
      private int y;

      private FpLongTimer timer;
      /**
       * Compared with timer.elapsed() by isVisible. Long.MAX_VALUE keeps the text up indefinitely,
       * and it is also the value before any show.
       */
      private long duration;

      public Banner(final Font font, final int y) {
          timer = new FpLongTimer();
          duration = Long.MAX_VALUE;
          this.font = font;
          this.y = y;
      }

    public void setY(final int y) {
        this.y = y;
    }

    public void show(final String text) {
        show(text, Long.MAX_VALUE);
    }
      public void show(final String text, final long duration) {
          this.text = text;
          this.duration = duration;
          // Restarting the timer makes the new duration count from this call rather than from an
          // earlier show.
          timer.reset();
      }

      public boolean isVisible() {
          if (timer.elapsed() < duration) {
              return true;
          } else {
              return false;
          }
      }


      public void paint(final Graphics g) {
          if (text == null) {
              return;
          }

          g.setFont(font);
          // View.width is the static screen width stored by the View constructor.
          final int x = View.width / 2;
          // paint text with outline
          paintOutline(g, text, x, y);
      }

    public static void paintOutline(final Graphics g, final String text, final int x, final int y) {
        paintOutline(g, text, x, y, 0xffff0e);
    }

    public static void paintOutline(final Graphics g, final String text, final int x, final int y, final int c) {
        paintOutline(g, text, x, y, c, Color.black.argb);
    }

    public static void paintOutline(final Graphics g, final String text, final int x, final int y, final int c, final int outline) {
        // paint outline around the text, then the text itself
        g.setColor(outline);
        // Four copies shifted one pixel up, down, left and right in the outline color form the
        // border, and the main color is drawn last so it covers their centers.
        paint(g, text, x, y - 1);
        paint(g, text, x, y + 1);
        paint(g, text, x - 1, y);
        paint(g, text, x + 1, y);
        g.setColor(c);
        paint(g, text, x, y);
    }

    /**
     * paints text with shadow
     */
    public static void paintShadow(final Graphics g, final String text, final int x, final int y, final int c, final int shadow) {
        // text with shadow
        g.setColor(shadow);
        // A single copy offset one pixel down and right is the shadow, and the text in color c is
        // drawn over it.
        paint(g, text, x + 1, y + 1);
        g.setColor(c);
        paint(g, text, x, y);
    }

    /**
     * horizontally centered text placement
     */
    public static void paint(final Graphics g, final String text, final int x, final int y) {
        g.drawString(text, x, y, Graphics.HCENTER | Graphics.TOP);
    }

}
