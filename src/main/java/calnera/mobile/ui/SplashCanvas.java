/*
 * A full-screen splash that paints a title, a banner image and a progress bar while the app
 * initializes. Showing it starts a worker thread that calls App.initialize, which pushes
 * percentages through setProgress. When that call returns, ready drops and the splash stays up for
 * at least one second in total. It then hands over to the game through App.resumeGame, and a key
 * or pointer press ends the wait early, but only once initialization is done.
 */
package calnera.mobile.ui;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calnera.core.Log;
import calnera.mobile.same.App;

public final class SplashCanvas extends Canvas implements Runnable {

    private App app;
    private String title;
    private Image image;
    private int minDuration = 1000;
    private boolean showing;
    /**
     * True until initialization returns. While it is true, setProgress repaints and presses are
     * ignored.
     */
    private boolean ready = true;
    private boolean progressVisible;
    private int progress;
    private int backgroundColor = 0xffffff;
    private int textColor = 0;

    /**
     * Uses the provided image as banner, optionally joined with the Java Powered logo.
     */
    public SplashCanvas(App app, String title, String filename, boolean withJavaPowered) throws IOException {
        this.app = app;
        this.title = title;

        if (withJavaPowered) {
            final Image img1 = Image.createImage(filename);
            final int width1 = img1.getWidth();
            final int height1 = img1.getHeight();

            final Image img2 = Image.createImage("/images/JavaPowered.png");
            final int width2 = img2.getWidth();
            final int height2 = img2.getHeight();

            // The combined image is as wide as both images together and as tall as the taller one,
            // with the shorter one centred vertically. For example, a 40x40 icon beside a 30x60
            // logo gives a 70x60 image with the icon 10 pixels down.
            image = Image.createImage(width1+width2, height1>height2 ? height1 : height2);

            final Graphics gr = image.getGraphics();
            gr.drawImage(img1, 0, (height1>height2) ? 0 : (height2-height1)/2,Graphics.TOP|Graphics.LEFT);
            gr.drawImage(img2, width1,(height2>height1) ? 0 : (height1-height2)/2,Graphics.TOP|Graphics.LEFT);
        }
        else {
            // simple mode
            image = Image.createImage(filename);
        }
        setFullScreenMode(true);
    }

    public void enableProgress(boolean enabled) {
        progressVisible = enabled;
    }

    public void setProgress(int percentage) {
        progress = percentage;
        if (ready && progressVisible) {
            repaint();
        }
    }

    public void setBlackBackground(int bgColor) {
        backgroundColor = 0;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    /**
     * Close the splash screen and run the game
     */
    private void dismiss() {
        // Clearing showing keeps run from dismissing a second time after a press has already done
        // so.
        if (ready) return;
        showing = false;
        app.resumeGame();
    }

    protected void keyPressed(int keyCode) {
        dismiss();
    }
    
    protected void pointerPressed(int x, int y) {
        dismiss();
    }

    protected void paint(Graphics graphics) {
        final int cw = getWidth();
        final int ch = getHeight();

        // draw back
        graphics.setColor(backgroundColor);
        graphics.fillRect(0, 0, cw, ch);

        graphics.setColor(textColor);

        // title
        Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        if (font != null) {
            graphics.setFont(font);
        }
        // The layout is based on the font height. For example, with a 320-pixel-high canvas, a
        // 60-pixel image and a 16-pixel font, the image top is at 130 and the title at 106.
        final int fontMargin = font.getHeight()/2;
        final int cx = cw/2;
        final int imageY = (ch - image.getHeight()) / 2;
        final int titleY = imageY - font.getHeight() - fontMargin;
        ShadowText.drawShadowed(graphics, title, cx, titleY);

        // shining image
        graphics.drawImage(image, cw/2, ch/2-fontMargin,Graphics.VCENTER|Graphics.HCENTER);

        // www address
        final String www = "www.mobilegames.example";
        // This line sits half a font line above the image's bottom edge. The next line goes one
        // font height lower and gets a one-pixel grey shadow.
        final int wwwY = (ch + image.getHeight()) / 2;
        final int wwwYY = wwwY - fontMargin;
        ShadowText.drawShadowed(graphics, www, cx, wwwYY);

        // author name
        String author = "(c) Sam Taylor";
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        if (font != null){
            graphics.setFont(font);
        }
        final int authorMargin = font.getHeight();
        final int orange = Color.ORANGE.rgb;
        final int authorY = wwwYY + authorMargin;
        final int shadow = Color.GRAY.rgb;
        graphics.setColor(shadow);
        ShadowText.drawPlain(graphics, author, cx+1, authorY+1);
        graphics.setColor(orange);
        ShadowText.drawPlain(graphics, author, cx, authorY);

        if (!progressVisible) return;
        // progress bar
        final int barWidth = cw / 2;
        final int barHeight = authorMargin / 2;
        final int barX = (cw-barWidth)/2;
        final int barY = authorY + authorMargin + 2;
        graphics.setColor(Color.LIGHT_GRAY.rgb);
        graphics.drawRect(barX+1, barY+1, barWidth, barHeight);
        graphics.setColor(Color.WHITE.rgb);
        graphics.fillRect(barX, barY, barWidth, barHeight);
        graphics.setColor(Color.GRAY.rgb);
        graphics.drawRect(barX, barY, barWidth, barHeight);
        graphics.setColor(Color.GREEN.rgb);
        final int complete = progress>=100 ? barWidth : (progress*barWidth/100);
        for(int x=barX+1; x<barX+complete; x+=2){
            graphics.drawLine(x, barY, x, barY+barHeight-1);
        }
        // progress info
        final StringBuffer sb = new StringBuffer();
        sb.append(progress).append("%");
        final String prgTxt = sb.toString();
        ShadowText.drawOutlined(graphics, prgTxt, cx, barY+barHeight+2, Color.WHITE.rgb, Color.LIGHT_GRAY.rgb);
    }

    /**
     * Initialization runs off the UI thread so paint can show progress meanwhile. It starts on the
     * first show only; showing the splash again does not run it twice.
     */
    protected void showNotify() {
        // showing stays true until dismiss, so repeated calls before then start no second worker.
        if (showing) return;
        showing = true;
        Thread worker = new Thread(this);
        worker.start();
    }

    public void run() {
        // doing the initialization
        long s = System.currentTimeMillis();
        app.initialize();
        // Clearing ready here lets presses dismiss the splash and stops progress repaints.
        ready = false;
        long e = System.currentTimeMillis();
        Log.info(this, "splash took "+(e-s) + " millis.");

        // be sure the min duration is displayed
        long rest = minDuration - (e-s);
        if (rest > 10) {
            try {
                Thread.sleep(rest);
            } catch (InterruptedException ex) {
                // silent
            }
        }
        // Skipped when a press already dismissed the splash during the sleep, so resumeGame runs
        // only once.
        if (showing) {
            dismiss();
        }
    }
}
