/*
 * Keeps the best finished board for each rating (EASY, MEDIUM, HARD) with a player name, and reads
 * scores from those boards. setScore stores a separate Board filled through setAs, and write and
 * read stream the three slots in rating order, each behind a presence flag, followed by the name.
 */
package calnera.dual.same;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import calnera.dual.util.Logger;

public class Highscore {
	
	/**
	 * Returned by getName when the name is null or empty, so write never has to write null.
	 */
	public static final String NONAME = "noname";
	
	private String name;
	private Board[] boards;
	
	public Highscore() {
		// Indexed by rating; a null slot means no score for that level and reads as 0.
		boards = new Board[3]; // for each level one single board		
	}
	
	public String getName(){
		if (name == null || name.length() == 0) {
			return NONAME;
		}
		return name;
	}
	
	public void setName(String name){
		this.name = name;
	}
	
	public int getScore(int rating){
		// Ratings above HARD are logged and give 0.
		if (rating > Board.HARD) {
			Logger.debug(this, "invalid rating!");
			return 0;
		}
		Board b = boards[rating];
		if (b == null) {
			return 0;
		}
		return b.getScore();
	}
	
	public void setScore(int rating, Board b) {
		if (rating > Board.HARD) {
			Logger.debug(this, "invalid rating!");
			return;
		}
		// A zero-size board differs in cell count from any non-empty b, so setAs allocates a fresh
		// piece array for it.
		Board cp = new Board(0, 0);
		cp.setAs(b);
		boards[rating] = cp;
	}
	
	public boolean isEmpty(){
		int len = boards.length;
		for (int i = 0; i < len; i++){
			if (boards[i] != null){
				return false;
			}
		}
		return true;
	}
	
	public Board getBoard(int level){
		return boards[level];
	}
	
	public void write(DataOutputStream out) throws IOException {
		writeBoard(out, boards[Board.EASY]);
		writeBoard(out, boards[Board.MEDIUM]);
		writeBoard(out, boards[Board.HARD]);
		out.writeUTF(getName());
	}
	
	/**
	 * Must read in the order write used: easy, medium, hard, then the name.
	 */
	public void read(DataInputStream in) throws IOException {
		boards[Board.EASY] = readBoard(in);
		boards[Board.MEDIUM] = readBoard(in);
		boards[Board.HARD] = readBoard(in);
		name = in.readUTF();
	}
	
	public static Board readBoard(DataInputStream in) throws IOException {
		// A false flag means writeBoard was given a null slot.
		if (!in.readBoolean()) {
			return null;
		}
		
		Board b = new Board(0, 0);
		b.read(in);
		return b;
	}
	
	public static void writeBoard(DataOutputStream out, Board b) throws IOException {
		if (b == null) {
			out.writeBoolean(false);
			return;
		}
		out.writeBoolean(true);
		b.write(out);
	}
	
	public String toString(){
		StringBuffer sb = new StringBuffer();
		sb.append("highscore(");
		sb.append(boards[Board.EASY] == null ? 0 : boards[Board.EASY].getScore());
		sb.append(",");
		sb.append(boards[Board.MEDIUM] == null ? 0 : boards[Board.MEDIUM].getScore());
		sb.append(",");
		sb.append(boards[Board.HARD] == null ? 0 : boards[Board.HARD].getScore());
		sb.append(")");
		
		return sb.toString();
	}
}
