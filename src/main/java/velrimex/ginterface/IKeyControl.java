/*
 * Three parameterless commands for moving the character left or right, or stopping it.
 */
package velrimex.ginterface;

public interface IKeyControl {

	public void leftMan();
	public void rightMan();
	public void stopMan();
}
