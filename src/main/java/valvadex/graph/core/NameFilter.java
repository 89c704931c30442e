/*
 * Accepts or rejects graph elements by matching their "name" property against a set of names. In
 * accept mode, the default, only listed names pass. With setAcceptMode(false) the list becomes
 * names that are refused, and every other named element passes. Objects that are not
 * GraphElements, and elements without a name, are refused in both modes.
 */
package valvadex.graph.core;

import valvadex.core.Filter;

import java.util.Enumeration;
import java.util.Hashtable;


public class NameFilter extends Filter
{
	/**
	 * Each name is stored as both key and value, so duplicates collapse into one entry and a
	 * lookup by key or by value gives the same answer.
	 */
	private Hashtable _names = new Hashtable();
	private boolean _allowed = true;
	
	public NameFilter() {};
	public NameFilter(String n1)
	{
		this();
		add(n1);
	}
	public NameFilter(String n1, String n2)
	{
		this();
		add(n1);
		add(n2);
	}	
	public NameFilter(String n1, String n2, String n3)
	{
		this();
		add(n1);
		add(n2);
		add(n3);
	}	
	public NameFilter(String n1, String n2, String n3, String n4)
	{
		this();
		add(n1);
		add(n2);
		add(n3);
		add(n4);
	}	
	public NameFilter(String n1, String n2, String n3, String n4, String n5)
	{
		this();
		add(n1);
		add(n2);
		add(n3);
		add(n4);
		add(n5);
	}
	public NameFilter(String [] names)
	{
		this();
		add(names);
	}
	
	public synchronized void add(String name)
	{
		if (name == null) return;
		_names.put(name, name);
	}	
	public synchronized void add(String [] names)
	{
		if((names == null) || (names.length < 1)) return;
		for (int i = 0; i < names.length; i++)
		{
			if(names[i] != null)
				_names.put(names[i], names[i]);
		}
	}	
	public synchronized void add(Enumeration e)
	{
		Object o;
	
		// Items of the enumeration that are not Strings are skipped.
		if((e == null) || !e.hasMoreElements()) return;
		while (e.hasMoreElements())
		{
			o = e.nextElement();
			if (o instanceof String)
			{
				_names.put(o, o);
			}
		}
	}
	
	public boolean acceptMode()
	{
		return _allowed;
	}
	public void setAcceptMode(boolean b)
	{
		_allowed=b;
	}	
	
	public boolean check(Object n)
	{
		if(!(n instanceof GraphElement)) return false;
		String name = (String)(((GraphElement)n).getProperty("name"));
		if(name == null) return false;
		// Example with names {A}: in accept mode A passes and B fails; with accept mode off A
		// fails and B passes.
		if(_names.contains(name))
			return _allowed;
		if(_allowed)
			return false;
		return true;
	}
	
	public void remove(String name)
	{
		if ((name == null) || !_names.containsKey(name)) return;
		_names.remove(name);
	}
	public void remove(String [] names)
	{				
		if(names == null) return; 
		for (int i = 0; i < names.length; i++)
		{
			if ((names[i] != null) && _names.containsKey(names[i]))
				_names.remove(names[i]);
		}
	}		
	public void remove(Enumeration e)
	{
		Object o;
	
		if((e == null) || !e.hasMoreElements()) return;
		while (e.hasMoreElements())
		{
			if((o = e.nextElement()) instanceof String)
			{
				if (_names.containsKey(o))
					_names.remove(o);
			}
		}
	}	
	
	public String toString()
	{
		Enumeration e = _names.elements();
		StringBuffer buff = new StringBuffer();

		while (e.hasMoreElements())
		{
			buff.append(e.nextElement());			
			buff.append(",");
		}
		String s = buff.toString();

		// Drops the trailing comma; the order of names follows the Hashtable's enumeration, which
		// is unspecified.
		if (buff.length()>0) s=s.substring(0,(s.length()-1));

		return getClass().getName()+"["+((_allowed)?"allowed={":"forbidden={")+
			s+"}]";
	}
}
