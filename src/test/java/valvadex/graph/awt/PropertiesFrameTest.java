/*
 * Opens a modal PropertiesFrame on a Node and drives it from a DialogDriver thread while the test
 * thread blocks in show. After the dialog closes, each test reads status() and calls setProperties
 * to see what is written back. The tests cover editing and adding a row, removing the focused row,
 * an unparsable number, cancel and window closing, read-only mode, and the colours and owner taken
 * from a DisplayGraph.
 */
package valvadex.graph.awt;

import static org.junit.Assert.*;

import org.junit.Test;
import valvadex.graph.core.Flow;
import valvadex.graph.core.Graph;
import valvadex.graph.core.Node;
import valvadex.graph.gui.DisplayGraph;
import valvadex.graph.gui.GraphElementInfoStyle;
import valvadex.gui2.DrawCanvas;

import java.awt.Choice;
import java.awt.Color;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

public class PropertiesFrameTest {

	Node n = new Node("A");

	/**
	 * Each test sets the same values again before building its dialog, so every test starts with
	 * cost 3.
	 */
	PropertiesFrame open(boolean editable) {
		n.setProperty("cost", 3);
		n.setProperty("ok", true);
		n.setProperty("flow", new Flow(5, 0, 2, false));
		n.setProperty("when", new java.util.Date(0));
		n.setProperty(".hidden", "x");
		PropertiesFrame p = new PropertiesFrame("Edit", null, editable);
		p.fillEntries(n, false);
		p.pack();
		return p;
	}

	@Test
	public void editAddRemoveAndConfirm() throws Throwable {
		final PropertiesFrame p = open(true);
		DialogDriver d = new DialogDriver() {
			protected void steps() throws Exception {
				// Five entry rows are expected for the properties set in open plus the name.
				assertEquals(5, all(PropEntry.class).size());
				// when holds a Date and its field is disabled, and the test later expects the Date
				// to come back unchanged.
				assertFalse(field("when").isEnabled());
				field("cost").setText("7.5");
				field("name").setText("B");
				field("ok").requestFocus();
				press("New Property");
				// The new row's name field is the second-to-last text field and its value field is
				// the last.
				TextField name = (TextField)all(TextField.class).elementAt(all(TextField.class).size() - 2);
				name.setText("count");
				Choice type = lastType();
				type.select("Number");
				// Choice.select fires no ItemEvent, so the event is dispatched by hand to make the
				// row switch to the Number type.
				type.dispatchEvent(new ItemEvent(type, ItemEvent.ITEM_STATE_CHANGED, "Number", ItemEvent.SELECTED));
				field("count").setText("2");
				press("OK");
			}
		};
		// The driver is started first because show does not return until the modal dialog is
		// closed.
		d.start();
		p.show();
		d.check();
		// Status 1 stands for OK; setProperties then writes 7.5 to cost, 2 to the new count and B
		// as the node's name.
		assertEquals(1, p.status());
		p.setProperties(n);
		assertEquals(7.5, n.getDoubleProperty("cost", 0), 0);
		assertEquals(2.0, n.getDoubleProperty("count", 0), 0);
		assertEquals("B", n.name());
		assertEquals("x", n.getProperty(".hidden"));
		assertEquals(new java.util.Date(0), n.getProperty("when"));
	}

	@Test
	public void removeTheFocusedRowAndUnparsableNumber() throws Throwable {
		final PropertiesFrame p = open(true);
		DialogDriver d = new DialogDriver() {
			protected void steps() throws Exception {
				field("cost").setText("many");
				field("name").requestFocus();
			}

			protected void after() throws Exception {
				// Focus moves asynchronously, so the test polls up to 50 times at 100 ms before it
				// asserts.
				for (int i = 0; i < 50 && !field("name").isFocusOwner(); i++) {
					Thread.sleep(100);
				}
				// the field keeps the focus, so what is typed goes into it
				assertTrue(field("name").isFocusOwner());
				// Remove Property takes away the focused row, name, and OK then closes the dialog.
				pressLater(new String[] {"Remove Property", "OK"});
			}
		};
		d.start();
		p.show();
		d.check();
		p.setProperties(n);
		// In editable mode the unparsable cost is not kept, and the removed row also takes away
		// the name property.
		assertFalse(n.hasProperty("cost"));
		assertFalse(n.hasProperty("name"));
		assertTrue(n.getBoolProperty("ok", false));
	}

	@Test
	public void cancelCloseAndReadOnlyMode() throws Throwable {
		final PropertiesFrame p = open(false);
		DialogDriver d = new DialogDriver() {
			protected void steps() throws Exception {
				// In read-only mode the third button is hidden.
				assertFalse(((java.awt.Button)all(java.awt.Button.class).elementAt(2)).isVisible());
				field("cost").setText("many");
				press("Cancel");
			}
		};
		d.start();
		p.show();
		d.check();
		assertEquals(0, p.status());

		// Status is set to 1 first, so that the 0 read after the window closes comes from the
		// close itself.
		p.setStatus((byte)1);
		d = new DialogDriver() {
			protected void steps() throws Exception {
				dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			}
		};
		d.start();
		p.show();
		d.check();
		assertEquals(0, p.status());
		// in read-only mode an unparsable number leaves the property alone
		p.setProperties(n);
		assertEquals(3, n.getIntProperty("cost", 0));
	}

	@Test
	public void coloursAndOwnerFromTheDrawAtom() {
		Graph g = new Graph("g");
		g.add(n);
		DisplayGraph dg = new DisplayGraph(g, "d", ".vis");
		Frame f = new Frame();
		f.add(new DrawCanvas(dg));
		// The dialog reads propertyframe.style and propertyframe.color from the DisplayGraph it is
		// given, and its owner is the Frame that holds that graph's DrawCanvas.
		dg.setProperty("propertyframe.style", new Integer(GraphElementInfoStyle.BLUE_STYLE));
		dg.setProperty("propertyframe.color", Color.pink);
		PropertiesFrame p = new PropertiesFrame("Edit", dg, true);
		assertSame(f, p.getOwner());
		assertEquals(Color.pink, p.getBackground());
		p.fillEntries(n, false);
		// No driver thread is running here, so the static all is called on the dialog directly.
		PropEntry row = (PropEntry)DialogDriver.all(p, PropEntry.class, new java.util.Vector()).elementAt(0);
		assertEquals(GraphElementInfoStyle.BLUE_BOX_COLOR, row.getBackground());
		f.dispose();
		p.dispose();
	}
}
