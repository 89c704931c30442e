package valvadex.gui2;

import valvadex.gui2.event.ConnectionListener;
import valvadex.gui2.event.DrawEvent;

import java.awt.Component;
import java.awt.Graphics;
import java.util.Vector;

/**
   A drawn object: it holds painters, which it calculates anew when it is dirty, and may hold
   other DrawObjects. An object that depends on others for its drawing (see
   {@link #addDrawDependency}) is made dirty with them.
 */

public class DrawObject extends DrawAtom {

	public DrawObject(String id) {
		super(id);
	}

	/**
	   Inserts an object into this one; a {@link ConnectionListener} that enabled
	   DrawEvent.CONNECTION_EVENT_MASK is told after.
	 */

	public void add(DrawObject child) {
		child._parent = this;
		_children.addElement(child);
		if ((child._events & DrawEvent.CONNECTION_EVENT_MASK) != 0 && child instanceof ConnectionListener) {
			((ConnectionListener)child).onInsert(new DrawEvent(child));
		}
		makeDirty();
	}

	/**
	   Takes an inserted object out; a {@link ConnectionListener} is told before.
	 */

	public void remove(DrawObject child) {
		if (!_children.contains(child)) {
			return;
		}
		if ((child._events & DrawEvent.CONNECTION_EVENT_MASK) != 0 && child instanceof ConnectionListener) {
			((ConnectionListener)child).onRemove(new DrawEvent(child));
		}
		_children.removeElement(child);
		child._parent = null;
		makeDirty();
	}

	/**
	   Enables the events of the mask, such as DrawEvent.CONNECTION_EVENT_MASK.
	 */

	protected void enableEvents(int mask) {
		_events |= mask;
	}

	protected void addPainter(Painter p) {
		_painters.addElement(p);
	}

	/**
	   @return the painter made from the style property name, or null.
	 */

	public Painter painter(String name) {
		for (int i = 0; i < _painters.size(); i++) {
			Painter p = (Painter)_painters.elementAt(i);
			if (name.equals(p._name)) {
				return p;
			}
		}
		return null;
	}

	/**
	   This object is made dirty whenever o is.
	 */

	protected void addDrawDependency(DrawObject o) {
		o._dependents.addElement(this);
	}

	protected void removeDrawDependency(DrawObject o) {
		o._dependents.removeElement(this);
	}

	/**
	   Marks the object, the objects in it and those that depend on it for calculation, and
	   repaints.
	 */

	public void makeDirty() {
		makeDirty(true);
	}

	/**
	   @param repaint whether to repaint now.
	   @see #makeDirty()
	 */

	public void makeDirty(boolean repaint) {
		_dirty = true;
		for (int i = 0; i < _children.size(); i++) {
			((DrawObject)_children.elementAt(i)).makeDirty(false);
		}
		for (int i = 0; i < _dependents.size(); i++) {
			((DrawObject)_dependents.elementAt(i)).makeDirty(false);
		}
		if (repaint) {
			repaint();
		}
	}

	/**
	   Repaints the component the object is drawn in.
	 */

	public void repaint() {
		Component c = drawComponent();
		if (c != null) {
			c.repaint();
		}
	}

	/**
	   Calculates the painters anew if the object is dirty.
	 */

	public void ensureRecalculate(RenderContext rc) {
		if (_dirty) {
			_dirty = false;
			_painters.removeAllElements();
			recalculate(rc, new PropertyStatusReader("", this));
		}
	}

	/**
	   Makes the painters of the object, with {@link #addPainter}; here none.
	 */

	protected void recalculate(RenderContext rc, PropertyStatusReader reader) {
	}

	/**
	   @return the transform that moves the elements of this object, or null; here null.
	 */

	protected ElementTransform createElementTransform() {
		return null;
	}

	/**
	   Moves an element of the object, given a matrix (m00 m01 m02 / m10 m11 m12) in screen
	   coordinates.
	   @param element_id the element, or null for the whole object.
	   @return false if the object has no transform for that element.
	 */

	public boolean transformElement(String element_id, double m00, double m01, double m02,
		double m10, double m11, double m12) {
		ElementTransform t = createElementTransform();
		if (t == null || !t.validateElement(element_id)) {
			return false;
		}
		t.transform(element_id, m00, m01, m02, m10, m11, m12);
		return true;
	}

	/**
	   Calculates what is dirty, then draws the painters of this object and the objects in it,
	   level by level, lower levels first.
	 */

	public void paint(Graphics g) {
		RenderContext rc = new RenderContext(g);
		recalculateAll(rc);
		for (int level = 0; level <= maxLevel(); level++) {
			paint(g, rc, (byte)level);
		}
	}

	private void recalculateAll(RenderContext rc) {
		ensureRecalculate(rc);
		for (int i = 0; i < _children.size(); i++) {
			((DrawObject)_children.elementAt(i)).recalculateAll(rc);
		}
	}

	private int maxLevel() {
		int max = 0;
		for (int i = 0; i < _painters.size(); i++) {
			max = Math.max(max, ((Painter)_painters.elementAt(i))._level);
		}
		for (int i = 0; i < _children.size(); i++) {
			max = Math.max(max, ((DrawObject)_children.elementAt(i)).maxLevel());
		}
		return max;
	}

	private void paint(Graphics g, RenderContext rc, byte level) {
		for (int i = 0; i < _painters.size(); i++) {
			Painter p = (Painter)_painters.elementAt(i);
			if (p._level == level) {
				p.paint(g, rc, level);
			}
		}
		for (int i = 0; i < _children.size(); i++) {
			((DrawObject)_children.elementAt(i)).paint(g, rc, level);
		}
	}

	Vector _painters = new Vector();

	private Vector _children = new Vector();

	private Vector _dependents = new Vector();

	private boolean _dirty = true;

	private int _events = 0;
}
