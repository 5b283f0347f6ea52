/*
 * Sprite reset to y -40 once its y reaches 0 or more, checked before moving.
 */
package velrimex.gobject;

import henry.game.Sprite;

public class LRBoard extends Sprite{

	

	@Override
	public void update(long elapsedTime) {
		if(getYPos()>=0) {
			this.setYPos(-40f);
		}
		super.update(elapsedTime);
	}
}
