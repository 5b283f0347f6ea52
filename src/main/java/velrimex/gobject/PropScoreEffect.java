/*
 * Board whose collision only turns off further collision handling; getScoreAnimation exposes its
 * inherited animation for outside control.
 */
package velrimex.gobject;

import android.content.Context;

import henry.game.Animation;

/**
 * 镶嵌在PropScore板上的对象，并不是独立的板
 */
public class PropScoreEffect extends Board{

	public PropScoreEffect(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		setEnableLoadMan(false);//从类属性定义可知，此时在update里是不处理碰撞的
	}
	
	public Animation getScoreAnimation(){
		return animation;
	}

}
