/*
 * Runs one game on the main thread. The loop Runnable reposts itself every STEP_TIME ms, and each
 * tick steps the world unless the game is paused or over, then asks the paint listener to redraw.
 * Landings that collide reports move the floor reached and the static score in BoardManager.
 * Listeners are told of floor, life and score only when a value changes. reset rebuilds the world
 * and the man; the constructor and startGame call it. endGame stores a ScoreRecord, and exitGame
 * stops the loop.
 */
package velrimex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collection;

import cn.vallaria.jump.GameScore;
import cn.vallaria.jump.ScoreRecord;
import cn.vallaria.jump.sound.MusicPlayer;
import henry.game.PaintListener;
import henry.game.Sprite;
import velrimex.ginterface.IConstant;
import velrimex.ginterface.IFloorCountListener;
import velrimex.ginterface.IGameControl;
import velrimex.ginterface.IHighScoreListener;
import velrimex.ginterface.IJokesListener;
import velrimex.ginterface.ILifeValueListener;
import velrimex.ginterface.IModel;
import velrimex.gobject.Board;
import velrimex.gobject.BoardRest;
import velrimex.gobject.JMan;
import velrimex.gobject.LevelNum;
import velrimex.gobject.Shadow;

/**
 * One game: the man, his shadows and the world of boards, stepped on the main thread every
 * STEP_TIME ms by timeloop. Each landing on a higher board climbs to its floor and scores the
 * floors climbed; each rest board above is a new level. The game ends when the man falls below
 * the screen or his life runs out. In exercise mode (0) boards do not melt.
 */
public class GameModel implements IModel, IConstant {
	/** Set to 1 by the view to let velriMex jump. */
	public int loadenable;
	private final Context cxt;
	private final int height, width;
	private final BoardManager manager;
	private final MusicPlayer musicplayer;
	private JMan jman;
	private final Shadow shadow = new Shadow(), tempShadow = new Shadow();
	private Sprite girl;
	private long girlTime;
	/**
	 * floor is the highest floor landed on; life and score hold the values last sent to listeners,
	 * so step can tell when to notify.
	 */
	private int floor, level, life, score, gameMode;
	private boolean pause, gameEnd;
	private PaintListener paintListener;
	private IFloorCountListener floorCountListener;
	private ILifeValueListener lifeValueListener;
	private IHighScoreListener highScoreListener;
	private IJokesListener jokesListener;
	private IGameControl gameEventListener;
	/**
	 * Posting through the main looper runs the loop, and every listener it calls, on the UI
	 * thread, whichever thread calls timeloop.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long lastTime;
	private final Runnable loop = new Runnable() {
		public void run() {
			long now = SystemClock.uptimeMillis();
			// lastTime moves on even while paused, so the first tick after a 2000 ms pause steps
			// about 20 ms, not 2000.
			if (!pause && !gameEnd) step(now - lastTime);
			lastTime = now;
			if (paintListener != null) paintListener.updatePaint();
			handler.postDelayed(this, STEP_TIME);
		}
	};

	public GameModel(Context cxt, int width, int height) {
		this.cxt = cxt;
		this.width = width;
		this.height = height;
		manager = new BoardManager(cxt, width, height);
		musicplayer = MusicPlayer.getInstance(cxt);
		// Each shadow's walking animations loop the given frame and the next one.
		initShadow(shadow, 1, 12, 16);
		initShadow(tempShadow, 2, 14, 18);
		reset();
	}

	private void initShadow(Shadow s, int type, int right, int left) {
		s.setType(type);
		s.setRightAnimation(Board.anim(true, right, right + 1));
		s.setLeftAnimation(Board.anim(true, left, left + 1));
		s.setInvisibleAnimation(Board.anim(false, 11));
		s.setAnimation(s.invisibleAnimation);
	}

	private void reset() {
		// The mode is read again on each reset, so a changed setting applies from the next game.
		gameMode = GameConfigure.getInstance(cxt).getGameMode();
		Board start = manager.reset();
		jman = new JMan();
		jman.setCurrentLocation(start);
		jman.setXPos(start.getXPos());
		// Puts his feet one pixel above the board's top, where JMan.update keeps him while he
		// rides a board.
		jman.setYPos(start.getYPos() - MAN_HEIGHT - 1);
		jman.setVX(WALK_SPEED);
		shadow.setJman(jman);
		tempShadow.setJman(jman);
		girl = null;
		floor = score = 0;
		level = 1;
		life = MAX_LIFE;
		pause = gameEnd = false;
		musicplayer.playMusic(MusicPlayer.SStart);
	}

	/**
	 * Sets the time base first, so the first tick steps about 0 ms instead of the time since
	 * construction.
	 */
	public void timeloop() {
		lastTime = SystemClock.uptimeMillis();
		handler.post(loop);
	}

