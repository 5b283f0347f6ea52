package velrimex;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import velrimex.ginterface.IConstant;
import velrimex.gobject.Board;
import velrimex.gobject.BoardA;
import velrimex.gobject.BoardB;
import velrimex.gobject.BoardC;
import velrimex.gobject.BoardD;
import velrimex.gobject.BoardE;
import velrimex.gobject.BoardF;
import velrimex.gobject.BoardLRMove;
import velrimex.gobject.BoardRest;
import velrimex.gobject.BoardUpDownMove;
import velrimex.gobject.GameBackGround;
import velrimex.gobject.JMan;
import velrimex.gobject.LRBoard;
import velrimex.gobject.LevelNum;
import velrimex.gobject.PropScore;
import velrimex.gobject.PropScoreEffect;
import velrimex.gobject.PropSlowDown;

/**
 * The world around the man: one board a floor, FLOOR_GAP apart, with a rest board and its level
 * number every LEVEL_FLOORS floors, props on some boards, and the fire at the top. It all falls
 * at the background's speed; new floors come in at the top and old ones leave at the bottom.
 */
public class BoardManager implements IConstant {
	/** The running game's score. */
	public static int HighScore;
	// frames of A, B, C, D, E, F, LRMove, UpDownMove, Rest
	private static final int[][] FRAMES = { { 3 }, { 4, 5, 6 }, { 8, 9, 10 }, { 22, 23 }, { 3 }, { 25 }, { 63 }, { 63 }, { 58 } };
	private final Context cxt;
	private final int width, height;
	private final Random random = new Random();
	final List<Board> boards = new ArrayList<Board>();
	final List<Board> props = new ArrayList<Board>();
	final GameBackGround background = new GameBackGround();
	final LRBoard topboard = new LRBoard();
	final PropScoreEffect scoreEffect;
	LevelNum levelNum;
	private int topFloor;
	private float topX, topY;

	BoardManager(Context cxt, int width, int height) {
		this.cxt = cxt;
		this.width = width;
		this.height = height;
		scoreEffect = new PropScoreEffect(cxt);
		scoreEffect.setAnimation(Board.anim(false, 37, 38, 39));
		topboard.setAnimation(Board.anim(true, 65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82));
		topboard.setYPos(-40);
		topboard.setVY(0.02f);
		background.setYPos(-120);
		background.setVY(SCROLL_SPEED);
	}

	/** Lays a new world and returns its start board, the rest board of level 1. */
	Board reset() {
		boards.clear();
		props.clear();
		HighScore = 0;
		topFloor = -1;
		addRow((width - BOARD_WIDTH) / 2, height - 100);
		while (topY > 0) addRow(topX, topY - FLOOR_GAP);
		return boards.get(0);
	}

	private void addRow(float x, float y) {
		int floor = ++topFloor;
		// The first floor is a plain BoardA right above the start board.
		int type = floor % LEVEL_FLOORS == 0 ? 8 : floor == 1 ? 0 : random.nextInt(8);
		if (floor > 1) x = Math.max(WALL_LEFT, Math.min(WALL_RIGHT - BOARD_WIDTH, x + random.nextInt(181) - 90));
		Board b = type == 0 ? new BoardA(cxt) : type == 1 ? new BoardB(cxt) : type == 2 ? new BoardC(cxt)
				: type == 3 ? new BoardD(cxt) : type == 4 ? new BoardE(cxt) : type == 5 ? new BoardF(cxt)
				: type == 6 ? new BoardLRMove(cxt) : type == 7 ? new BoardUpDownMove(cxt) : new BoardRest(cxt);
		b.setAnimation(Board.anim(type == 1 || type == 2, FRAMES[type]));
		b.setXPos(x);
		b.setYPos(y);
		b.floor = floor;
		boards.add(b);
		if (b instanceof BoardUpDownMove) ((BoardUpDownMove) b).setBoard_y(y);
		if (b instanceof BoardRest) {
			levelNum = new LevelNum();
			levelNum.initNumber(floor / LEVEL_FLOORS + 1, x + BOARD_WIDTH + 100 <= WALL_RIGHT ? x + BOARD_WIDTH + 5 : x - 100, y);
			levelNum.setBoardRest((BoardRest) b);
		} else if (floor > 1 && random.nextInt(4) == 0) {
			boolean score = random.nextBoolean();
			Board prop = score ? new PropScore(cxt) : new PropSlowDown(cxt);
			prop.setAnimation(score ? Board.anim(false, 2, 59) : Board.anim(false, 62));
			prop.setXPos(x + 20);
			prop.setYPos(y - 30);
			props.add(prop);
		}
		topX = x;
		topY = y;
	}

	private static void shift(Board b, float dy) {
		b.setYPos(b.getYPos() + dy);
		if (b instanceof BoardUpDownMove) ((BoardUpDownMove) b).setBoard_y(((BoardUpDownMove) b).getBoard_y() + dy);
	}

	/** Steps the world by elapsedTime and returns how far it fell. */
	float update(long elapsedTime) {
		background.update(elapsedTime);
		float dy = background.getVY() * elapsedTime;
		topY += dy;
		shift(scoreEffect, dy);
		levelNum.setYPos(dy);
		levelNum.update(elapsedTime);
		scoreEffect.update(elapsedTime);
		topboard.update(elapsedTime);
		for (Board b : boards) {
			shift(b, dy);
			b.update(elapsedTime);
		}
		for (Board p : props) {
			shift(p, dy);
			p.update(elapsedTime);
		}
		boards.removeIf(b -> b.getYPos() > height + FLOOR_GAP);
		// A prop goes once it has been taken and its animation is over.
		props.removeIf(p -> p.getYPos() > height || !p.isEnableLoadMan() && p.getAnimation().isStop());
		while (topY > 0) addRow(topX, topY - FLOOR_GAP);
		return dy;
	}

	/**
	 * Lands a falling man on the board whose top he crossed since his feet were at bottomBefore,
	 * and lets him take the props he touches. Returns the board he landed on, or null.
	 */
	Board collide(JMan man, float bottomBefore) {
		Board landed = null;
		float cx = man.getXPos() + MAN_WIDTH / 2f;
		for (Board b : boards) {
			if (man.getCurrentLocation() == null && b.isEnableLoadMan() && man.getVY() >= b.getVY()
					&& bottomBefore <= b.getYPos() + 2 && man.getYPos() + MAN_HEIGHT >= b.getYPos()
					&& cx >= b.getXPos() && cx <= b.getXPos() + b.getWidth()) {
				b.whenCollideWithMan(man);
				landed = b;
			}
		}
		for (Board p : props) {
			if (p.isEnableLoadMan() && man.getXPos() < p.getXPos() + PROP_SIZE && p.getXPos() < man.getXPos() + MAN_WIDTH
					&& man.getYPos() < p.getYPos() + PROP_SIZE && p.getYPos() < man.getYPos() + MAN_HEIGHT) {
				p.whenCollideWithMan(man);
				if (p instanceof PropScore) {
					HighScore += PROP_SCORE;
					scoreEffect.setXPos(p.getXPos());
					scoreEffect.setYPos(p.getYPos() - 15);
					scoreEffect.getScoreAnimation().play();
				}
			}
		}
		return landed;
	}
}
