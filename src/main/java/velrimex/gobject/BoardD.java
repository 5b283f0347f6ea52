/*
 * On collision it plays SD and sets the man's speed and height, but leaves his acceleration and
 * current location untouched, then calls play().
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 不可停留的板
 */
public class BoardD extends Board{


	public BoardD(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(MusicPlayer.SD);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - MAN_HEIGHT - 1);
		setEnableLoadMan(false);
		play();
	}

	
	
	
}
