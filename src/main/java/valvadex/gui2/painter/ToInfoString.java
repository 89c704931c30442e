package valvadex.gui2.painter;

/**
   An object that gives a short text for an info box.
 */

public interface ToInfoString {

	public String toInfoString();
}
