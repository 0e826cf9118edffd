package calnera.mobile.ui;

import javax.microedition.lcdui.Image;

/**
 * Entity is an image based element placed on the board.
 * Entity logically belongs to board cell.
 */
public abstract class Entity extends PixelBuffer {

   protected SplashCanvas board;
   protected int column;
   protected int row;


   /**
    * column and row name the board cell this entity belongs to; its pixels are buffered first by
    * PixelBuffer.
    */
   public Entity(Image image, SplashCanvas board, int column, int row) {
		super(image);		
      this.board = board;
      this.column = column;
      this.row = row;
   }
}
