/*
 * On contact it plays SProp, cuts the man's horizontal speed to 0.03 while keeping its direction,
 * flags him as slowed and turns off further collision.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 触碰会减速的板
 */
public class PropSlowDown extends Board{

	public PropSlowDown(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(MusicPlayer.SProp);
		// Zero speed counts as leftward and gives -0.03.
		if(man.getVX()>0)
			man.setVX(0.03f);
		else man.setVX(-0.03f);
		man.setSlowDown(true);
		setEnableLoadMan(false);
	}

	
}
