package valvadex.awt;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A modal dialog that ends with a status, which its caller reads after show() returns. Closing
 * the window ends it with status 0, as a cancel does.
 */

public class DialogFrame extends Dialog
{
private	byte _status = 0;

/**
 * @param owner the frame the dialog belongs to, or null.
 */
public	DialogFrame(String title, Frame owner)
{
	super(owner, title, true);
	addWindowListener(new WindowAdapter() {
		public void windowClosing(WindowEvent e) {
			setStatus((byte)0);
			dispose();
		}
	});
}

public	void setStatus(byte status)
{
	_status = status;
}

public	byte status()
{
	return _status;
}
}
