package com.brinonex.jtoexe;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Point;

/**
 * Minimum and maximum heap size, maximum C stack and maximum Java stack size, in kilobytes,
 * entered as text.
 */
public class HeapStackPanel extends JPanel
{
	public JTextField _minHeapTextField;
	public JTextField _maxHeapTextField;
	public JTextField _maxCStackTextField;
	public JTextField _maxJavaStackTextField;

	// kilobyte strings, the heap sizes as ApplicationPanel has them
	public String _initialMinHeapSize = "1024";
	public String _initialMaxHeapSize = "16384";
	public String _initialMaxCStackSize = "128";
	public String _initialMaxJavaStackSize = "400";

	public HeapStackPanel()
	{
		// Fixed coordinates: each row is 25 pixels below the last, starting at y 10.
		setLayout(null);

		_minHeapTextField = addSizeField("Minimum Heap Size:", _initialMinHeapSize, 10);
		_maxHeapTextField = addSizeField("Maximum Heap Size:", _initialMaxHeapSize, 35);
		_maxCStackTextField = addSizeField("Maximum C Stack Size:", _initialMaxCStackSize, 60);
		_maxJavaStackTextField = addSizeField("Maximum Java Stack Size:", _initialMaxJavaStackSize, 85);
	}

	/**
	 * A label, the field and a "k" after it, on one line at y.
	 */
	JTextField addSizeField(String text, String initialSize, int y)
	{
		JLabel label = new JLabel(text);
		label.setSize(label.getPreferredSize());
		// Adding 2 to y lines the label text up with the 20-pixel-high field placed at y.
		label.setLocation(new Point(10, y + 2));
		add(label);

		JTextField field = new JTextField(initialSize);
		// Every field starts at x 200 and is 50 wide, so the "k" at 255 sits 5 pixels past its
		// right edge.
		field.setBounds(200, y, 50, 20);
		add(field);

		label = new JLabel("k");
		label.setSize(label.getPreferredSize());
		label.setLocation(new Point(255, y + 2));
		add(label);
		return field;
	}

	public void reset()
	{
		// Restores whatever the _initial fields hold at the time of the call, not the literals
		// they started with.
		_minHeapTextField.setText(_initialMinHeapSize);
		_maxHeapTextField.setText(_initialMaxHeapSize);
		_maxCStackTextField.setText(_initialMaxCStackSize);
		_maxJavaStackTextField.setText(_initialMaxJavaStackSize);
	}
}
