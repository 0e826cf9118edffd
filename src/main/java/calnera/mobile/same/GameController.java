/*
 * Drives the block puzzle by binding a calnera.puzzle.Board model to drawable views on a
 * GameScreen. It turns key and pointer input into cursor moves, group removals, undo and new
 * games, and renders frames on its own thread. The constructor layers the score banner, board
 * view, cursor, message box and one Block per cell, then starts the loop. cellViews maps each Cell
 * to its Block so the views can follow the model. Rendering holds this object's lock, and newGame,
 * undo and removeGroup are synchronized on it, so the model and the drawables never change
 * mid-frame.
 */
package calnera.mobile.same;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import calnera.core.Log;
import calnera.mobile.same.board.Assets;
import calnera.mobile.same.board.Block;
import calnera.mobile.same.board.Board;
import calnera.mobile.same.board.Cursor;
import calnera.mobile.same.board.ScoreBanner;
import calnera.mobile.ui.GameScreen;
import calnera.mobile.ui.InputListener;
import calnera.mobile.ui.ShadowText;
import calnera.mobile.ui.SplashCanvas;
import calnera.puzzle.BoardFactory;
import calnera.puzzle.Cell;

public final class GameController implements Runnable, InputListener {

    private GameScreen canvas;
    private Cursor cursor;
    private Board boardView;
    private ShadowText messageBox;
    private ScoreBanner scoreBanner;
    /**
     * Keyed by the model's Cell objects and rebuilt whenever the board or its cells are replaced,
     * as after a new game or an undo.
     */
    private Hashtable cellViews = new Hashtable();
    private App app;
    private calnera.puzzle.Board board;
    private BoardStore store;
    private boolean stopped;
    /**
     * Sums the wall-clock time between frames, sleeps included.
     */
    private long elapsed;

    public GameController(final GameScreen canvas, BoardStore store, SplashCanvas progressReporter, App app) throws IOException {
        this.canvas = canvas;
        this.store = store;
        this.app = app;
        Log.info(this, "has pointer events: "+canvas.hasPointerEvents());

        Assets.loadImages(store.getBlockSet(), progressReporter);
        progressReporter.setProgress(30);

        // prepare only once the view related elements
        scoreBanner = new ScoreBanner(this);
        canvas.addDrawable(scoreBanner, GameScreen.LAYER_TOP);

        // A board restored by the store is used as it is. Only when there is none is a new
        // rating-0 board created, and setBoard hands that board back to the store.
        board = store.getBoard();
        if (board == null) {
            // create new
            setBoard(BoardFactory.createBoard(System.currentTimeMillis(), 0));
        }
        boardView = new Board(this);
        canvas.addDrawable(boardView, GameScreen.LAYER_BOTTOM);

        cursor = new Cursor(this);
        canvas.addDrawable(cursor, GameScreen.LAYER_NORMAL);

        // The text's top edge sits at the board's bottom edge, so the score popup appears just
        // below the grid.
        messageBox = new ShadowText(GameScreen.largeFont, Board.boardY+Board.boardHeight);
        canvas.addDrawable(messageBox, GameScreen.LAYER_TOP);
        progressReporter.setProgress(40);

        Assets.buildSprites(progressReporter);
        progressReporter.setProgress(95);

        cellViews.clear();
        for(int i=0; i<board.getWidth(); i++) {
            for(int j=0; j<board.getHeight(); j++) {
                final Cell cell = board.getCell(i, j);
                final Block block = new Block(this, cell);
                block.place(Board.columnToX(i), Board.rowToY(j));
                canvas.addDrawable(block, GameScreen.LAYER_NORMAL);

                cellViews.put(cell, block);
            }
        }

        canvas.setInputListener(this);
        scoreBanner.reset();
        // let start the magic
        Thread loop = new Thread(this);
        loop.start();
        progressReporter.setProgress(100);
    }

    public calnera.puzzle.Board getBoard() {
        return board;
    }

    public BoardStore getStore() {
        return store;
    }

    public Cursor getCursor() {
        return cursor;
    }

