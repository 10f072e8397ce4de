package com.brinonex.jtoexe;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.BevelBorder;

import java.awt.Dimension;
import java.awt.Toolkit;

/**
 * Loading window shown while InfoCenter.init builds the user interface: a progress bar and a
 * message, centred on the screen.
 */
class ProgressFrame extends JFrame
{
	JProgressBar _progressBar;
	JLabel _messageLabel;

	public final int PROGRESS_FRAME_WIDTH	= 320;
	public final int PROGRESS_FRAME_HEIGHT	= 80;

	public ProgressFrame()
	{
		setResizable(false);

		JPanel contentPane = (JPanel)getContentPane();
		contentPane.setLayout(null);
		contentPane.setBorder(new BevelBorder(BevelBorder.RAISED));

		_messageLabel = new JLabel("");
		// Both controls span the window width less a 10-pixel margin on each side: 320 - 20 = 300.
		_messageLabel.setBounds(10, 10, PROGRESS_FRAME_WIDTH - 20, 20);
		contentPane.add(_messageLabel);

		// The range is 0 to 100, so setValue takes a percentage.
		_progressBar = new JProgressBar(0, 100);
		_progressBar.setBounds(10, 35, PROGRESS_FRAME_WIDTH - 20, 20);
		contentPane.add(_progressBar);

		setSize(PROGRESS_FRAME_WIDTH, PROGRESS_FRAME_HEIGHT);

		Toolkit tk = Toolkit.getDefaultToolkit();
		Dimension sz = tk.getScreenSize();
		setLocation(sz.width / 2 - PROGRESS_FRAME_WIDTH / 2,
					sz.height / 2 - PROGRESS_FRAME_HEIGHT / 2);
	}

	/**
	 * Sets the bar and the message and paints them at once, since init keeps the main thread busy.
	 */
	public void setValue(int percent, String message)
	{
		_progressBar.setValue(percent);
		_messageLabel.setText(message);

		JComponent contentPane = (JComponent)getContentPane();
		// A plain repaint would only be queued; paintImmediately draws the whole content pane
		// before it returns.
		contentPane.paintImmediately(0, 0, contentPane.getWidth(), contentPane.getHeight());
	}
}
