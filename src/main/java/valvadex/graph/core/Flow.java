package valvadex.graph.core;

import valvadex.gui2.painter.ToInfoString;

import java.io.Serializable;

/**
 *  This class is the model for the propertyobject 'flow'.
 *  It includes fields for the upper and lower boundaries
 *  as well as the flow itself and a flag for checking
 *  the values.
 */
public class Flow implements Serializable, ToInfoString
{
	//~ Fields ----------------------------------------------------------------

	/**
	 *  The upper boundary of the Flowobject.
	 */
	private double _ucap;

	/**
	 *  The lower boundary of the Flowobject.
	 */
	private double _lcap;

	/**
	 *  The flow of the Flowobject.
	 */
	private double _flow;

	/**
	 *  Flag for checking if Flow is valid.
	 */
	private boolean cap_check;

	//~ Methods ---------------------------------------------------------------

	/**
	 *  Returns the status 'valid' of this flowobject.
	 *
	 *@return    The status of the instance.
	 */
	public boolean valid()
	{
		// Both bounds are inclusive, and the result does not depend on the check flag. Example:
		// upper 5, lower 0 and flow 5 is valid; flow 6 is not.
		if (_flow < _lcap)
		{
			return false;
		}

		if (_flow > _ucap)
		{
			return false;
		}

		return true;
	}

	/**
	 *  Returns a user-oriented String for debug and logging purpose.
	 *
	 * @return value as string
	 */
	public String toString()
	{
		return (this.getClass().getName() + "[" + toInfoString() + "]");
	}

	/**
	 *  Constructor for a Flowinstance.
	 *
	 *@param  upper  The upper boundary of the flowinstance.
	 *@param  lower  The lower boundary of the instance.
	 *@param  flow   The flow of the instance.
	 *@param  check  Flag for checking the flowinstance.
	 */
	public Flow(double upper, double lower, double flow, boolean check)
	{
		if (check == true)
		{
			if ((flow < lower) || (flow > upper))
			{
				throw new GraphException(GraphException.INVALID_FLOW_VALUE);
			}
		}

		_ucap = upper;
		_lcap = lower;
		_flow = flow;

		// The flag decides whether the setters below reject values that leave the bounds.
		cap_check = check;
	}

	/**
	 *  Sets the lower boundary of the flowobject.
	 *
	 *@param  cap  The new lowercapacity of the flowobject.
	 */
	public void setLowerCapacity(double cap)
	{
		// With checking on, a lower bound above the current flow is rejected with GraphException
		// INVALID_FLOW_VALUE. A lower bound equal to the flow is allowed, and the bound is not compared with the
		// upper bound.
		if (cap_check == true)
		{
			if (cap > _flow)
			{
				throw new GraphException(GraphException.INVALID_FLOW_VALUE);
			}
			else
			{
				_lcap = cap;
			}
		}
		else
		{
			_lcap = cap;
		}
	}

	/**
	 *  Gets the lower boundary of the flowobject.
	 *
	 *@return   The lower boundary.
	 */
	public double lowerCapacity()
	{
		return _lcap;
	}

	/**
	 *  Returns a user-oriented String for the flowobject.
	 *
	 *@return    String format of the flowobject.
	 */
	public String toInfoString()
	{
		// Order is upper/flow/lower, e.g. "10.0/4.0/0.0".
		return (_ucap + "/" + _flow + "/" + _lcap);
	}

	/**
	 *  Gets the flow value of the flowobject.
	 *
	 *@return    The flow of the flowobject.
	 */
	public double flow()
	{
		return _flow;
	}

	/**
	 *  Sets the upper boundary of the flowobject.
	 *
	 *@param  cap  The new uppercapacity of the flowobject.
	 */
	public void setUpperCapacity(double cap)
	{
		// With checking on, an upper bound below the current flow is rejected; an equal one is
		// allowed.
		if (cap_check == true)
		{
			if (cap < _flow)
			{
				throw new GraphException(GraphException.INVALID_FLOW_VALUE);
			}
			else
			{
				_ucap = cap;
			}
		}
		else
		{
			_ucap = cap;
		}
	}

	/**
	 *  Sets the flowobjects flowvalue.
	 *
	 *@param  flow  The value of the flow.
	 */
	public void setFlow(double flow)
	{
		// With checking on, a flow outside the inclusive bounds throws and the old flow is kept.
		if (cap_check == true)
		{
			if ((flow < _lcap) || (flow > _ucap))
			{
				throw new GraphException(GraphException.INVALID_FLOW_VALUE);
			}
		}

		_flow = flow;
	}

	/**
	 *  Sets the check-flag of the flowobject to <b>c</b>.
	 *
	 *@param  c  The value of check.
	 *@return    The old value of check.
	 */
	public boolean setCheck(boolean c)
	{
		// Turning checking on does not test the current values, so an out-of-bounds flow can
		// remain; valid() still reports it.
		boolean old = cap_check;

		cap_check = c;

		return old;
	}

	/**
	 *  Gets the upper capacity of the flowobject.
	 *
	 *@return    The upper boundary.
	 */
	public double upperCapacity()
	{
		return _ucap;
	}

	/**
	 *  Gets the check-flag of the flowobject.
	 *
	 *@return    The value of check.
	 */
	public boolean check()
	{
		return cap_check;
	}
}