	private void step(long elapsedTime) {
		float dy = manager.update(elapsedTime);
		// In the air he falls along with the world. On a board, JMan.update takes his y from the
		// board, which manager.update has already moved.
		if (jman.getCurrentLocation() == null) jman.setYPos(jman.getYPos() + dy);
		// His bottom before moving lets collide see whether he crossed a board's top during this
		// step.
		float bottom = jman.getYPos() + MAN_HEIGHT;
		jman.update(elapsedTime);
		Board landed = manager.collide(jman, bottom);
		// Counts the landing only if the board's whenCollideWithMan left the man standing on it.
		if (landed != null && landed == jman.getCurrentLocation()) {
			if (gameMode != 0) landed.startMelt();
			// Only a higher floor scores. Landing on floor 5 from floor 3 adds 2; landing back
			// down adds nothing. A rest board on floor 20 gives level 20 / 10 + 1 = 3.
			if (landed.floor > floor) {
				BoardManager.HighScore += landed.floor - floor;
				floor = landed.floor;
				if (floorCountListener != null) floorCountListener.updateFloorCount(floor);
				if (landed instanceof BoardRest) levelUp(floor / LEVEL_FLOORS + 1);
			}
		}
		// The shadows trail 8 and 16 px behind his walking direction. With vx 0, signum is 0 and
		// they sit on him.
		follow(shadow, 8, elapsedTime);
		follow(tempShadow, 16, elapsedTime);
		if (girl != null && (girlTime -= elapsedTime) <= 0) girl = null;
		if (life != jman.getLife()) {
			life = jman.getLife();
			if (lifeValueListener != null) lifeValueListener.updatelife(life);
		}
		if (score != BoardManager.HighScore) {
			score = BoardManager.HighScore;
			if (highScoreListener != null) highScoreListener.updateHighScore(score);
		}
		// y is his top, so this ends the game once he is wholly below the screen. After that,
		// gameEnd stops further steps.
		if (life == 0 || jman.getYPos() > height) endGame();
	}

	private void follow(Shadow s, float gap, long elapsedTime) {
		s.setXPos(jman.getXPos() - Math.signum(jman.getVX()) * gap);
		s.whenCollideWithBoard(jman);
		s.update(elapsedTime);
	}

	/** Shows a joke and the new level's girl. */
	private void levelUp(int newLevel) {
		level = newLevel;
		if (jokesListener != null) jokesListener.showJokes(level);
		girl = new Sprite();
		// Levels 1 to 30 use consecutive frames; level 31 wraps back to the first.
		girl.setAnimation(Board.anim(false, 100 + (level - 1) % 30));
		girl.setXPos(width - 110);
		girl.setYPos(50);
		girlTime = GIRL_TIME;
	}

	/** Jumps the man off his board with the power charged, 0 to 12. */
	public void velriMex(int power) {
		// Ignored unless the view set loadenable to 1, he stands on a board and the game is
		// running. Power is clamped, so 15 jumps as 12.
		if (loadenable == 1 && jman.getCurrentLocation() != null && !pause && !gameEnd) {
			jman.jump(Math.max(0, Math.min(MAX_POWER, power)));
		}
	}

	public void leftMan() {
		jman.setVX(-WALK_SPEED);
	}

	public void rightMan() {
		jman.setVX(WALK_SPEED);
	}

	public void stopMan() {
		jman.setVX(0);
	}

	public void startGame(Context c) {
		// The loop keeps running across games; once reset clears gameEnd, the next tick steps the
		// new world.
		reset();
		if (gameEventListener != null) gameEventListener.startGame(c);
	}

	public void pauseGame() {
		pause = true;
		if (gameEventListener != null) gameEventListener.pauseGame();
	}

	public void continueGame() {
		pause = false;
		if (gameEventListener != null) gameEventListener.continueGame();
	}

	/** The man dies and the game's result goes into the local records. */
	public void endGame() {
		gameEnd = true;
		jman.dead = true;
		musicplayer.playMusic(MusicPlayer.SDead);
		GameScore gameScore = GameScore.getInstance(cxt);
		// The record takes the static score and the name in the settings at the moment of death.
		gameScore.addScoreRecord(new ScoreRecord(GameConfigure.getInstance(cxt).getUserName(), BoardManager.HighScore, floor, level));
		gameScore.saveConfigure(cxt);
		if (gameEventListener != null) gameEventListener.endGame();
	}

	public void exitGame() {
		// Removes the pending tick; only a new timeloop call starts the loop again.
		handler.removeCallbacks(loop);
		if (gameEventListener != null) gameEventListener.exitGame();
	}

	public boolean isPause() {
		return pause;
	}

	public boolean isGameEnd() {
		return gameEnd;
	}

	/**
	 * Returns the live list; clearing it, as the tests do, changes the world itself.
	 */
	public Collection<Board> getBoards() {
		return manager.boards;
	}

	public Collection<Board> getProps() {
		return manager.props;
	}

	public LevelNum getLevelNum() {
		return manager.levelNum;
	}

	public Shadow getShadow() {
		return shadow;
	}

	public Shadow gettempShadow() {
		return tempShadow;
	}

	public JMan getJman() {
		return jman;
	}

	public Sprite getTopboard() {
		return manager.topboard;
	}

	public Sprite getScoreEffect() {
		// null while the score animation is stopped, so there is nothing to draw.
		return manager.scoreEffect.getScoreAnimation().isStop() ? null : manager.scoreEffect;
	}

	public Sprite getGirl() {
		return girl;
	}

	public void setPaintListener(PaintListener paintListener) {
		this.paintListener = paintListener;
	}

	public void setFloorCountListener(IFloorCountListener floorCountListener) {
		this.floorCountListener = floorCountListener;
	}

	public void setLifeValueListener(ILifeValueListener lifeValueListener) {
		this.lifeValueListener = lifeValueListener;
	}

	public void setHighScoreListener(IHighScoreListener highScoreListener) {
		this.highScoreListener = highScoreListener;
	}

	public void setJokesListener(IJokesListener jokesListener) {
		this.jokesListener = jokesListener;
	}

	public void setGameEventListener(IGameControl gameEventListener) {
		this.gameEventListener = gameEventListener;
	}
}
