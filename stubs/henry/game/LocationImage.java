// Stand-in for the henry.game sprite library: a bitmap with a position, or with an offset to add to a sprite's position.
package henry.game;

import android.graphics.Bitmap;

public class LocationImage implements Cloneable {
	private final Bitmap image;
	private float x, y;

	public LocationImage(Bitmap image) { this(image, 0, 0); }

	public LocationImage(Bitmap image, float x, float y) {
		this.image = image;
		this.x = x;
		this.y = y;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public Bitmap getImage() { return image; }
	public float getXPos() { return x; }
	public void setXPos(float x) { this.x = x; }
	public float getYPos() { return y; }
	public void setYPos(float y) { this.y = y; }
}
