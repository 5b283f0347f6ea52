// Stand-in for the henry.game sprite library: told after each step of the world that it can be drawn again.
package henry.game;

public interface PaintListener {
	void updatePaint();
}
