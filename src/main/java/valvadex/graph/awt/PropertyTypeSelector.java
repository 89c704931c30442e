/*
 * Maps value classes and format names to registered TypeFormat instances, each kind in its own
 * table. A later registration replaces an earlier one for the same class or name.
 */
package valvadex.graph.awt;

import valvadex.core.Sorter;

import java.util.Enumeration;
import java.util.Hashtable;

/**
* maps value classes and format names to registered type formats
*/

public	class PropertyTypeSelector{
private	Hashtable _classes = new Hashtable();
private	Hashtable _names = new Hashtable();

public	void registerTypeFormat(TypeFormat tf)
{
	Class[] cl=tf.getTypeClasses();
	if (cl!=null){
		for (int i=0;i<cl.length;i++){
			if (cl[i]!=null)
				this._classes.put(cl[i], tf);
		}
	}
	if (tf.getFormatName()!=null)
		this._names.put(tf.getFormatName(), tf);
}

public	TypeFormat getTypeFormat(String format_name)
{
	if (format_name==null)
		return null;
	return (TypeFormat)_names.get(format_name);
}

public	TypeFormat getTypeFormat(Object obj)
{
	if (obj==null)
		return null;
	
	// Walks the value's superclass chain, so an Integer finds the Number format. Interfaces are
	// not searched.
	for(Class cl=obj.getClass();cl!=null;cl=cl.getSuperclass()){
		if (_classes.containsKey(cl))
			return (TypeFormat)_classes.get(cl);
	}
	
    	return null;
}

public String[] getSortedTypeNames()
{
	int num_of_classes = 0;
	Enumeration keys = _names.keys();
	// Counts the keys first to size the array, then fills it and overwrites it with the sorted
	// result.
	for(;keys.hasMoreElements();keys.nextElement(), num_of_classes++);

	keys = _names.keys();
	String[] typenames = new String[num_of_classes];
	
	for (int i=0;keys.hasMoreElements() && i<typenames.length;){
		typenames[i++] = (String)keys.nextElement();
	}

	//sort names
	Sorter s = new Sorter();
	System.arraycopy(s.sort(typenames), 0, typenames, 0, typenames.length);
	
	return typenames;
}
}
