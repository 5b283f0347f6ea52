/*
 * Adds no members of its own; it merges the key-control and game-control contracts into one type.
 */
package velrimex.ginterface;

public interface IModel extends IKeyControl,IGameControl{

}
