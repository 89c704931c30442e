/*
 * Graph node that only edges may connect to, given a generated letter name when none is supplied.
 * Its degrees count connected elements per link direction, and the preferred position is kept as
 * an ordinary property under a dotted key.
 */
package valvadex.graph.core;



public class Node extends GraphElement
{

	/**
	 * Shared by all no-argument constructions so each gets the next name in sequence; Node(int)
	 * does not advance it, so names can repeat.
	 */
	private static int _instancecount = 0;
	private static final String _ALPHA="ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	
	public Node()
	{
		super(generateName(++_instancecount));
	}
	public Node(int i)
	{
		super(generateName(i));
	}
	public Node(String name)
	{
		super(name);
	}
	public Node(String name, Object k)
	{
		this(name);
		this.setKey(k);
	}
	public Node(String name, Object k, Object v)
	{
		this(name,k);
		this.setValue(v);
	}


	public void setPreferredPosition(Object p)
	{
		setProperty(".preferred_position",p);
	}
	public Object preferredPosition()
	{
		return getProperty(".preferred_position");
	}
	protected boolean checkAccess(int mode, Object owner)
	{
		if (mode == ACCESS_CONNECT)
		{
			// Connect requests from anything other than an Edge are refused; every other access
			// mode is allowed.
			return (owner instanceof Edge);
		}
		else
			return true;
	}	

	public int outDegree(Graph g)
	{
		return countConnectedElements(g, OUT);
	}
	
	public int degree(Graph g)
	{
		return countConnectedElements(g, LINK_ALL);
	}

	public int inDegree(Graph g)
	{
		return countConnectedElements(g, IN);
	}	
	
	public String toString(int format)
	{
		String tmp = super.toString(SHORT);
		
		switch(format)
		{
			case SHORT:
				return tmp;
			case NORMAL:
				return tmp + "[" + linkListToString() + "]";
			case VERY_DETAILED:
				return this.getClass().getName()+"[name="+tmp+
					",link={"+linkListToString()+"}"+
					",owners={"+ownerListToString()+"}"+
					",properties={"+propertiesToString()+"}"+
					"]";
			// Formats other than the three named ones give the detailed form without properties.
			default:
				return this.getClass().getName()+"[name="+tmp+
					",link={"+linkListToString()+"}"+
					",owners={"+ownerListToString()+"}"+
					"]";
		}
	}
	
	public static final String generateName(int i)
	{
		String  str = "";
		int n = i;
		int div, mod;
		
		 
		// Names run in bijective base 26: 1 is A, 26 is Z, 27 is AA. Tracing 27: n becomes 26,
		// digit 0 gives A, then n becomes 26/26-1=0, giving AA. Values below 1 give an empty name.
		n--;
		
		while(n >= 0)
		{
			mod = n % _ALPHA.length();		
			str = _ALPHA.charAt(mod)+str;
			if(n >= _ALPHA.length())
			{
				div = n / _ALPHA.length();
				n = div - 1;
				continue;
			}
			n = -1;
		}
		return str;
	}	
}
