package valvadex.core;

/**
   An owner of elements. An element asks its owners before an operation on it is carried out.
 */

public interface Owner {

	/**
	   Asks whether an operation may be carried out.
	   @param what the operation, for example GraphElement.ACCESS_CONNECT or ACCESS_REMOVE.
	   @param element the element that asks.
	   @param o the object the operation concerns.
	   @return true to grant the operation, false to reject it.
	 */

	public boolean requestAccess(int what, Object element, Object o);
}
