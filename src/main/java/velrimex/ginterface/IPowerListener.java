/*
 * Callback receiving a String key together with a boolean flag for that key.
 */
package velrimex.ginterface;

public interface IPowerListener {
	public void updatePower(String key, boolean able);
}
