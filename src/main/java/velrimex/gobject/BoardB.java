package velrimex.gobject;

import android.content.Context;

public class BoardB extends Board{


	public BoardB(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		// Same landing as BoardA, but it plays sound 2 as BoardC does.
		musicplayer.playMusic(2);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - 40 - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}



	
}
