package velrimex.gobject;

import android.content.Context;

/**
 * Identical to BoardB, sound 2 included, but kept as its own type.
 */
public class BoardC extends Board{


	public BoardC(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(2);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - 40 - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}



	
}
