package calnera.mobile.same;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

import calnera.dual.same.Board;
import calnera.dual.same.Piece;
import calnera.dual.util.Logger;
import calnera.dual.util.Progress;
import calnera.mobile.paint.Banner;
import calnera.mobile.paint.View;
import calnera.mobile.same.paint.Block;
import calnera.mobile.same.paint.Cursor;
import calnera.mobile.same.paint.Media;
import calnera.mobile.same.paint.Status;
import calnera.mobile.same.paint.Table;

/**
 * Owns the board, the sprites and the render thread, and turns view input into game moves.
 */
public class Controller implements Runnable, View.Listener {

	/**
	 * Implemented by App. requiresMenu fires on the back soft key or on a tap on the table.
	 */
	public interface Listener {
		public void requiresMenu();
		public void requiresExit();
	}

	private Cursor cursor;
	private Table table;
	private Status status;
	private View view;
	private Banner banner;
	private long time;
	private boolean stopped;

	private Listener listener;
	
	private Hashtable blocks = new Hashtable();
	private Board board;
	private Setup setup;
	
	/**
	 * Reports progress 30, 40, 95 and 100 on the given Progress, in that order.
	 */
	public Controller(View view, Setup setup, Progress pr, Listener l) throws IOException {
		this.view = view;
		this.setup = setup;
		this.listener = l;
		Logger.debug(this, "has pointer events: " + view.hasPointerEvents());
		
		Media.load(pr);
		pr.progress(30);
		
		// create the status bar and add it top on the view
		status = new Status(this);
		view.add(status, View.TOP);
		// get board
		board = setup.getBoard();
		// With no saved board an easy one is created and stored in the setup. Status must already
		// exist, because loadBoard resets it.
		if (board == null) {
			loadBoard(Board.createEasy());
		}
		
		// create the table - the play ground
		table = new Table(this);
		view.add(table, View.BOTTOM);
		// create cursor - currently simply frame
		cursor = new Cursor(this);
		view.add(cursor, View.NORMAL);
		// create a banner on top, which can display messages for given period of time
		banner = new Banner(View.boldFont, Table.y + Table.by);
		view.add(banner,View.TOP);	

		pr.progress(40);
		
		Media.prepare(pr);

		// add elements
		pr.progress(95);
		// Blocks are keyed by their Piece, so a move or a tap can find the sprite of a piece.
		blocks.clear();
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				Piece piece = board.getPiece(x, y);
				Block b = new Block(this, piece);
				b.reset(Table.atx(x), Table.aty(y));
				view.add(b, View.NORMAL);
				blocks.put(piece, b);
			}
		}
		
		view.setListener(this);
		status.reset();
		
		// start the main thread
		Thread thread = new Thread(this);
		thread.start();
		pr.progress(100);
	}
	
	public Board getBoard() {
		return board;
	}

	public Setup getSetup() {
		return setup;
	}
	
	public Cursor getCursor() {
		return cursor;
	}

	public void storeTimeSpent() {
		if (board == null) {
			return;
		}
		status.store(board);
	}
	
	public Status getStatus() {
		return status;
	}
	
	public void viewPressed(int keyCode, int gameAction) {
		// ignore all events while the status is visible
		if (status.isVisible()) {
			status.setVisible(false);
			// ignore only the game keys
			if (keyCode >= 0) {
				return;
			}
		}
		
		switch (keyCode) {
		case Canvas.KEY_POUND:
			Logger.debug(this, "new game, same rating...");
			newGame(board.getRating());
			return;
		case Canvas.KEY_STAR:
			undoMove();
			return;
		case Canvas.KEY_NUM8: 
			cursor.down(); 
			return;		
		case Canvas.KEY_NUM4:
			cursor.left();
			return;
		case Canvas.KEY_NUM6:
			cursor.right();
			return;
		case Canvas.KEY_NUM2:
			cursor.up();
			return;
		case Canvas.KEY_NUM5:
			removeBlocks(cursor.getX(), cursor.getY());
			return;
		default: // fall through		
		}
		
		// try game actions
		switch (gameAction) {
		case Canvas.UP: 
			cursor.up(); 
			return;
		case Canvas.DOWN: 
			cursor.down(); 
			return;
		case Canvas.LEFT:
			cursor.left();
			return;
		case Canvas.RIGHT:
			cursor.right();
			return;
		case Canvas.FIRE:
			removeBlocks(cursor.getX(), cursor.getY());
			return;
		default: // fall through 
		}

		// check if it is a back key listed in the soft keys
		if (keyCode < 0) { 
			listener.requiresMenu();
			return;
		}
	}
	
	public void viewSelected(Object object, int x, int y) {
		// A tap on the table background opens the menu. A tap on a block is turned into board
		// coordinates; pieces not on the board are ignored.
		if (object instanceof Table) {
			listener.requiresMenu();
			return;
		}
		if (!(object instanceof Block)) {
			return;
		}
		
		// decode the object
		Block block = (Block) object;
		int index = board.indexOf(block.getPiece());
		if (index < 0) {
			return;
		}
		int bx = board.getX(index);
		int by = board.getY(index);

		removeBlocks(bx, by);			
	}
	
	public void viewVisible(boolean atFront) {
		if (atFront) {
			status.start();
		}
		else {
			status.pause();
		}
	}
	
	/**
	 * Synchronized with the render loop, so the blocks are not swapped during a frame.
	 */
	public synchronized void undoMove() {
		if (!board.undo()) {
			return;
		}
		rebuildBlocks();
	}
	
	public final void loadBoard(Board pBoard) {
		board = pBoard;
		setup.setBoard(board);
		status.setVisible(false);
		status.reset();
		Logger.debug(this, "new puzzle rating: " + board.getRating());
	}
	
	public synchronized void newGame(int rating) {
		Logger.debug(this, "NEW GAME");
		boolean resize = false;
		Board pboard;
		// Rating 0 is easy, 1 is medium, and any other value is hard.
		switch (rating) {
		case Board.EASY: pboard = Board.createEasy(); break;
		case Board.MEDIUM: pboard = Board.createMedium(); break;
		default: pboard = Board.createHard(); break;
		}
				
		// A resize happens only when the size changes. The first board never triggers one.
		if (board != null) {
			if (board.getWidth() != pboard.getWidth() ||
				board.getHeight() != pboard.getHeight()) {
				resize = true;
			}
		}

		loadBoard(pboard);
		if (resize) {
			resizeBoard();
		}
		// This runs after the resize, so Table.atx and Table.aty already use the new geometry.
		rebuildBlocks();
	}
	
	/**
	 * Every sprite is discarded and recreated, since a Block is bound to one Piece.
	 */
	public final void rebuildBlocks() {
		// remove old blocks if any and create new
		Enumeration e = blocks.elements();
		while (e.hasMoreElements()) {
			Block b = (Block) e.nextElement();
			view.remove(b, View.NORMAL);
		}		
		blocks.clear();
		for (int x = 0; x < board.getWidth(); x++) {
			for (int y = 0; y < board.getHeight(); y++) {
				Piece piece = board.getPiece(x, y);
				Block b = new Block(this, piece);
				b.reset(Table.atx(x), Table.aty(y));
				view.add(b, View.NORMAL);
				blocks.put(piece, b);
			}
		}
	}
	
	public final void resizeBoard() {
		Logger.debug(this, "resizing board...");
		table.resizeBoard();
		Media.prepare();
		cursor.reset();
		banner.setY(Table.y + Table.by);
	}
	
	public synchronized void removeBlocks(int x, int y) {
		// consider to perform action only when no block is animated now
		Enumeration e = blocks.elements();
		// No move is made while any block is still animating.
		while (e.hasMoreElements()) {
			Block b = (Block) e.nextElement();
			if (b.isBusy()) {
				Logger.debug("animating, cannot remove...");
				return;
			}
		}
		
		int removed = board.removeBlocks(x, y);
		// A count below 2 makes no move: no animation and no banner.
		if (removed < 2) {
			Logger.debug(this, "not same colors... " + removed);
			return;
		}
		// animate blocks - reposition equal blocks - it is an expensive operation
		for (int px = 0; px < board.getWidth(); px++) {
			for (int py = 0; py < board.getHeight(); py++) {
				Piece piece = board.getPiece(px, py);
				Block b = (Block) blocks.get(piece);
				// Cells whose piece has no sprite are skipped.
				if (b == null) {
					continue;
				}
				// animate the move
				b.check(Table.atx(px), Table.aty(py));					
			}
		}
		
		boolean hasMoreLeft = board.hasMoreLeft();
		int bonus = 0;
		// The game ends once, when no move is left. The bonus is given only if the bottom-left
		// cell is empty. The highscore is replaced only by a strictly greater score.
		if (!board.isCompleted() && !hasMoreLeft) {
			board.setCompleted(status.elapsed());
			if (board.isEmpty(0, board.getHeight() - 1)) {
				bonus = board.getBonus();
			}
			int score = board.getScore();
			int rating = board.getRating();
			if (score > setup.getHighscore().getScore(rating)) {
				// update
				setup.getHighscore().setScore(rating, board);
			}
			status.setVisible(true);
		}
		// For example, scoreOf(removed) plus a bonus of 0 shows "+" followed by that score for 2
		// seconds.
		banner.show("+" + (Board.scoreOf(removed) + bonus), 2000L);
	}
	
	public void stop() {
		stopped = true;
	}

	/**
	 * @return the real thread execution time in milliseconds
	 */
	public long getTime() {
		return time;
	}

	/**
	 * Main thread of the game. The drawing the table plus all the blocks and
	 * messages are handled here. 
	 */
	public void run() {
		// Each frame targets 80 ms, about 12.5 frames per second. A 30 ms render sleeps 50 ms; a
		// slower one only yields. time adds up every frame interval, sleep included.
		long prevTime = System.currentTimeMillis();
		long timeElapsed = 0;
		long now = 0;
		while (!stopped) {
			long frameStart = System.currentTimeMillis();
			synchronized(this) {
				// view needs to be in sync. with removeBlocks API
				try {
					view.render();
				}
				catch (RuntimeException e) {
					e.printStackTrace();
					// A runtime failure in render is rethrown and ends the render thread.
					throw e;
				}
			}
			
			// compute the time of the frame cycle and make the thread sleep
			// this allows the correct usage at high speed processors
			now = System.currentTimeMillis();
			timeElapsed = now - prevTime;
			prevTime = now;
			time += timeElapsed;
			long framePeriod = 80; // in ms
			// the sleep fills up the frame that the render began
			long renderTime = now - frameStart;
			if (renderTime < framePeriod) {
				try {
					Thread.sleep(framePeriod - renderTime);
				}
				catch (InterruptedException ie) {
				}
			}
			else {
				// give slice of time for other threads
				Thread.yield();
			}
		}
	}	
}
