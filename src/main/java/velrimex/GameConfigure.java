/*
 * Keeps one settings object per process. The first getInstance reads it from the app's private
 * file by Java serialization, and each setter writes the whole object back. If there is no file or
 * it cannot be read, the defaults apply: switchTouch off, music on, empty name and email, and mode
 * 1.
 */
package velrimex;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The player's settings, kept in the app's private storage like GameScore's records: loaded once,
 * saved by each setter.
 */
public class GameConfigure implements Serializable {
	private static String configurefilename = "jumpjump.config";
	/**
	 * Static fields are not part of the serialized object, so only the instance fields below go
	 * into the file.
	 */
	private static transient GameConfigure instance = null;
	private static transient Context context;
	private boolean switchTouch = false;
	private String userName = "";
	private String userEmail = "";
	private boolean musicEnable = true;
	// 1 normal, 0 exercise
	private int gameMode = 1;

	/**
	 * Synchronized, so two first callers cannot both load the file. The application context is
	 * kept rather than c, so no activity is held by the static field. save depends on the context
	 * set here.
	 */
	public static synchronized GameConfigure getInstance(Context c) {
		if (instance == null) {
			context = c.getApplicationContext();
			try {
				ObjectInputStream ois = new ObjectInputStream(context.openFileInput(configurefilename));
				instance = (GameConfigure) ois.readObject();
				ois.close();
			} catch (Exception e) {
				instance = new GameConfigure();
			}
		}
		return instance;
	}

	/**
	 * Rewrites the file in MODE_PRIVATE with the current values. If writing fails, the change
	 * stays in memory only and the file keeps its old contents.
	 */
	private void save() {
		try {
			ObjectOutputStream oos = new ObjectOutputStream(
					context.openFileOutput(configurefilename, Context.MODE_PRIVATE));
			oos.writeObject(this);
			oos.close();
		} catch (Exception e) {
		}
	}

	public boolean getSwitchTouch() { return switchTouch; }
	public void setSwitchTouch(boolean switchTouch) { this.switchTouch = switchTouch; save(); }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; save(); }
	public String getUserEmail() { return userEmail; }
	public void setUserEmail(String userEmail) { this.userEmail = userEmail; save(); }
	public boolean isMusicEnable() { return musicEnable; }
	public void setMusicEnable(boolean musicEnable) { this.musicEnable = musicEnable; save(); }
	public int getGameMode() { return gameMode; }
	public void setGameMode(int gameMode) { this.gameMode = gameMode; save(); }
}
