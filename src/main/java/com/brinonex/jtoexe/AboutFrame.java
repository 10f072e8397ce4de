/*
 * Shows one AboutComponent in a fixed-size, non-resizable window that opens centred on the screen.
 * Any action event the frame receives is passed on to that component.
 */
package com.brinonex.jtoexe;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutFrame extends JFrame implements ActionListener
{
	AboutComponent _aboutComponent;
	JPanel _buttonPanel;

	public final int INITIAL_ABOUT_FRAME_WIDTH	= 360;
	public final int INITIAL_ABOUT_FRAME_HEIGHT	= 230;

	public AboutFrame()
	{
		setResizable(false);

		_aboutComponent = new AboutComponent();
		getContentPane().add(_aboutComponent);

		((JPanel)getContentPane()).setBorder(new BevelBorder(BevelBorder.RAISED));
		((JPanel)getContentPane()).setOpaque(true);

		setSize(INITIAL_ABOUT_FRAME_WIDTH, INITIAL_ABOUT_FRAME_HEIGHT);

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension sz = tk.getScreenSize();
		// Centres using the initial size, so a 1920x1080 screen puts the frame at (780, 425).
		setLocation(sz.width / 2 - INITIAL_ABOUT_FRAME_WIDTH / 2,
					sz.height / 2 - INITIAL_ABOUT_FRAME_HEIGHT / 2);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The component handles only the "ok" command and ignores any other.
		_aboutComponent.actionPerformed(e);
	}
}
