package valvadex.gui2.handler;

import valvadex.gui2.DrawAtom;

/**
   What a menu item of a DrawAtom's context menu does.
 */

public interface ContextActor {

	/**
	   Runs the action.
	   @param name the name of the action.
	   @param atom the atom the menu was opened on.
	   @param item the chosen menu item.
	 */

	public void doMenuAction(String name, DrawAtom atom, String item);
}
