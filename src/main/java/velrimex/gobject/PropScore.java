/*
 * Prop that on contact plays SProp, starts its animation and turns off further collision, without
 * changing the man's motion.
 */
package velrimex.gobject;

import android.content.Context;

import cn.vallaria.jump.sound.MusicPlayer;

public class PropScore extends Board{

	public PropScore(Context cxt) {
		super(cxt);
	}

	@Override
	public void whenCollideWithMan(JMan man) {
		musicplayer.playMusic(MusicPlayer.SProp);//碰到加分之后的音乐
		animation.play();//设置触碰效果动画播放
		setEnableLoadMan(false);//从类属性定义可知，此时在update里是不处理碰撞的
	}

}
