/*
 * A full-screen canvas that holds three ordered layers of Drawable items. It clears the
 * background, paints the layers from bottom to top, and flushes. Key presses, visibility changes
 * and taps are forwarded to an optional GameListener. A tap is offered to Grid items from the top
 * layer down, and the first non-null cell wins. The canvas size is stored statically when the view
 * is constructed.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public final class GameView extends GameCanvas {

   public GameListener listener;

   public static int canvasWidth;
   public static int canvasHeight;

   /**
    * These are indexes into layers and also set the paint order, from lowest to highest.
    */
   public static int BOTTOM = 0;
   public static int NORMAL = 1;
   public static int TOP = 2;

   public static Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   public static Font boldFont;

   static {
      boldFont = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
   }

   private ItemList[] layers;

   public GameView() {
      // Passing false keeps key events delivered to keyPressed instead of suppressing them.
      super(false);
      layers = new ItemList[3];
      layers[BOTTOM] = new ItemList();
      layers[NORMAL] = new ItemList();
      layers[TOP] = new ItemList();
      setFullScreenMode(true);

      // These static fields are read after switching to full-screen mode, and clearBackground uses
      // them to fill the whole canvas.
      canvasWidth = getWidth();
      canvasHeight = getHeight();
   }

   /**
    * layer must be BOTTOM, NORMAL or TOP, because any other index is outside the three-element
    * array.
    */
   public void addItem(Drawable item, int layer) {
      layers[layer].add(item);
   }

   /**
    * ItemList removes the first element that equals item and does nothing if there is none.
    */
   public void removeItem(Drawable item, int layer) {
      layers[layer].remove(item);
   }

   public void render() {
      Graphics g = getGraphics();
      clearBackground(g);
      paintLayer(g, layers[BOTTOM]);
      paintLayer(g, layers[NORMAL]);
      paintLayer(g, layers[TOP]);
      // Drawing goes to the off-screen buffer, and flushGraphics shows the finished frame in one
      // step.
      flushGraphics();
   }

   private static void paintLayer(Graphics g, ItemList layer) {
      for (ItemList.ItemIterator iterator = layer.iterator(); iterator.hasNext();) {
         Object item = iterator.next();
         // Expired items stay in the list but are skipped. Items that are not Expiring are always
         // painted, and every item must be a Drawable.
         if (item instanceof Expiring) {
            Expiring expiring = (Expiring) item;
            if (! expiring.isAlive()) {
               continue;
            }
         }
         ((Drawable) item).paint(g);
      }
   }

   private static void clearBackground(Graphics g) {
      g.setColor(0xFFFADE);
      g.fillRect(0, 0, canvasWidth, canvasHeight);
   }

   public void keyPressed(int keyCode) {
      // Until a listener is set, all input and visibility events are ignored.
      if (listener == null) {
         return;
      }
      // Both the raw key code and its mapped game action are passed, so the listener can handle
      // either.
      int action = getGameAction(keyCode);
      listener.keyInput(keyCode, action);
   }

   public void showNotify() {
      if (listener == null) {
         return;
      }
      listener.setActive(true);
   }

   // halt game when changing to another screen
   public void hideNotify() {
      if (listener == null) {
         return;
      }
      listener.setActive(false);
   }

   /**
    * Click on the corresponding grid object if any.
    */
   public void pointerPressed(int x, int y) {
      if (listener == null) {
         return;
      }
      // Walking from TOP down means an item drawn above receives the tap before the items beneath
      // it.
      for (int layerNumber = layers.length - 1; layerNumber >= 0; layerNumber--) {
         for (ItemList.ItemIterator iterator = layers[layerNumber].iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            if (item instanceof Grid) {
               Grid grid = (Grid) item;
               Object target = grid.cellAt(x, y);
               if (target != null) {
                  listener.onTouch(target);
                  return;
               }
            }
         }
      }
   }

   /**
    * The order is NORMAL, BOTTOM, TOP, and only NORMAL shows its count in its header.
    */
   public String toString() {
      StringBuffer ret = new StringBuffer();
      ret.append("NORMAL(");
      ret.append(layers[NORMAL].count());
      ret.append("):\n");
      dumpLayer(NORMAL, ret);
      ret.append("BOTTOM:\n");
      dumpLayer(BOTTOM, ret);
      ret.append("TOP:\n");
      dumpLayer(TOP, ret);
      return ret.toString();
   }

   private void dumpLayer(int layerNumber, StringBuffer ret) {
      ItemList layer = layers[layerNumber];
      for (ItemList.ItemIterator iterator = layer.iterator(); iterator.hasNext();) {
         Object element = iterator.next();
         ret.append("  ");
         ret.append(element);
         ret.append("\n");
      }
      ret.append(" size=");
      ret.append(layer.count());
      ret.append("\n");
   }
}
