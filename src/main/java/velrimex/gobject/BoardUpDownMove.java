/*
 * Landing board that starts with vertical speed 0.06 and oscillates in a 50-unit band beginning at
 * Board_y, reversing in update; landing matches BoardA with sound SA.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

/**
 * 一个板向上下移动
 */
public class BoardUpDownMove extends Board{
	private float Board_x;//变量设置上下移动的极限位置
	private float Board_y;

	public float getBoard_x() {
		return Board_x;
	}

	public void setBoard_x(float board_x) {
		Board_x = board_x;
	}

	public float getBoard_y() {
		return Board_y;
	}

	public void setBoard_y(float board_y) {
		Board_y = board_y;
	}

	public BoardUpDownMove(Context cxt) {
		super(cxt);
		setVY(0.06f);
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

		// Example: with Board_y 100, the speed turns negative once y exceeds 150 and positive once
		// y is 100 or less; abs keeps each flip one-directional.
		if (getYPos() > getBoard_y()+50) { // 出界回头
			this.setVY(-Math.abs(this.getVY()));
		} else if (getYPos() <= getBoard_y()) {
			this.setVY(Math.abs(this.getVY()));
		}
	}

}
