/*
 * Landing board that also slides horizontally at 0.06 and bounces between WALL_LEFT and
 * WALL_RIGHT; its landing matches BoardA, with sound SA.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 一个板向左右移动
 */
public class BoardLRMove extends Board{

	public BoardLRMove(Context cxt) {
		super(cxt);
		setVX(0.06f);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		if(man.inblood!=0) man.inblood=0;
		musicplayer.playMusic(MusicPlayer.SA);
		man.setVY(getVY());
		man.setYPos(this.getYPos() - MAN_HEIGHT - 1);
		man.setAY(0.0f);
		man.setCurrentLocation(this);//表示该板已与人相交
		setEnableLoadMan(false);
	}
	
	@Override
	public void update(long elapsedTime) {
		super.update(elapsedTime);

		// Checked after moving; abs makes the speed point back inward, so a board still past a
		// wall on the next frame does not flip again.
		if (getXPos() + getWidth() >= WALL_RIGHT) { // 出界回头
			this.setVX(-Math.abs(this.getVX()));
		} else if (getXPos() <= WALL_LEFT) {
			this.setVX(Math.abs(this.getVX()));
		}
	}

}
