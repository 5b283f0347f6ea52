/*
 * Same landing behavior as BoardB: it plays SBC, the man rides at the board's vertical speed, and
 * the board records itself as his current location.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

public class BoardC extends Board{


	public BoardC(Context cxt) {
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
