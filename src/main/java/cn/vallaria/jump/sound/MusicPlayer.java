/*
 * Plays short game sound effects through one shared SoundPool. The single instance, built on the
 * first getInstance call, creates the pool, reads the music-stream volume and loads eight raw
 * clips keyed by the constants below. playMusic then plays a clip once, but only when the game
 * configuration has music enabled.
 */
package cn.vallaria.jump.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.belriren.jump.R;

import java.util.HashMap;

import velrimex.GameConfigure;

public class MusicPlayer {
	private SoundPool soundPool;
	private static MusicPlayer instance;
	private Context mContext;
	private HashMap<Integer, Integer> soundPoolMap; // 声音集合
	int streamVolume;
	private GameConfigure gameconfigure;

	public static final int SA= 1;
	public static final int SBC=2;
	public static final int SD=3;
	public static final int SE=4;
	public static final int SFT=5;
	public static final int SDead=6;
	public static final int SStart=7;
	public static final int SProp=8;
	
	
	private MusicPlayer(Context context) {
		mContext = context;
		gameconfigure=GameConfigure.getInstance(mContext);
		// Must run before the loads below, since it creates the pool and the id map that they
		// fill.
		initSounds();
		loadSfx(R.raw.jumpa, SA);// 跳一格
		loadSfx(R.raw.jumpbc, SBC);// 跳二格
		loadSfx(R.raw.jumpd, SD);// 跳三格
		loadSfx(R.raw.jumpe, SE);// 四上
		loadSfx(R.raw.jumpft, SFT);// 五上
		loadSfx(R.raw.jumpdead, SDead);// 游戏结束
		loadSfx(R.raw.start, SStart);// 开始
		loadSfx(R.raw.jumpend, SProp);// 道具结束
	}
	/**
	 * 
	 * Description: 取得唯一实例<br/>
	 */
	public static synchronized MusicPlayer getInstance(Context context) {
		// The Context from the first call is kept for the object's lifetime, and contexts passed
		// on later calls are ignored.
		if (null != instance) {
			return instance;
		} else {
			instance = new MusicPlayer(context);
			return instance;
		}
	}

	/**
	 * 游戏中 声音
	 * 
	 * @param id
	 *            the id
	 */
	public void playMusic(int id) {
		
		if (gameconfigure.isMusicEnable()) {
			this.play(id, 0);
		}
	}

	/**
	 * Description: 加载声音<br/>
	 */
	public void initSounds() {
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);// 每个游戏设置SoundPool对像数
		soundPoolMap = new HashMap<Integer, Integer>();
		AudioManager mgr = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);// 获取当前音量
		// Read once here, so volume changes made later are not seen by play.
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Description: 加载声音到内存中<br/>
	 * 
	 * @param raw
	 *            采用R.raw.ID 的模式
	 * @param soundid
	 *            需要播放声音的状态
	 */
	public void loadSfx(int raw, int soundid) {
		// Maps the game constant to the sample id that SoundPool returns; the constant is also
		// passed as the load priority.
		soundPoolMap.put(soundid, soundPool.load(mContext, raw, soundid));
	}

	/**
	 * Description: 播放指定ID的声音<br/>
	 * Input: sound 需要播放声音的状态 loop 循环次数 <br/>
	 */
	public void play(int sound, int loop) {
		// An id that was never loaded makes get return null, which fails on unboxing; priority 1
		// and rate 1f play the clip at normal speed.
		soundPool.play(soundPoolMap.get(sound), streamVolume, streamVolume, 1,
				loop, 1f);

	}

}
