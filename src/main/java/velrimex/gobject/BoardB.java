/*
 * On collision it plays SBC, clears inblood, and pins the man just above its top with zero
 * vertical acceleration.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

public class BoardB extends Board{


	public BoardB(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(MusicPlayer.SBC);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - MAN_HEIGHT - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}



	
}
