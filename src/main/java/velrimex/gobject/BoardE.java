/*
 * Landing board that plays sound SE; the man takes its vertical speed, sits one unit above its top
 * and stops accelerating vertically.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 通用橡皮板
 */
public class BoardE extends Board{

	public BoardE(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(MusicPlayer.SE);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - MAN_HEIGHT - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}
	
}
