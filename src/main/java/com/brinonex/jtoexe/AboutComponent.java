/*
 * Builds an About box by hand with no layout manager: a scroll pane showing an HTML page, an
 * animated logo at the top left and an OK button at the bottom right. The constructor creates only
 * the scroll pane and the button. The first setBounds call creates the logo and the HTML pane, and
 * every call places the parts from the new size. Pressing OK hides the about frame stored in the
 * shared InfoCenter.
 */
package com.brinonex.jtoexe;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

class AboutComponent extends JComponent implements ActionListener
{
	JEditorPane _htmlPane	= null;
	JScrollPane _scrollPane	= null;
	JPanel _buttonPanel		= null;
	JButton _ok				= null;
	BrinoNexLogo _logo		= null;

	public AboutComponent()
	{
		setLayout(null);

		// set up the scroll pane
		_scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
									  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_scrollPane.setBorder(new BevelBorder(BevelBorder.LOWERED));
		_scrollPane.setSize(_scrollPane.getPreferredSize());
		add(_scrollPane);

		// set up the ok button
		_ok = new JButton("OK");
		_ok.setSize(_ok.getPreferredSize());
		_ok.setActionCommand("ok");
		_ok.addActionListener(this);
		add(_ok);

		add(_ok);
	}

	public void setBounds(int x, int y, int width, int height)
	{
		super.setBounds(x, y, width, height);

		URL url = null;


		// The logo is created and its animation thread started only on the first sizing; later
		// setBounds calls reuse it.
		if (_logo == null) {
			_logo = new BrinoNexLogo();
			_logo.setBounds(10, 10, 32, 32);
			add(_logo);
			_logo.start();
		}

		if (_htmlPane == null) {
			try {
				// If anything here throws, the error is printed; if the JEditorPane constructor
				// itself throws, _htmlPane stays null and the next setBounds tries again.
				url = getClass().getResource("/doc/about.htm");

				_htmlPane = new JEditorPane(url);
				_htmlPane.setBackground(Color.lightGray);

				_htmlPane.setEditable(false);
				_scrollPane.getViewport().add(_htmlPane);
			}
			catch (Exception e) {
				System.err.println("Exception in AboutComponent::AboutComponent");
				System.err.println(e);
			}
		}

		// x=52 clears the 32-px logo at x=10 plus a 10-px gap. For a 300x200 component with a
		// 26-px button, the pane is 246x164, leaving room for the button and 10 px below.
		_scrollPane.setBounds(52, 2, width - 54, height - _ok.getSize().height - 10);
		_scrollPane.revalidate();

		// Keeps the button at the preferred size set in the constructor, 5 px in from the right
		// and bottom edges.
		_ok.setBounds(width - 5 - _ok.getSize().width, height - 5 - _ok.getSize().height,
					  _ok.getSize().width, _ok.getSize().height);
	}

	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		InfoCenter info = InfoCenter.getInfo();

		if (command.equals("ok")) {
			info._aboutFrame.setVisible(false);
		}
	}
}
