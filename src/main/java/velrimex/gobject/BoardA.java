/*
 * Board whose collision handler plays sound SA, carries the man at the board's vertical speed and
 * stops his vertical acceleration.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 一级板，人物站上去后响一声
 */
public class BoardA extends Board{

	public BoardA(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(MusicPlayer.SA);
		man.setVY(getVY());
		// This leaves the man's feet one unit above the board's top.
		man.setYPos(this.getYPos() - MAN_HEIGHT - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}

	
}
