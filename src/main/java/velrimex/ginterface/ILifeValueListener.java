/*
 * Callback contract that receives an updated life value as an int.
 */
package velrimex.ginterface;

public interface ILifeValueListener {
	public void updatelife(int value);
}