    public void saveBoard() {
        if (board == null) return;
        scoreBanner.recordTime(board);
    }

    /**
     * A touch on the board's background opens the new-game screen. A touch on a Block is mapped
     * back to a column and row through the model, and a Block whose cell the board does not hold
     * is ignored.
     */
    public void onPointer(Object source, int x, int y) {
        if (source instanceof Board) {
            app.showNewGame();
        }
        else if (source instanceof Block) {
            // convert to column, row
            final Block block = (Block)source;
            final int index = board.indexOf(block.getCell());
            if (index < 0) {
                return;
            }
            final int column = board.getColumn(index);
            final int row = board.getRow(index);
            removeGroup(column, row);
        }
    }

    public void onVisibilityChange(boolean state) {
        if (state) {
            scoreBanner.start();
        }
        else {
            scoreBanner.stop();
        }
    }

    /**
     * Handles the typed key character first, then the game action of the key.
     *
     * @param keyTyped
     * @param keyAction
     */
    public void onKeyAction(int keyTyped, int keyAction) {
        // While the banner is active, any key first clears its finished state. A typed character
        // is consumed at this point, while a key with a negative keyTyped goes on to its game
        // action.
        if (scoreBanner.isActive()) {
            scoreBanner.setFinished(false);
            if (keyTyped>=0) {
                return;
            }
        }

        // Keypad digits mirror the arrows: 2, 4, 6 and 8 move the cursor and 5 removes the group
        // under it. * undoes a move, and # starts a new game at the current rating.
        switch (keyTyped) {
            case '2': cursor.moveUp(); return;
            case '4': cursor.moveLeft(); return;
            case '5': removeGroup(cursor.getColumn(), cursor.getRow()); return;
            case '6': cursor.moveRight(); return;
            case '8': cursor.moveDown(); return;
            case '*': undo(); return;
            case '#': Log.info(this, "new game, same rating..."); newGame(board.getRating()); return;
        }

        switch (keyAction){
            case Canvas.DOWN : cursor.moveDown(); return;
            case Canvas.LEFT : cursor.moveLeft(); return;
            case Canvas.RIGHT : cursor.moveRight(); return;
            case Canvas.UP : cursor.moveUp(); return;
            case Canvas.FIRE : removeGroup(cursor.getColumn(), cursor.getRow()); return;
        }
        
        // Reached only when neither switch matched. A key with no typed character opens the
        // new-game screen, and an unmatched typed character does nothing.
        if (keyTyped<0) {
            app.showNewGame();
        }
    }

    public synchronized void undo() {
        if (board.undo()) {
            rebuildCells();
        }
    }

    /**
     * Changes only the model side: it stores the board, gives it to the store and resets the
     * banner. The views are left untouched, so newGame follows it with rebuildCells.
     */
    private void setBoard(calnera.puzzle.Board board) {
        this.board = board;

        store.setBoard(board);

        scoreBanner.setFinished(false);
        scoreBanner.reset();
        Log.info(this, "new puzzle rating: "+board.getRating());
    }

    public synchronized void newGame(int rating) {
        Log.info(this, "NEW GAME");
        
        // check the board dimensions
        calnera.puzzle.Board newBoard = BoardFactory.createBoard(System.currentTimeMillis(), rating);
        // For example, replacing a 10 by 12 board with a 15 by 12 one sets resize, while a board
        // of the same size skips the relayout below.
        boolean resize = false;
        if (board != null) {
            resize = board.getWidth() != newBoard.getWidth() || board.getHeight() != newBoard.getHeight();
        }

        setBoard(newBoard);

        // do we have to resize?
        if (resize) {
            Log.info(this, "resizing board...");
            boardView.layout();
            Assets.loadSprites();
            cursor.reset();
            messageBox.setY(Board.boardY+Board.boardHeight);
        }
        rebuildCells();
    }

