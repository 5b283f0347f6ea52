/*
 * Game lifecycle operations; only startGame receives an Android Context, and the other four take
 * no arguments.
 */
package velrimex.ginterface;

import android.content.Context;

public interface IGameControl {
	
	public void startGame(Context cxt);
	
	public void pauseGame();
	
	public void continueGame();
	
	public void endGame();
	
	public void exitGame();

}
