/*
 * Sprite that mirrors a JMan: each update picks the right or left animation from the man's
 * horizontal speed and vertical acceleration, otherwise falling back to invisibleAnimation, and
 * whenCollideWithBoard copies his y position. setJman must be called before update, since
 * selection reads jman.
 */
package velrimex.gobject;

import henry.game.Animation;
import henry.game.Sprite;

/**
 * 跟随人物移动的影子
 */
public class Shadow extends Sprite {
	
	private boolean isRight = false;// 人物方向
	private boolean isLeft = false;
	private boolean isInVisible = false;// 隐形人
	int type = 1;// 阴影人物形象
	public Animation rightAnimation, leftAnimation;// 跟随的人物朝向
	public Animation rightAnimation2, leftAnimation2;// 跟随的人物动作
	public Animation invisibleAnimation;
	JMan jman;

	public int getType() {
		return type;
	};

	public void setType(int type) {
		this.type = type;
	}

	public boolean isRight() {
		return isRight;
	}

	/**
	 * The three direction flags are mutually exclusive, because each setter clears the other two;
	 * update does not read them.
	 */
	public void setRight() {
		this.isLeft = false;
		this.isInVisible = false;
		this.isRight = true;
	}

	public boolean isLeft() {
		return isLeft;
	}

	public void setLeft() {
		this.isRight = false;
		this.isInVisible = false;
		this.isLeft = true;
	}

	public boolean isInVisible() {
		return isInVisible;
	}

	public void setInVisible() {
		this.isLeft = false;
		this.isRight = false;
		this.isInVisible = true;
	}

	/**
	 * 根据角色动作选择左向还是右向动画
	 */
	private Animation selectAnimation() {
		// Example: vx 0.05 with ay 0 picks rightAnimation; any nonzero ay, such as mid-fall,
		// returns null, and vx 0 always ends in null.
		if (jman.getVX() == 0 && animation.isStop())
			return null;
		else if (jman.getVX() > 0 && jman.getAY() == 0)
			return rightAnimation;
		else if (jman.getVX() < 0 && jman.getAY() == 0)
			return leftAnimation;
		else
			return null;

	}

	/**
	 * 与人物的纵坐标同步
	 */
	public void whenCollideWithBoard(JMan man) {
		this.setYPos(man.getYPos());
	}

	public void setJman(JMan man) {
		this.jman = man;
	}

	public void setLeftAnimation(Animation animation) {
		this.leftAnimation = animation;
	}

	public void setRightAnimation(Animation animation) {
		this.rightAnimation = animation;
	}

	public void setLeftAnimation2(Animation animation) {
		this.leftAnimation2 = animation;
	}

	public void setRightAnimation2(Animation animation) {
		this.rightAnimation2 = animation;
	}

	public void setInvisibleAnimation(Animation animation) {
		this.invisibleAnimation = animation;
	}

	@Override
	public void update(long elapsedTime) {
		Animation next = selectAnimation();
		// A null result falls back to invisibleAnimation before the base update advances it.
		setAnimation(next != null ? next : invisibleAnimation);
		super.update(elapsedTime);
	}

	public Animation getCurrentShadowAnimation() {
		return animation;
	}
}
