/*
 * Runs a jump game on a SurfaceView. The surface callbacks create the GameModel once, wire it to
 * this view and the status view, and start a draw thread. That thread paints the background, a
 * charge effect and the sprite images that updatePaint collects from the model. Input works in two
 * modes chosen by switchTouch: in touch mode a press starts a Timer whose 100 ms ticks raise
 * powernum through RefreshHandler, and the release hands that power to gamemodel.velriMex; in
 * gesture mode the speed of a fling sets the power instead. Game events from the model go to the
 * status view as Bundles posted on its threadHandler.
 */
package cn.vallaria.jump;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.belriren.jump.R;

import henry.game.LocationImage;
import henry.game.PaintListener;
import henry.game.Sprite;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import velrimex.GameModel;
import velrimex.ginterface.IGameControl;
import velrimex.ginterface.IPowerListener;
import velrimex.image.ImageFactory;
import velrimex.image.LImageManager;

public class gameview extends SurfaceView implements
		SurfaceHolder.Callback, PaintListener, IGameControl,
		GestureDetector.OnGestureListener {

	/**
	 * When true, keys also move the man and jump; otherwise keys only restart the game or toggle
	 * pause.
	 */
	private boolean GAMEMODEFORDEBUG = false;

	/**
	 * Stays null until the first surfaceChanged, so code that runs before then must check for null
	 * as the key handlers do.
	 */
	public GameModel gamemodel;

	private Context mContext;
	
	LImageManager locationImageManager;

	/**
	 * Replaced as a whole by updatePaint and read by the draw thread, which iterates whichever
	 * list was assigned last.
	 */
	Collection allLocationImages;

	SurfaceHolder holder;

	private jumpThread thread;

	// 左键被按下
	boolean leftpress = false;

	// 右键被按下
	boolean rightpress = false;

	// 跳跃键被按下
	boolean jumppress = false;

	// 刷新闪动
	private RefreshHandler mRedrawHandler = new RefreshHandler();

	// 蓄力值
	int powernum = -2;

	// 是否正在蓄力
	boolean touchFlag = true;
	
	//手势模式
	boolean switchTouch = false;
	
	private IPowerListener powerlistener;
	
	Timer timer;
	
	TimerTask task;
	
	float power_x,power_y;//记录触摸时的坐标
	
	// 特效
	Bitmap effect;
	
	// 特效图标编号
	int effectnum = 0;
	
	Resources res;
	private Bitmap mBackgroundImage;
	/**
	 * Refreshed on each updatePaint so the charge effect is drawn at the man's current position.
	 */
	float Jman_x,Jman_y;//小人的坐标
	ImageFactory imageFactory;
	/**
	 * This view is its own gesture listener; the detector is used only while switchTouch is true.
	 */
	GestureDetector mGestureDetector = new GestureDetector(this);
	private static final int FLING_MIN_DISTANCE = 30;  
	private static final int FLING_MIN_VELOCITY = 20;
	/**
	 * The normal background is decoded here; surfaceChanged may later replace it with the tall
	 * version.
	 */
	public gameview(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		imageFactory = ImageFactory.getInstance(mContext);
		holder = getHolder();
		holder.addCallback(this);
		locationImageManager = LImageManager.getInstance(mContext);
		res = context.getResources();
		mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.back2);
	}
	
	public Context getContextTest(){
		return this.mContext;
	}

	/**
	 * The model is built only once, with the first surface size, and later size changes keep it.
	 * Any height above 480 (for example 800) selects back2_h, and a later smaller height does not
	 * switch the background back.
	 */
	public void surfaceChanged(SurfaceHolder arg0, int format, int width,
			int height) {

		if (gamemodel == null) {
			gamemodel = new GameModel(mContext, width, height);
			initModelViewRelation();
			gamemodel.timeloop();
		}
		if(height > 480)
		{
			mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.back2_h);
		}

	}

	public void surfaceCreated(SurfaceHolder arg0) {
		// A new draw thread starts each time the surface is created; on destroy the old one is
		// told to stop and waited for.
		thread = new jumpThread(holder, mContext);
		thread.setRunning(true);
		thread.start();
	}

	/**
	 * Clearing the flag lets the loop finish its current frame, and join waits for that, so no
	 * frame is drawn after the surface is gone. An interrupt ends the wait early without any
	 * further action.
	 */
	public void surfaceDestroyed(SurfaceHolder arg0) {
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * List order is paint order: boards, level digits, props, shadows, the man, the top board, the
	 * score effect and the girl, so each later entry covers the earlier ones. Null images are
	 * skipped at draw time.
	 */
	protected Collection getAllLocationImage() {
		Collection al = new ArrayList();
		for (Sprite board : gamemodel.getBoards()) {
			al.add(locationImageManager.getSpriteImage(board));
		}

		if (gamemodel.getLevelNum() != null) {
			al.add(locationImageManager.getSpriteImage(gamemodel.getLevelNum().level));

			al.add(locationImageManager.getSpriteImage(
					gamemodel.getLevelNum().num000));

			al.add(locationImageManager.getSpriteImage(gamemodel.getLevelNum().num00));

			al.add(locationImageManager.getSpriteImage(gamemodel.getLevelNum().num0));
		}

		for (Sprite prop : gamemodel.getProps()) {
			al.add(locationImageManager.getSpriteImage(prop));
		}
	    Sprite shadow1 = gamemodel.getShadow();
		if(shadow1  != null)
		al.add(locationImageManager.getSpriteImage(shadow1));
		
		Sprite shadow2 = gamemodel.gettempShadow();
		if(shadow2  != null)
		al.add(locationImageManager.getSpriteImage(shadow2));
		
		al.add(locationImageManager.getSpriteImage(
				gamemodel.getJman()));
		
		Jman_x = gamemodel.getJman().getXPos();
		Jman_y = gamemodel.getJman().getYPos();
		
		al.add(locationImageManager.getSpriteImage(gamemodel.getTopboard()));
		Sprite scoreEffect = gamemodel.getScoreEffect();
		if (scoreEffect != null) {
			al.add(locationImageManager.getSpriteImage(scoreEffect));

		}
		Sprite girl = gamemodel.getGirl();
		if(girl != null) {
			al.add(locationImageManager.getSpriteImage(girl));
		}
		return al;
	}

	/**
	 * Called by the model through the PaintListener that initModelViewRelation registers.
	 */
	public void updatePaint() {
		allLocationImages = getAllLocationImage();
	}

	/**
	 * After the game ends the centre key restarts it; during play the centre key toggles pause.
	 * The jumppress check makes an auto-repeated A key jump only once until onKeyUp clears it.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (gamemodel != null) {
			if (gamemodel.isGameEnd()) {
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					gamemodel.startGame(mContext);
				}
			} else {
				if (GAMEMODEFORDEBUG) {
					if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_M) {
						leftpress = true;
						gamemodel.leftMan();
					}
					if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_K) {
						rightpress = true;
						gamemodel.rightMan();
					}
					if (keyCode == KeyEvent.KEYCODE_A) {
						if (!jumppress) {
							jumppress = true;
							gamemodel.loadenable = 1;
							gamemodel.velriMex(powernum);						
						}
					}
				}
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					if(gamemodel.isPause())
						gamemodel.continueGame();
					else 
						gamemodel.pauseGame();
				}
			}
		}
		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Releasing A clears loadenable, which pairs with the 1 set on key down.
	 */
	public boolean onKeyUp(int keyCode, KeyEvent msg) {
		if (GAMEMODEFORDEBUG) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_M) {
				leftpress = false;
			}
			if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_K) {
				rightpress = false;
			}
			if (keyCode == KeyEvent.KEYCODE_A) {
				jumppress = false;
				gamemodel.loadenable = 0;
			}
		}

		if (gamemodel != null) {
			if (!leftpress&&!rightpress) {
			}
		}
		return super.onKeyUp(keyCode, msg);
	}

	/**
	 * Each status message carries "s" and View visibility values for the pause and game-over
	 * panels. Continuing sends s=3 and hides both panels.
	 */
	public void continueGame() {

		Message msg = mStatusView.threadHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("s", 3);
		b.putInt("pause",View.GONE);
		b.putInt("over", View.GONE);
		msg.setData(b);
		mStatusView.threadHandler.sendMessage(msg);
	}

	/**
	 * Ending shows the game-over panel and hides the pause panel.
	 */
	public void endGame() {
		Message msg = mStatusView.threadHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("s", 1);
		b.putInt("pause",View.GONE);
		b.putInt("over", View.VISIBLE);
		msg.setData(b);
		mStatusView.threadHandler.sendMessage(msg);
	}

	public void exitGame() {

	}

	/**
	 * No pause message is sent while the jokes view or the back view is showing.
	 */
	public void pauseGame() {
		if(mStatusView.getJokesView().isShown() || mStatusView.getBackview().isShown()) {
			return;
		}
		Message msg = mStatusView.threadHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("s", 1);
		b.putInt("pause",View.VISIBLE);
		b.putInt("over", View.GONE);
		msg.setData(b);
		mStatusView.threadHandler.sendMessage(msg);
	}

	/**
	 * Besides updating the status panels, this re-registers the listeners, stops any charge timer
	 * and resets the power display to "00", so a new round never starts in the middle of a charge.
	 */
	public void startGame(Context c) {
		Message msg = mStatusView.threadHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("s", 1);
		b.putInt("pause",View.GONE);
		b.putInt("over", View.GONE);
		msg.setData(b);
		mStatusView.threadHandler.sendMessage(msg);
		mStatusView.init();
		initModelViewRelation();
		touchFlag = false;
		if (powerlistener != null) {
			powerlistener.updatePower("00", touchFlag);
		}
		if (task != null){
			task.cancel();
		}
		if (timer != null) {
			timer.cancel();
		}
		powernum = -2;
		effect = null;

	}

	private statusview mStatusView;

	/**
	 * The status view also receives power updates through IPowerListener.
	 */
	public void setStatusView(statusview view) {
		mStatusView = view;
		powerlistener = mStatusView;
	}
	
	/**
	 * Status-view listeners are registered only if setStatusView has already run; the paint and
	 * game-event listeners are always set.
	 */
	private void initModelViewRelation(){
		gamemodel.setPaintListener(this);
		if(mStatusView != null){
			gamemodel.setFloorCountListener(mStatusView);
			gamemodel.setLifeValueListener(mStatusView);
			gamemodel.setHighScoreListener(mStatusView);
			gamemodel.setJokesListener(mStatusView);
		}
		gamemodel.setGameEventListener(this);
	}

	class jumpThread extends Thread {

		private SurfaceHolder mSurfaceHolder;
		/**
		 * Volatile so that a stop set by the surface callback is seen by the loop on this thread.
		 */
		private volatile boolean mRun = false;

		jumpThread(SurfaceHolder surfaceHolder, Context context) {
			mSurfaceHolder = surfaceHolder;
		}

		/**
		 * Each pass locks the canvas, draws while holding the holder lock and, in finally, posts
		 * the canvas whenever one was obtained. An exception drops only that frame and the loop
		 * goes on.
		 */
		public void run() {
			super.run();
			while (mRun) {
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);
					synchronized (mSurfaceHolder) {
						doDraw(c);
					}
				} catch (Exception e) {

				} finally {
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);
					}
				}
			}
		}

		/**
		 * The effect is drawn right after the background, so the sprites cover it. The first test
		 * applies to a touch-mode charge (touchFlag) and the second to gesture mode.
		 */
		private void doDraw(Canvas canvas) {
			canvas.drawBitmap(mBackgroundImage, 0, 0, null);
			
			if(effect != null && touchFlag && !gamemodel.isGameEnd() && !gamemodel.isPause()){
				canvas.drawBitmap(effect, Jman_x - 10, Jman_y - 10, null);
			}
			if(switchTouch && effect != null && !gamemodel.isGameEnd() && !gamemodel.isPause()){
				canvas.drawBitmap(effect, Jman_x - 10, Jman_y - 10, null);
			}
			
			if (allLocationImages != null) {
				for (Iterator iter = allLocationImages.iterator(); iter
						.hasNext();) {
					LocationImage locationimage = (LocationImage) iter.next();
					if (locationimage != null)
						canvas.drawBitmap(locationimage.getImage(),
								Math.round(locationimage.getXPos()), Math
										.round(locationimage.getYPos()), null);
				}

			}

		}

		public void setRunning(boolean b) {
			mRun = b;
		}

	}

	/**
	 * Created with the view, so its messages run on the thread that built the view. Timer ticks
	 * post here instead of changing the charge state on the timer thread.
	 */
	class RefreshHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			powernum++;
			if(powernum > 12){
				powernum = 0;
			}
			if(powernum < 0){
				powernum = 0;
			}
			
			// Pads to two digits for the status view: 5 becomes "05" and 12 stays "12".
			String s = powernum > 9 ? String.valueOf(powernum) : "0" + powernum;
			
			if (null != powerlistener && !gamemodel.isPause() && !gamemodel.isGameEnd()) {
				powerlistener.updatePower(s, touchFlag);
			}
			// Cycles through three effect frames, effect0 to effect2, following powernum % 3.
			effect = imageFactory.getImageIcon("images/life/effect" + powernum % 3 + ".png");
			
		}

		/**
		 * Replaces any pending tick with a single tick delayed by the given time.
		 */
		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};
	
	
	/**
	 * In gesture mode, ACTION_UP or ACTION_CANCEL resets the charge before the detector sees the
	 * event.
	 */
	public boolean onTouchEvent(MotionEvent event){
		Log.i("----------", "dispatch");
		// In gesture mode, ACTION_UP or ACTION_CANCEL resets the charge before the detector sees the
		// event. An onFling on this same UP then sets powernum again, so the reset does not cancel
		// the fling's power.
		if(switchTouch){
			if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
				Log.i("---------", "event up");
				touchFlag = false;
				if (null != powerlistener) {
					powerlistener.updatePower("00", touchFlag);
				}
				if (null != task){
					task.cancel();
					
					Log.i("---------", "task cancel");
				}
				if (null != timer) {
					timer.cancel();
					
					Log.i("---------", "timer cancel");
				}
				effect = null;
				powernum = -2;
				invalidate();
			}
			Log.i("----------", "gesture");
			// With long press disabled, a long hold still ends in onFling or onSingleTapUp and
			// never in onLongPress.
			mGestureDetector.setIsLongpressEnabled(false);
			return mGestureDetector.onTouchEvent(event);
		} else {
			Log.i("----------", "touch");
            power_x = event.getX();
            power_y = event.getY();
            // While the game is paused or over, a touch only resumes a paused game and is
            // consumed, so no charge starts.
            if(gamemodel.isGameEnd() || gamemodel.isPause()) {
            	if(gamemodel.isPause()) {
            		gamemodel.continueGame();
            	}
            	return true;
            }
            switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            	 Log.i("---------", "action down");		
                 touchFlag = true;           
                 task = new TimerTask() {
                 	public void run() {
                         mRedrawHandler.sendMessage(mRedrawHandler.obtainMessage());
                     }
                 };
                 // On the first touch there is no timer yet and the failed cancel is ignored;
                 // after that the previous timer is stopped so that only one ticks.
                 try {
                 	timer.cancel();
                 }catch(Exception e) {
                 }
                 timer = new Timer(false);
                 // A zero delay makes the first tick land at once, moving powernum from -2 to 0.
                 timer.schedule(task, 0, 100);
                 break;
            case MotionEvent.ACTION_UP:
            	Log.i("---------", "action up");
            	// loadenable is set to 1 before each velriMex call, here, in onFling and for the
            	// debug A key.
            	gamemodel.loadenable = 1;
            	gamemodel.velriMex(powernum);
            	// Falls through: after the jump, a release ends the charge as a cancelled hold does.
            case MotionEvent.ACTION_CANCEL:
            	touchFlag = false;
				if (null != powerlistener) {
					powerlistener.updatePower("00", touchFlag);
				}
				if (null != task){
					task.cancel();
					
					Log.i("---------", "task cancel");
				}
				if (null != timer) {
					timer.cancel();
					
					Log.i("---------", "timer cancel");
				}
				powernum = -2;
				effect = null;
				invalidate();
            	break;
            case MotionEvent.ACTION_MOVE:
            	Log.i("--------", "action move");
            	break;
            }
            return true;
		}
	}

	/**
	 * In gesture mode this only animates the effect, cycling frames 0, 1, 2 every 100 ms on the
	 * timer thread; powernum is left for onFling to set.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		Log.i("----------", "gesture ondown");
		if(gamemodel.isPause()) {
			gamemodel.continueGame();
		}
		task = new TimerTask() {
            public void run() {
            	if(effectnum >= 3) {
    				effectnum = 0;
    			}
    			effect = imageFactory.getImageIcon("images/life/effect" + effectnum + ".png");
    			effectnum = effectnum + 1;
            }
        };
        try {
        	timer.cancel();
        }catch(Exception e1) {
        }
        timer = new Timer(false);
        timer.schedule(task, 0, 100);
		return true;
	}

	/**
	 * The faster axis sets the power, mostly in steps of 250 px/s. For example, velocityX -1300
	 * and velocityY 400 give speedX 1300, which is above 1250, so powernum is 6. The jump is then
	 * started right away.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		Log.i("---------", "action onfling");
		Log.i("-----", "x:" + velocityX + "-y:" + velocityY);
		float speedX = Math.abs(velocityX);
		float speedY = Math.abs(velocityY);
		if (speedX > 2750 || speedY > 2750) {
			powernum = 12;
		} else if (speedX > 2500 || speedY > 2500) {
			powernum = 11;
		} else if (speedX > 2250 || speedY > 2250) {
			powernum = 10;
		} else if (speedX > 2000 || speedY > 2000) {
			powernum = 9;
		} else if (speedX > 1750 || speedY > 1750) {
			powernum = 8;
		} else if (speedX > 1500 || speedY > 1500) {
			powernum = 7;
		} else if (speedX > 1250 || speedY > 1250) {
			powernum = 6;
		} else if (speedX > 1000 || speedY > 1000) {
			powernum = 5;
		} else if (speedX > 750 || speedY > 750) {
			powernum = 4;
		} else if (speedX > 550 || speedY > 550) {
			powernum = 3;
		} else if (speedX > 250 || speedY > 250) {
			powernum = 2;
		} else {
			powernum = 1;
		}
		String s = powernum > 9 ? String.valueOf(powernum) : "0" + powernum;
		if (null != powerlistener && !gamemodel.isPause() && !gamemodel.isGameEnd()) {
			powerlistener.updatePower(s, touchFlag);
		}
		
		gamemodel.loadenable = 1;
    	gamemodel.velriMex(powernum);
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	/**
	 * A tap without a fling is consumed and does not jump.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.i("----------", "gesture onup");
		return true;
	}
}