    /**
     * Removes every existing Block from the canvas and the map, then creates one Block per grid
     * position at that position's pixel coordinates.
     */
    private void rebuildCells() {
        // destroy existing visual elements
        Block block;
        final Enumeration enumeration = cellViews.elements();
        while (enumeration.hasMoreElements()) {
            block = (Block) enumeration.nextElement();
            canvas.removeDrawable(block, GameScreen.LAYER_NORMAL);
        }
        cellViews.clear();

        // create the new ones
        for(int i=0; i<board.getWidth(); i++) {
            for(int j=0; j<board.getHeight(); j++) {
                final Cell cell = board.getCell(i, j);
                block = new Block(this, cell);
                block.place(Board.columnToX(i), Board.rowToY(j));
                canvas.addDrawable(block, GameScreen.LAYER_NORMAL);
                cellViews.put(cell, block);
            }
        }
    }

    /**
     * Input that arrives while any Block is still animating is dropped, not queued.
     */
    private synchronized void removeGroup(int column, int row) {
        // waiting for animation to finish
        Block block;
        final Enumeration enumeration = cellViews.elements();
        while (enumeration.hasMoreElements()) {
            block = (Block) enumeration.nextElement();
            if (block.isAnimating()) {
                // animation is still running...
                Log.info("animating, cannot remove...");
                return;
            }
        }
        // get the group length, remove
        final int count = board.removeGroup(column, row);
        // A count below 2 returns at once, so no Block moves and no score is shown.
        if (count < 2) {
            // not same colors...
            Log.info(this, "not same colors... "+count);
            return;
        }

        // the remained cells smoothly drops down
        for(int i=0; i<board.getWidth(); i++) {
            for(int j=0; j<board.getHeight(); j++) {
                final Cell cell = board.getCell(i, j);
                block = (Block)cellViews.get(cell);
                if (block != null){
                    block.moveTo(Board.columnToX(i), Board.rowToY(j));
                }
            }
        }
        // finish?
        final boolean moves = board.hasMoves();
        int bonus = 0;
        // The game is completed only once, when no moves remain. The banner's elapsed time is
        // stored, an empty bottom-left cell adds board.getSize() as a bonus, and the rank returned
        // by the high-score list is shown on the banner.
        if (!board.isCompleted() && !moves) {
            final long elapsed = scoreBanner.getElapsed();
            board.complete(elapsed);
            if (board.isEmptyAt(0, board.getHeight()-1)) {
                bonus = board.getSize();
            }
            final int rank = store.getHighscores().addScore(board);
            scoreBanner.setRank(rank);
            scoreBanner.setFinished(true);
        }
        // Shows the group's score plus any bonus for 2000 ms.
        messageBox.show("+"+(calnera.puzzle.Board.computeScore(count)+bonus), 2000L, 0L);
    }

    public void stop() {
        stopped = true;
    }

    /**
     * The total time the game loop has been running.
     * @return elapsed time in millis
     */
    public long getElapsedTime() {
        return elapsed;
    }

    /**
     * 80 is a frame period in ms. The loop sleeps only when the frame's render took less than 80
     * ms, for the rest of the 80 ms, and yields otherwise.
     */
    public void run() {
        final long framePeriod = 80;

        long last = System.currentTimeMillis();
        while(!stopped) {
            final long frameStart = System.currentTimeMillis();
            // render screen
            synchronized (this) {
                try {
                    canvas.render();
                }
                catch(RuntimeException ex) {
                    ex.printStackTrace();
                    // Rethrowing after printing the trace ends the loop thread.
                    throw ex;
                }
            }

            final long now = System.currentTimeMillis();
            // Measured from the end of the previous frame, so the sleep taken there is counted
            // too, and each loop adds about 80 ms.
            final long elapsed = now - last;
            last = now;
            this.elapsed += elapsed;

            // For example, a 30 ms render is followed by a 50 ms sleep, while a 95 ms render only
            // yields.
            final long renderTime = now - frameStart;
            if (renderTime<framePeriod) {
                try {
                    Thread.sleep(framePeriod-renderTime);
                }
                catch(InterruptedException ex) {
                    // silent
                }
            }
            else {
                Thread.yield();
            }
        }
    }


}
