/*
 * Sprite that, after each move, jumps back to y -120 once its y reaches 0 or more.
 */
package velrimex.gobject;

import henry.game.Sprite;

public class GameBackGround extends Sprite{

	@Override
	public void update(long elapsedTime) {
		super.update(elapsedTime);
		
		if(getYPos()>=0) {//背景下落循环利用
			this.setYPos(-120f);
		}
		
	}
}
