/*
 * Draws the in-game status bar and drives the overlay panels around it. Game code reports life,
 * floor, score, high score and power through the listener methods. Each of these swaps in a bitmap
 * from ImageFactory and calls postInvalidate, so onDraw redraws from the stored bitmaps. The
 * pause, game-over, joke and back panels and the game view are handed in by setters after
 * construction. Panel visibility changes go through threadHandler messages, so they run on the
 * thread that built this view.
 */
package cn.vallaria.jump;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belriren.jump.R;

import velrimex.ginterface.IFloorCountListener;
import velrimex.ginterface.IHighScoreListener;
import velrimex.ginterface.IJokesListener;
import velrimex.ginterface.ILifeValueListener;
import velrimex.ginterface.IPowerListener;
import velrimex.image.ImageFactory;

/**
 * 游戏状态栏
 */
public class statusview extends View implements ILifeValueListener, IFloorCountListener, IHighScoreListener, IPowerListener, IJokesListener {

	/** The floor number. */
	Bitmap[] floorNumbers;

	/** The score number. */
	Bitmap[] scoreNumbers;

	/** 显示血量. */
	Bitmap lifeStatus;

	/** 能量. */
	Bitmap powerBar;

	/** The status bar. */
	Bitmap statusBar;

	Resources res;

	private LinearLayout pauseview;
	private LinearLayout overview;
	private ImageView overIMGView;

	private LinearLayout jokesview;
	private TextView joke;
	private LinearLayout backview;

	/** 用于调用暂停功能. */
	private gameview gameView;

	/** 搞笑句. */
	String[] jokeLines;

	/** The jokes id. */
	private int[] jokesId = { R.array.jokes1, R.array.jokes2, R.array.jokes3,
			R.array.jokes4, R.array.jokes5, R.array.jokes6, R.array.jokes7,
			R.array.jokes8, R.array.jokes9, R.array.jokes10, R.array.jokes11,
			R.array.jokes12, R.array.jokes13, R.array.jokes14, R.array.jokes15,
			R.array.jokes16, R.array.jokes17, R.array.jokes18, R.array.jokes19,
			R.array.jokes20, R.array.jokes21, R.array.jokes22, R.array.jokes23,
			R.array.jokes24, R.array.jokes25, R.array.jokes26, R.array.jokes27,
			R.array.jokes28, R.array.jokes29, R.array.jokes30, R.array.jokes31,
			R.array.jokes32, R.array.jokes33, R.array.jokes34, R.array.jokes35,
			R.array.jokes36 };

	ImageFactory imageFactory;

	public void setGameView(gameview _gameView) {
		gameView = _gameView;
	}

