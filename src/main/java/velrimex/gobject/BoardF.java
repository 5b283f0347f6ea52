/*
 * Landing board that costs the man 2 life and sets inblood to 100, which the other boards here
 * reset to 0, then plays SFT and parks him on top.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 站上去会掉血的板
 */
public class BoardF extends Board{

	public BoardF(Context cxt) {
		super(cxt);
	}
	@Override
	public void whenCollideWithMan(JMan man) {
		man.setLife(man.getLife()-2);
		man.inblood=100;
		musicplayer.playMusic(MusicPlayer.SFT);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - MAN_HEIGHT - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);

	}

}
