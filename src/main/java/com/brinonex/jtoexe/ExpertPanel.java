/*
 * Builds a fixed-layout panel of six checkboxes and three radio buttons and exposes them as public
 * fields, so other code reads and sets the switches directly. The constructor places each button
 * through addButton, joins the three radio buttons into one group and ends with reset, which can
 * also be called later to restore the defaults.
 */
package com.brinonex.jtoexe;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import java.awt.Point;

/**
 * Virtual machine switches: console window, JIT, verbose output, garbage collection, and one of
 * three class verification modes.
 */
public class ExpertPanel extends JPanel
{
	public JCheckBox _showConsoleCheckBox;
	public JCheckBox _useJITCheckBox;
	public JCheckBox _verboseCheckBox;
	public JCheckBox _verboseGcCheckBox;
	public JCheckBox _noAsyncGcCheckBox;
	public JCheckBox _noClassGcCheckBox;

	public JRadioButton _verifyRemoteRadioButton;
	public JRadioButton _verifyRadioButton;
	public JRadioButton _noVerifyRadioButton;
	ButtonGroup _group;		// ensure mutually exclusive selections

	public ExpertPanel()
	{
		// With no layout manager, every component needs an explicit size and location, or it stays
		// zero-sized and never shows.
		setLayout(null);

		_showConsoleCheckBox = addButton(new JCheckBox("Show console window"), 10, 10);
		_useJITCheckBox = addButton(new JCheckBox("Use JIT"), 10, 35);
		_verboseCheckBox = addButton(new JCheckBox("Verbose"), 10, 60);
		_verboseGcCheckBox = addButton(new JCheckBox("Verbose GC"), 10, 85);
		_noAsyncGcCheckBox = addButton(new JCheckBox("No async GC"), 10, 110);
		_noClassGcCheckBox = addButton(new JCheckBox("No class GC"), 10, 135);

		JLabel verifyLabel = new JLabel("Class verification:");
		verifyLabel.setSize(verifyLabel.getPreferredSize());
		verifyLabel.setLocation(new Point(200, 14));
		add(verifyLabel);

		_verifyRemoteRadioButton = addButton(new JRadioButton("Verify remote"), 200, 35);
		_verifyRadioButton = addButton(new JRadioButton("Verify"), 200, 60);
		_noVerifyRadioButton = addButton(new JRadioButton("No verify"), 200, 85);

		_group = new ButtonGroup();
		_group.add(_verifyRemoteRadioButton);
		_group.add(_verifyRadioButton);
		_group.add(_noVerifyRadioButton);

		// Runs after the group is filled, so selecting verify remote clears the other two radio
		// buttons through the group; reset never sets any radio button false itself.
		reset();
	}

	<T extends AbstractButton> T addButton(T button, int x, int y)
	{
		// Sizes the button to fit its text and places it at x, y. It returns the same button with
		// its own type, so callers can store it as a JCheckBox or JRadioButton without a cast.
		button.setSize(button.getPreferredSize());
		button.setLocation(new Point(x, y));
		add(button);
		return button;
	}

	/**
	 * Console off and JIT on, as ApplicationPanel starts; the other switches off; verify remote.
	 */
	public void reset()
	{
		_showConsoleCheckBox.setSelected(false);
		_useJITCheckBox.setSelected(true);
		_verboseCheckBox.setSelected(false);
		_verboseGcCheckBox.setSelected(false);
		_noAsyncGcCheckBox.setSelected(false);
		_noClassGcCheckBox.setSelected(false);
		_verifyRemoteRadioButton.setSelected(true);
	}
}
