package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;
import henry.game.Animation;
import henry.game.Sprite;
import velrimex.ginterface.IConstant;

/**
 * A board the man lands on. Once he has landed it takes no more collisions, and it melts when its
 * countdown, started by the game on landing, runs out.
 */
public abstract class Board extends Sprite implements IConstant {
	protected MusicPlayer musicplayer;
	private boolean enableLoadMan = true;
	boolean melted;
	private long meltTime;
	/** The floor this board stands for; 0 is the start board. */
	public int floor;

	public Board(Context cxt) {
		musicplayer = MusicPlayer.getInstance(cxt);
		setWidth(BOARD_WIDTH);
	}

	public static Animation anim(boolean loop, int... frames) {
		Animation an = new Animation(loop);
		for (int frame : frames) an.addFrame(frame);
		return an;
	}

	public boolean isEnableLoadMan() {
		return enableLoadMan;
	}

	public void setEnableLoadMan(boolean enable) {
		enableLoadMan = enable;
	}

	public void play() {
		animation.play();
	}

	/** Starts the countdown on the first landing; landing again does not restart it. */
	public void startMelt() {
		if (meltTime == 0) meltTime = MELT_TIME;
	}

	/** The board shows as melted and no longer holds the man. */
	public void whenMelt() {
		melted = true;
		setEnableLoadMan(false);
		setAnimation(anim(false, 64));
	}

	public abstract void whenCollideWithMan(JMan man);

	@Override
	public void update(long elapsedTime) {
		super.update(elapsedTime);
		if (meltTime > 0 && (meltTime -= elapsedTime) <= 0) whenMelt();
	}
}
