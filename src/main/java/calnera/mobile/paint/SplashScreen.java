/*
 * Shows a full-screen splash with a title, an image, footer lines and an optional progress bar
 * while the caller's loading runs. Showing the canvas starts a thread that calls the listener's
 * splashLoading, waits out the rest of the timeout, then calls finish, which reports
 * splashFinished. Key and pointer presses also call finish, but it does nothing until loading is
 * over. The screen doubles as a Progress, so the loading code can push percentages that repaint
 * the bar.
 */
package calnera.mobile.paint;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import calnera.dual.util.Logger;
import calnera.dual.util.Progress;

/**
 * Simple splash screen
 */
public class SplashScreen extends Canvas implements Runnable, Progress {

    /**
     * Simple listener
     */
    public interface Listener {
        void splashLoading();    // called on a background thread
        void splashFinished();
    }

    private Listener listener;
    private String text;
    private Image image;
    /**
     * Minimum time in milliseconds from the start of loading until the screen finishes on its own;
     * loading that takes longer is not cut short.
     */
    private int timeout = 1000;
    /**
     * Cleared by finish, so that after a key press ends the splash, the thread's own finish does
     * not report a second time.
     */
    private boolean shown;
    private boolean loading = true;
    private boolean progressShown;
    private int progressValue;


    public SplashScreen(final Listener l, final String text, final String img, final boolean poweredBy) throws IOException {
        this.listener = l;
        this.text = text;
        this.image = loadImage(img, poweredBy);
        setFullScreenMode(true);
    }

    public void setTimeout(final int t) {
        timeout = t;
    }

    public void showProgress(boolean show) {
        this.progressShown = show;
    }

    public void progress(int value) {
        progressValue = value;
        // Repaints only while loading with the bar enabled, so reports that arrive after loading
        // do not redraw.
        if(loading && progressShown) {
            repaint();
        }
    }

    public int getProgress() {
        return progressValue;
    }

    private static Image loadImage(final String img, final boolean poweredBy) throws IOException {
        if(poweredBy) {
            // Joins the given image with a bundled one placed on its right via ImageUnion.
            return ImageUnion.union(img, "/images/JavaPowered.png");
        }
        return Image.createImage(img);
    }

    private void finish() {
        // Input is ignored while splashLoading is still running, so the listener is not told to
        // finish before loading ends.
        if(loading) {
            return;
        }

        shown = false;
        listener.splashFinished();
    }

    public void keyPressed(final int code) {
        finish();
    }
    public void pointerPressed(final int x, final int y) {
        finish();
    }

    public void paint(final Graphics g) {
        final int w = getWidth();
        final int h = getHeight();

        // background
        g.setColor(Color.white.argb);
        g.fillRect(0, 0, w, h);

        g.setColor(Color.black.argb);
        // title
        Font fL;
        if((fL = Font.getFont(Font.FACE_MONOSPACE,Font.STYLE_BOLD,Font.SIZE_MEDIUM)) != null) {
            g.setFont(fL);
        }
        // Half a line height, used to lift the image and the text block upward.
        int fontShift = fL.getHeight() / 2;
        int x = w / 2;
        // The title's top is one line height above the image's top, and the image is itself lifted
        // by half a line.
        int y = (h - image.getHeight()) / 2;
        y -= fL.getHeight();
        y -= fontShift;
        Banner.paintOutline(g, text, x, y);
        // image
        g.drawImage(image, w / 2, h / 2 - fontShift, Graphics.VCENTER | Graphics.HCENTER);
            
        // web address
        y = (h + image.getHeight()) / 2;
        y -= fontShift;
        Banner.paintOutline(g, "www.studio.example", x, y);
        
        // copyright
        Font fS;
        if((fS = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM)) != null) {
            g.setFont(fS);
        }
        int fontHeight = fS.getHeight();
        y += fontHeight;
        Banner.paintShadow(g, "(c) John Doe", x, y, Color.orange.argb, Color.gray.argb);

        // progress bar (optional)
        if(progressShown) {
            int o = 2; // offset
            int pw = w / 2;
            int ph = fontHeight / 2;
            int px = (w - pw) / 2;
            int py = y + fontHeight + o;
            // try a 3D outline
            g.setColor(Color.black.argb);
            g.drawRect(px + 1, py + 1, pw, ph);
            g.setColor(Color.white.argb);
            g.fillRect(px, py, pw, ph);
            g.setColor(Color.gray.argb);
            g.drawRect(px, py, pw, ph);
            // draw progress 'bricks' inside
            g.setColor(Color.darkGreen.argb);
            int lw = 0;
            // Values of 100 or more fill the whole bar; below that the filled width is
            // proportional, so 50 on a 120-pixel bar gives 60.
            if(progressValue >= 100) // 100%
            {
                lw = pw;
            } else {
                lw = (progressValue * pw) / 100;
            }
            // A vertical line on every second column of the filled part gives the striped look.
            for(int i = px + 1; i < (px + lw); i += 2) {
                g.drawLine(i, py, i, py + ph - 1);
            }
            // percentage value
            final StringBuffer pt = new StringBuffer();
            pt.append(progressValue);
            pt.append("%");
            Banner.paintOutline(g, pt.toString(), x, py + ph + o, Color.blue.argb, Color.black.argb);
            
       }
    }

    public void showNotify() {
        shown = true;
        final Thread t = new Thread(this);
        t.start();
    }

    public void run() {
        final long s = System.currentTimeMillis();
        listener.splashLoading(); // call the listener on background thread
        loading = false;
        long diff = System.currentTimeMillis() - s;
        Logger.debug(this, "splash took " + diff + " millis.");
        
        // Sleeps only for the part of the timeout that loading did not use: with a 1000 ms timeout
        // and 300 ms of loading it waits 700 ms, and 10 ms or less is skipped.
        long to = timeout - diff;
        if(to > 10)
        {
            try {
                Thread.sleep(to);
            } catch(final InterruptedException e) {
            }
        }

        // If a key or pointer press already ran finish, shown is false and the listener is not
        // called again.
        if(shown) {
            finish();
        }
    }
}
