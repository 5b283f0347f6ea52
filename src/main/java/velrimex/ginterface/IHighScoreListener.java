/*
 * Callback contract through which an int high score value is pushed to an implementer.
 */
package velrimex.ginterface;

public interface IHighScoreListener {

	//更新最高分记录
	public void updateHighScore(int highscore);
	
}
