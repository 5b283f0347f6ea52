// Stand-in for the henry.game sprite library: a sprite with position, velocity and acceleration, stepped by elapsed milliseconds.
package henry.game;

public class Sprite {
	protected Animation animation;
	private float x, y, vx, vy, ax, ay;
	private int width;

	/** Speeds are in pixels per millisecond, accelerations in pixels per millisecond squared. */
	public void update(long elapsedTime) {
		vx += ax * elapsedTime;
		vy += ay * elapsedTime;
		x += vx * elapsedTime;
		y += vy * elapsedTime;
		if (animation != null) animation.update(elapsedTime);
	}

	public int getCurrentFrameNum() { return animation.getCurrentFrameNum(); }
	public Animation getAnimation() { return animation; }
	public void setAnimation(Animation animation) { this.animation = animation; }
	public float getXPos() { return x; }
	public void setXPos(float x) { this.x = x; }
	public float getYPos() { return y; }
	public void setYPos(float y) { this.y = y; }
	public float getVX() { return vx; }
	public void setVX(float vx) { this.vx = vx; }
	public float getVY() { return vy; }
	public void setVY(float vy) { this.vy = vy; }
	public float getAX() { return ax; }
	public void setAX(float ax) { this.ax = ax; }
	public float getAY() { return ay; }
	public void setAY(float ay) { this.ay = ay; }
	public int getWidth() { return width; }
	public void setWidth(int width) { this.width = width; }
}