	/**
	 * Instantiates a new statusview.
	 * 
	 * @param context
	 *            the context
	 * @param attrs
	 *            the attrs
	 */
	public statusview(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Four slots in each array, holding one digit bitmap per place from thousands down to
		// ones.
		floorNumbers = new Bitmap[4];
		scoreNumbers = new Bitmap[4];
		res = context.getResources();

		// Built with no Looper argument, so it handles messages on the thread that runs this
		// constructor.
		threadHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Key "s" picks the action: 2 shows a random joke, 3 hides the joke panel and sets
				// pause and game-over visibility, and any other value sets only those two. The
				// visibility keys hold View constants and default to GONE when absent.
				int i = msg.getData().getInt("s", 0);
				if (i == 2) {
					// getRandomInt(0, 36) yields 0 to 35, which covers every index of the 36-entry
					// jokesId array.
					jokeLines = res.getStringArray(jokesId[getRandomInt(0, 36)]);
					jokesview.setVisibility(msg.getData().getInt("jokes",
							View.GONE));
					if (gameView != null) {
						// Pauses the game only if the panel actually ended up visible, which
						// requires its parents to be shown too.
						if (jokesview.isShown()) {
							gameView.gamemodel.pauseGame();
						}
					}
					// getRandomInt(0, 7) yields 0 to 6, so the chosen array must hold at least
					// seven lines.
					joke.setText(jokeLines[getRandomInt(0, 7)]);
				} else if (i == 3) {
					jokesview.setVisibility(View.GONE);
					pauseview.setVisibility(msg.getData().getInt("pause",
							View.GONE));
					overview.setVisibility(msg.getData().getInt("over",
							View.GONE));
				} else {
					pauseview.setVisibility(msg.getData().getInt("pause",
							View.GONE));
					overview.setVisibility(msg.getData().getInt("over",
							View.GONE));
				}
			}

		};
		// The factory must exist before init, because init loads the life and digit bitmaps
		// through it.
		imageFactory = ImageFactory.getInstance(context);
		init();
		statusBar = imageFactory.getImageIcon("images/status/statusbar.png");
		powerBar = imageFactory.getImageIcon("images/life/power_00.png");

	}

	/**
	 * Resets the display to full life, floor 0 and score 0.
	 */
	public void init() {
		updatelife(12);
		initfloorNumber(0);
		initscoreNumber(0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (statusBar != null)
			canvas.drawBitmap(statusBar, 0, 0, null);
		// draw floor number
		if (floorNumbers[0] != null)
			canvas.drawBitmap(floorNumbers[0], 90, 1, null);

		// Floor digits step 15 pixels from x 90 to x 135, one pixel from the top; the score digits
		// below use the same step from x 244 to x 289.
		if (floorNumbers[1] != null)
			canvas.drawBitmap(floorNumbers[1], 105, 1, null);

		if (floorNumbers[2] != null)
			canvas.drawBitmap(floorNumbers[2], 120, 1, null);

		if (floorNumbers[3] != null)
			canvas.drawBitmap(floorNumbers[3], 135, 1, null);

		// draw score number
		if (scoreNumbers[0] != null)
			canvas.drawBitmap(scoreNumbers[0], 244, 1, null);

		if (scoreNumbers[1] != null)
			canvas.drawBitmap(scoreNumbers[1], 259, 1, null);

		if (scoreNumbers[2] != null)
			canvas.drawBitmap(scoreNumbers[2], 274, 1, null);

		if (scoreNumbers[3] != null)
			canvas.drawBitmap(scoreNumbers[3], 289, 1, null);

		// While the game-over image is shown, the score is drawn a second time beside it: 120
		// pixels right of the image's left edge, 10 pixels above its top, with digits again 15
		// apart.
		if (overIMGView != null && overIMGView.isShown()) {
			// get overIMGView's location
			int[] location = new int[2];
			overIMGView.getLocationOnScreen(location);
			// Skips this copy until the image reports a position with both coordinates above zero.
			if (location[0] > 0 && location[1] > 0) {
				int base = 120;
				// draw score number
				if (scoreNumbers[0] != null)
					canvas.drawBitmap(scoreNumbers[0], location[0] + base,
							location[1] - 10, null);

				if (scoreNumbers[1] != null)
					canvas.drawBitmap(scoreNumbers[1], location[0] + base
							+ 15, location[1] - 10, null);

				if (scoreNumbers[2] != null)
					canvas.drawBitmap(scoreNumbers[2], location[0] + base
							+ 30, location[1] - 10, null);

				if (scoreNumbers[3] != null)
					canvas.drawBitmap(scoreNumbers[3], location[0] + base
							+ 45, location[1] - 10, null);

			}
		}

		// The life and power bars both sit 4 pixels above the status bar's vertical middle; the
		// power bar starts 6 pixels right of its horizontal middle, so both positions take their
		// values from statusBar's size.
		if (lifeStatus != null)
			canvas.drawBitmap(lifeStatus, 20, statusBar.getHeight() / 2 - 4,
					null);

		if (powerBar != null)
			canvas.drawBitmap(powerBar, (statusBar.getWidth() / 2 + 6),
					statusBar.getHeight() / 2 - 4, null);
	}

	/**
	 * 处理血量<br/>
	 * 相应的图片名为两位，需要前补齐0（如果个位数）,<br/>
	 * 最大值为 12
	 * 
	 * @param lifevalue
	 *            the lifevalue
	 */
	@Override
	public void updatelife(int lifevalue) {
		if (lifevalue > 12)
			lifevalue = 12;
		if (lifevalue < 0)
			lifevalue = 0;
		String s = String.valueOf(lifevalue);
		// 7 becomes "07" and 12 stays "12".
		String val = lifevalue > 9 ? s : "0" + s;
		lifeStatus = imageFactory.getImageIcon("images/life/life_" + val
				+ ".png");
		postInvalidate();
	}

	@Override
	public void updateFloorCount(int fcount) {
		initfloorNumber(fcount);
	}

	/**
	 * 初始化楼层
	 * 
	 * @param fcount
	 *            the fcount
	 */
	public void initfloorNumber(int fcount) {
		// Splits the count into its last four decimal digits; for example, 1234 gives 1, 2, 3, 4,
		// and 12345 shows as 2345. Each digit names a number_N.png bitmap.
		int ones = fcount % 10;
		int tens = (fcount % 100) / 10;
		int hundreds = (fcount % 1000) / 100;
		int thousands = (fcount % 10000) / 1000;

		floorNumbers[0] = imageFactory.getImageIcon("images/num/number_" + thousands
				+ ".png");
		floorNumbers[1] = imageFactory.getImageIcon("images/num/number_" + hundreds
				+ ".png");
		floorNumbers[2] = imageFactory.getImageIcon("images/num/number_" + tens
				+ ".png");
		floorNumbers[3] = imageFactory.getImageIcon("images/num/number_" + ones
				+ ".png");
		postInvalidate();
	}

	/**
	 * 初始化分数
	 * 
	 * @param fcount
	 *            the fcount
	 */
	public void initscoreNumber(int fcount) {
		// Uses the same split as the floor count: 507 gives thousands 0, hundreds 5, tens 0 and
		// ones 7, shown as 0507.
		int ones = fcount % 10;
		int tens = (fcount % 100) / 10;
		int hundreds = (fcount % 1000) / 100;
		int thousands = (fcount % 10000) / 1000;
		scoreNumbers[0] = imageFactory.getImageIcon("images/num/number_" + thousands
				+ ".png");
		scoreNumbers[1] = imageFactory.getImageIcon("images/num/number_" + hundreds
				+ ".png");
		scoreNumbers[2] = imageFactory.getImageIcon("images/num/number_" + tens
				+ ".png");
		scoreNumbers[3] = imageFactory.getImageIcon("images/num/number_" + ones
				+ ".png");
		postInvalidate();
	}

	/**
	 * 新纪录
	 * 
	 * @param highScore
	 *            the high score
	 */
	@Override
	public void updateHighScore(int highScore) {
		// Draws the high score into the same digit slots as the score, replacing it on screen.
		initscoreNumber(highScore);
	}

	public void setPauseView(LinearLayout _pauseview) {
		pauseview = _pauseview;
	}

	public void setJokesView(LinearLayout _jokesview) {
		jokesview = _jokesview;
	}

	public LinearLayout getBackview() {
		return backview;
	}

	public void setBackview(LinearLayout _backview) {
		backview = _backview;
	}

	public LinearLayout getJokesView() {
		return jokesview;
	}

	public void setJokes(TextView tt) {
		joke = tt;
	}

	public void setOverView(LinearLayout _overview) {
		overview = _overview;
	}

	public void setOverIMGView(ImageView _overIMGView) {
		overIMGView = _overIMGView;
	}

	public Handler threadHandler;

	/**
	 * 调整能量条
	 * 
	 * @param value
	 *            the value
	 * @param showJump
	 *            the show jump
	 */
	@Override
	public void updatePower(String value, boolean showJump) {
		// The value goes into the file name exactly as given, so it must match an existing power_
		// image, such as the "00" one loaded at construction.
		powerBar = imageFactory.getImageIcon("images/life/power_" + value
				+ ".png");
		postInvalidate();
	}

	/**
	 * 调用这个方法来启动界面显示.
	 * 
	 * @param jokesId
	 *            the jokes id
	 */
	@Override
	public void showJokes(int jokesId) {
		if (jokesview != null) {
			// Only posts while the panel is hidden, so repeated calls while a joke is shown do not
			// pick a new one.
			if (jokesview.getVisibility() == GONE) {
				Message msg = threadHandler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("s", 2);
				b.putInt("jokes", View.VISIBLE);
				msg.setData(b);
				threadHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * 指定一个区间随机生成的数
	 * 
	 * @param min
	 *            the min
	 * @param max
	 *            the max
	 * @return the int
	 */
	public static int getRandomInt(int min, int max) {
		// Returns a value from min up to max minus one. With min 0 and max 7, random values in [0,
		// 1) scale to [0, 7), and flooring gives 0 to 6.
		return (int) Math.floor(Math.random() * (max - min) + min);
	}

}
