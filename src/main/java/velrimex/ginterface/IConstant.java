package velrimex.ginterface;

/**
 * The game's shared constants. Sizes are in pixels, times in milliseconds, speeds in pixels per
 * millisecond.
 */
public interface IConstant {
	int WALL_LEFT = 11, WALL_RIGHT = 310;
	int MAN_WIDTH = 30, MAN_HEIGHT = 40;
	int BOARD_WIDTH = 60, PROP_SIZE = 20;
	int FLOOR_GAP = 70, LEVEL_FLOORS = 10;
	int MAX_LIFE = 12, MAX_POWER = 12, PROP_SCORE = 10;
	float GRAVITY = 0.0015f, SCROLL_SPEED = 0.03f, WALK_SPEED = 0.08f;
	long MELT_TIME = 3000, SLOW_TIME = 3000, GIRL_TIME = 3000, STEP_TIME = 20;
}
