// Stand-in for the henry.game sprite library: a list of frame numbers stepped as time passes.
package henry.game;

import java.util.ArrayList;
import java.util.List;

public class Animation {
	public static final long FRAME_TIME = 100;
	private final List<Integer> frames = new ArrayList<Integer>();
	private final boolean loop;
	private boolean stop;
	private int index;
	private long time;

	/** Stopped on its first frame until play() runs it once through. */
	public Animation() { this(false); }

	/** A looping animation runs from the start and never stops. */
	public Animation(boolean loop) {
		this.loop = loop;
		stop = !loop;
	}

	public void addFrame(int frameNumber) { frames.add(frameNumber); }

	public void play() {
		index = 0;
		time = 0;
		stop = false;
	}

	public boolean isStop() { return stop; }

	public void update(long elapsedTime) {
		for (time += elapsedTime; !stop && time >= FRAME_TIME; time -= FRAME_TIME) {
			if (++index < frames.size()) continue;
			if (loop) index = 0;
			else {
				index--;
				stop = true;
			}
		}
	}

	public int getCurrentFrameNum() { return frames.get(index); }
}
