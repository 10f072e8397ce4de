package com.brinonex.jtoexe;

import javax.swing.JFrame;

/**
 * Starts the program: the main window, built by InfoCenter.
 */
public class JToExe
{
	public static void main(String[] args)
	{
		JFrame frame = new JFrame("JToExe");
		InfoCenter info = InfoCenter.getInfo();

		// init fills the frame's root pane and sets the icon field read on the next line, so it
		// must run first.
		info.init(frame.getRootPane(), frame, null);
		frame.setIconImage(info._brinoNexIcon.getImage());
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(400, 330);
		// The window is shown only once init has built it and the size is set.
		frame.setVisible(true);
	}
}
