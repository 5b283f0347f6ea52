package velrimex.gobject;

import henry.game.Sprite;
import velrimex.ginterface.IConstant;

/**
 * The man. On a board he walks to and fro along it and rides it; in the air he falls.
 */
public class JMan extends Sprite implements IConstant {
	// standing, rising, falling, right 1 and 2, left 1 and 2
	private static final int[] FRAMES = { 27, 29, 31, 44, 46, 33, 36 };
	private static final int[] BLOOD_FRAMES = { 26, 28, 30, 43, 45, 32, 35 };
	/** Nonzero while bleeding: BoardF sets it, the other boards clear it. */
	public int inblood;
	public boolean dead;
	private int life = MAX_LIFE;
	private Board currentLocation;
	private long slowTime;
	private long walkTime;

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = Math.max(0, Math.min(MAX_LIFE, life));
	}

	public Board getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(Board board) {
		currentLocation = board;
	}

	/** Slowed for SLOW_TIME, then back to walking speed in the same direction. */
	public void setSlowDown(boolean slow) {
		slowTime = slow ? SLOW_TIME : 0;
	}

	public void fall() {
		currentLocation = null;
		setAY(GRAVITY);
	}

	/** Leaves his board upward: power 0 to 12 lifts him 30 to 270 px. */
	public void jump(int power) {
		if (!currentLocation.melted) currentLocation.setEnableLoadMan(true);
		fall();
		setVY((float) -Math.sqrt(2 * GRAVITY * (30 + 20 * power)));
	}

	@Override
	public void update(long elapsedTime) {
		Board b = currentLocation;
		if (b != null && b.melted) {
			fall();
			b = null;
		}
		if (slowTime > 0 && (slowTime -= elapsedTime) <= 0) setVX(Math.signum(getVX()) * WALK_SPEED);
		if (b != null) setXPos(getXPos() + b.getVX() * elapsedTime);
		super.update(elapsedTime);
		walkTime += elapsedTime;
		float cx = getXPos() + MAN_WIDTH / 2f;
		if (b != null) {
			setYPos(b.getYPos() - MAN_HEIGHT - 1);
			setVY(b.getVY());
			if (cx < b.getXPos() && getVX() < 0 || cx > b.getXPos() + b.getWidth() && getVX() > 0) setVX(-getVX());
		}
		if (getXPos() <= WALL_LEFT && getVX() < 0 || getXPos() + MAN_WIDTH >= WALL_RIGHT && getVX() > 0) setVX(-getVX());
	}

	@Override
	public int getCurrentFrameNum() {
		if (dead) return 34;
		int[] frames = inblood != 0 ? BLOOD_FRAMES : FRAMES;
		int step = (int) (walkTime / 150 % 2);
		if (getAY() != 0) return frames[getVY() < 0 ? 1 : 2];
		if (getVX() > 0) return frames[3 + step];
		if (getVX() < 0) return frames[5 + step];
		return frames[0];
	}
}
