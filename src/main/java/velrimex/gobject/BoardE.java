package velrimex.gobject;

import android.content.Context;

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
		// The landing steps match BoardA; only the sound played differs.
		musicplayer.playMusic(4);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - 40 - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}
	
}
