package valvadex.graph.awt;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.Vector;

/**
 * Drives a modal PropertiesFrame from another thread: waits for it to show, then runs the steps
 * on the event thread.
 */
public abstract class DialogDriver extends Thread {

	public PropertiesFrame dialog;
	public String title;
	public Throwable failure;

	/** the steps, run on the event thread once the dialog shows */
	protected abstract void steps() throws Exception;

	/** more steps, run on this thread after steps() */
	protected void after() throws Exception {
	}

	/** presses the buttons on the event thread */
	public void pressLater(final String[] labels) throws Exception {
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				for (int i = 0; i < labels.length; i++) {
					press(labels[i]);
				}
			}
		});
	}

	public void run() {
		try {
			for (int i = 0; i < 100 && dialog == null; i++) {
				Thread.sleep(100);
				Window[] w = Window.getWindows();
				for (int j = 0; j < w.length; j++) {
					if (w[j] instanceof PropertiesFrame && w[j].isShowing()) {
						dialog = (PropertiesFrame)w[j];
					}
				}
			}
			title = dialog.getTitle();
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					try {
						steps();
					} catch (Throwable t) {
						failure = t;
						dialog.dispose();
					}
				}
			});
			if (failure == null) {
				after();
			}
		} catch (Throwable t) {
			failure = t;
			if (dialog != null) {
				dialog.dispose();
			}
		}
	}

	public void check() throws Throwable {
		join(10000);
		if (failure != null) {
			throw failure;
		}
	}

	/** the components of the dialog of a class, in order */
	public Vector all(Class c) {
		return all(dialog, c, new Vector());
	}

	static Vector all(Container c, Class cl, Vector v) {
		Component[] comps = c.getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (cl.isInstance(comps[i])) {
				v.addElement(comps[i]);
			}
			if (comps[i] instanceof Container) {
				all((Container)comps[i], cl, v);
			}
		}
		return v;
	}

	/** the enabled text field to the right of the row named name */
	public TextField field(String name) {
		Vector v = all(TextField.class);
		for (int i = 0; i < v.size() - 1; i++) {
			if (((TextField)v.elementAt(i)).getText().equals(name)) {
				return (TextField)v.elementAt(i + 1);
			}
		}
		return null;
	}

	public void press(String label) {
		Vector v = all(Button.class);
		for (int i = 0; i < v.size(); i++) {
			Button b = (Button)v.elementAt(i);
			if (b.getLabel().equals(label)) {
				b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
				return;
			}
		}
		throw new IllegalArgumentException(label);
	}

	/** the last row's type choice */
	public Choice lastType() {
		Vector v = all(Choice.class);
		return (Choice)v.lastElement();
	}
}
