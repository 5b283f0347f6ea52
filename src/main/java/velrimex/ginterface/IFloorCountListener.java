/*
 * Callback contract that receives a new floor count as an int.
 */
package velrimex.ginterface;

public interface IFloorCountListener {
	public void updateFloorCount(int floorcount);
}
