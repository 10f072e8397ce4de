/*
 * A form, placed by absolute positions, that holds the launch options: a console-window checkbox,
 * a JIT checkbox and minimum and maximum heap sizes in kilobytes. The controls are public so other
 * code can read them. reset puts back the same defaults the constructor sets.
 */
package com.brinonex.jtoexe;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Point;

public class ApplicationPanel extends JPanel
{
	public JCheckBox _showConsoleCheckBox;
	public JCheckBox _useJITCheckBox;
	public JTextField _minHeapTextField;
	public JTextField _maxHeapTextField;

	/**
	 * Defaults are kept as text because they fill the text fields directly; they are also reused
	 * by reset. Nothing here checks that typed values are numbers or that min is not above max.
	 */
	public String _initialMinHeapSize = "1024";
	public String _initialMaxHeapSize = "16384";

	public ApplicationPanel()
	{
		setLayout(null);

		// Show console window
		_showConsoleCheckBox = new JCheckBox("Show console window");
		_showConsoleCheckBox.setSize(_showConsoleCheckBox.getPreferredSize());
		_showConsoleCheckBox.setSelected(false);
		_showConsoleCheckBox.setLocation(new Point(10, 20));
		add(_showConsoleCheckBox);

		// Use JIT
		_useJITCheckBox = new JCheckBox("Use JIT");
		_useJITCheckBox.setSize(_useJITCheckBox.getPreferredSize());
		_useJITCheckBox.setSelected(true);
		_useJITCheckBox.setLocation(new Point(10, 40));
		add(_useJITCheckBox);

		// Minimum Heap Size
		JLabel minJLabel = new JLabel("Minimum Heap Size:");
		minJLabel.setSize(minJLabel.getPreferredSize());
		minJLabel.setLocation(new Point(10, 77));
		add(minJLabel);

		_minHeapTextField = new JTextField(_initialMinHeapSize);
		// The field spans x=130 to 180, so the "k" unit label at x=185 sits just past its right
		// edge; the max row repeats this 25 px lower.
		_minHeapTextField.setBounds(130, 75, 50, 20);
		add(_minHeapTextField);

		minJLabel = new JLabel("k");
		minJLabel.setSize(minJLabel.getPreferredSize());
		minJLabel.setLocation(new Point(185, 77));
		add(minJLabel);

		JLabel maxJLabel = new JLabel("Maximum Heap Size:");
		maxJLabel.setSize(maxJLabel.getPreferredSize());
		maxJLabel.setLocation(new Point(10, 102));
		add(maxJLabel);

		_maxHeapTextField = new JTextField(_initialMaxHeapSize);
		_maxHeapTextField.setBounds(130, 100, 50, 20);
		add(_maxHeapTextField);

		maxJLabel = new JLabel("k");
		maxJLabel.setSize(maxJLabel.getPreferredSize());
		maxJLabel.setLocation(new Point(185, 102));
		add(maxJLabel);
	}

	/**
	 * Must match the constructor's initial states so that reset gives the same form as a new
	 * panel.
	 */
	public void reset()
	{
		_showConsoleCheckBox.setSelected(false);
		_useJITCheckBox.setSelected(true);
		_minHeapTextField.setText(_initialMinHeapSize);
		_maxHeapTextField.setText(_initialMaxHeapSize);
	}
}
