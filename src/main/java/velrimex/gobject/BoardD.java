package velrimex.gobject;

import android.content.Context;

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
		musicplayer.playMusic(3);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - 40 - 1);
		// AY and the current location are left unset, so the man is not held.
		setEnableLoadMan(false);
		play();
	}

	
	
	
}
