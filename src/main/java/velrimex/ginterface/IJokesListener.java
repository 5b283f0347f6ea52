/*
 * Callback taking a single int id; the implementer decides what to display for it.
 */
package velrimex.ginterface;

public interface IJokesListener {

	//显示笑话
	public void showJokes(int jokesid);
	
}
