package cn.vallaria.jump;

import cn.vallaria.jump.sound.MusicPlayer;
import java.lang.reflect.Field;
import velrimex.GameConfigure;
import velrimex.image.ImageFactory;
import velrimex.image.LImageManager;

/** Robolectric keeps static fields from test to test: dropping the singletons starts the app anew. */
public final class Restart {
	public static void app() throws Exception {
		for (Class<?> c : new Class<?>[] { GameScore.class, GameConfigure.class, MusicPlayer.class, ImageFactory.class, LImageManager.class }) {
			Field f = c.getDeclaredField("instance");
			f.setAccessible(true);
			f.set(null, null);
		}
	}
}
