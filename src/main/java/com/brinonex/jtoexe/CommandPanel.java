/*
 * Form for the directory holding the Java binaries, the main class name and free-text optional
 * parameters. The Set Path button uses the shared file chooser from InfoCenter, filtered to .exe
 * files, to fill the binary path field. reset clears the class name and parameters but leaves the
 * binary path as it was.
 */
package com.brinonex.jtoexe;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CommandPanel extends JPanel implements ActionListener
{
	public JTextField _mainClassTextField;
	public JTextArea  _textArea;
	public JScrollPane _scrollPane;

	protected JButton _addBinaryPathButton;
	public JTextField _binaryPathTextField;
	protected JLabel _binaryPathLabel;

	ExampleFileFilter _exeFilter = new ExampleFileFilter(new String[] {"exe"}, "Executable");
	ExampleFileFilter _classFilter = new ExampleFileFilter(new String[] {"class"}, "Java Class");

	public CommandPanel()
	{
		setLayout(null);

		// top line
		_binaryPathLabel = new JLabel("Location of jre.exe (path to Java binaries)");
		_binaryPathLabel.setSize(_binaryPathLabel.getPreferredSize());
		_binaryPathLabel.setLocation(new Point(10, 10));
		this.add(_binaryPathLabel);

		_binaryPathTextField = new JTextField();
		_binaryPathTextField.setBounds(10, 25, 240, 22);
		this.add(_binaryPathTextField);

		_addBinaryPathButton = new JButton("Set Path...");
		_addBinaryPathButton.addActionListener(this);
		_addBinaryPathButton.setBounds(255, 25, 100, 22);
		this.add(_addBinaryPathButton);

		// 2nd line
		JLabel mainClassLabel = new JLabel("Class name:");
		mainClassLabel.setSize(mainClassLabel.getPreferredSize());
		mainClassLabel.setLocation(new Point(10, 57));
		add(mainClassLabel);

		_mainClassTextField = new JTextField();
		_mainClassTextField.setBounds(10, 73, 240, 22);
		this.add(_mainClassTextField);

		// 3rd line
		JLabel optionsLabel = new JLabel("Optional parameters:");
		optionsLabel.setSize(optionsLabel.getPreferredSize());
		optionsLabel.setLocation(new Point(10, 100));
		add(optionsLabel);

		_textArea = new JTextArea();
		// Wrapping keeps long parameter text inside the 240-px area, so it grows vertically within
		// the scroll pane.
		_textArea.setLineWrap(true);
		_scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
									  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_scrollPane.setBounds(10, 115, 240, 60);
		_scrollPane.getViewport().add(_textArea);
		add(_scrollPane);
	}

	public void reset()
	{
		_mainClassTextField.setText("");
		_textArea.setText("");
	}

	public void actionPerformed(ActionEvent e)
	{
		InfoCenter info = InfoCenter.getInfo();
		String tmp = "";

		// Matches the button's label, which is its default action command.
		if (e.getActionCommand().equals("Set Path...")) {
			info._fileChooser.addChoosableFileFilter(_exeFilter);
			info._fileChooser.setFileFilter(_exeFilter);
			if (info._fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				// Stores the directory the chooser was showing, not the chosen exe, with a
				// trailing backslash, so "C:\jdk\bin" becomes "C:\jdk\bin\".
				tmp = info._fileChooser.getCurrentDirectory().toString();
				tmp = tmp.replace('/', '\\');
				if (tmp.charAt(tmp.length() - 1) != '\\') {
					tmp = tmp + "\\";
				}
				_binaryPathTextField.setText(tmp);
			}
		}
	}
}
