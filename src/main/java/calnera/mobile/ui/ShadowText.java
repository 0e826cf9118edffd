/*
 * Draws an outlined line of text centred across the screen and tracks how long it counts as
 * active. Its static helpers let other canvases draw in the same outlined style.
 */
package calnera.mobile.ui;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import calnera.core.Enabled;
import calnera.core.timing.ElapsedTimer;

/**
 * Class represents a floating text.
 */
public final class ShadowText implements Enabled, Drawable {

    private String text;
    private Font font;
    private int y;
    private ElapsedTimer timer = new ElapsedTimer();
    private long duration = Long.MAX_VALUE;
    private long startTime;

    public ShadowText(Font font, int y) {
        this.font = font;
        this.y = y;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Resets the timer with startTime 0. isActive then holds while the timer's elapsed value is
     * below duration, for example below 2000 after show(s, 2000L, 0L).
     */
    public void show(String txt, long duration, long delay) {
        this.text = txt;
        this.duration = duration;
        startTime = 0L;
        timer.reset();
    }

    public boolean isActive() {
        final long elapsed = timer.elapsed();
        return elapsed>=startTime && elapsed<duration+startTime;
    }

    /**
     * Draws whenever text has been set, centred on half the screen width with its top at y.
     */
    public void draw(Graphics graphics) {
        if (text == null) return;
        graphics.setFont(font);
        final int cx = GameScreen.screenWidth/2;
        drawShadowed(graphics, text, cx, y);
    }

    public static void drawShadowed(Graphics graphics, String str, int x, int y) {
        drawShadowedColor(graphics, str, x, y, 0xffff0e);
    }

    public static void drawShadowedColor(Graphics graphics, String str, int x, int y, int color) {
        drawOutlined(graphics, str, x, y, color, 0x000000);
    }

    /**
     * Paints the outline colour at the four one-pixel offsets (up, down, left and right), then the
     * main colour on top.
     */
    public static void drawOutlined(Graphics graphics, String str, int x, int y, int color, int outline) {
        graphics.setColor(outline);
        drawPlain(graphics, str, x, y-1);
        drawPlain(graphics, str, x, y+1);
        drawPlain(graphics, str, x-1, y);
        drawPlain(graphics, str, x+1, y);
        graphics.setColor(color);
        drawPlain(graphics, str, x, y);
    }

    /**
     * The HCENTER|TOP anchor makes x the centre of the string and y its top edge.
     */
    public static void drawPlain(Graphics graphics, String str, int x, int y) {
        graphics.drawString(str, x, y, Graphics.HCENTER|Graphics.TOP);
    }

}
