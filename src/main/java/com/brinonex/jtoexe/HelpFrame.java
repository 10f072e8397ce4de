package com.brinonex.jtoexe;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.net.URL;

/**
 * Window showing the help page in a scrolling, read-only HTML pane, centred on the screen.
 * Closing it only hides it, so Help... can show it again.
 */
class HelpFrame extends JFrame
{
	JEditorPane _htmlPane = null;
	JScrollPane _scrollPane = null;

	public final int INITIAL_HELP_FRAME_WIDTH	= 480;
	public final int INITIAL_HELP_FRAME_HEIGHT	= 360;

	public HelpFrame()
	{
		super("Help");

		_scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
									  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		try {
			// The path starts with a slash, so it is looked up from the classpath root and the
			// page must be packaged under doc/.
			URL url = getClass().getResource("/doc/help.htm");

			_htmlPane = new JEditorPane(url);
			_htmlPane.setEditable(false);
			_scrollPane.getViewport().add(_htmlPane);
		}
		catch (Exception e) {
			// On failure the error goes to standard error and the frame is still built, with an
			// empty scroll pane.
			System.err.println("Exception in HelpFrame::HelpFrame");
			System.err.println(e);
		}
		getContentPane().add(_scrollPane);

		setSize(INITIAL_HELP_FRAME_WIDTH, INITIAL_HELP_FRAME_HEIGHT);

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension sz = tk.getScreenSize();
		// Centres the window; on a 1920x1080 screen it goes to (960 - 240, 540 - 180) = (720,
		// 360).
		setLocation(sz.width / 2 - INITIAL_HELP_FRAME_WIDTH / 2,
					sz.height / 2 - INITIAL_HELP_FRAME_HEIGHT / 2);
	}
}
