package calnera.mobile.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing allows rendering itself on
 * a graphics context.
 * 
 */
public interface Drawable {
	
	/**
	 * Draw itself onto provided context.
	 */
	void draw(final Graphics g);

}
