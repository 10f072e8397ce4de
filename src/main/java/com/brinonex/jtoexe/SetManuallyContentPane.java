package com.brinonex.jtoexe;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Content of the "Add Manually..." dialog: a classpath entry typed by hand. OK adds it to the
 * classpath list; Cancel, or closing the dialog, drops it.
 */
public class SetManuallyContentPane extends JPanel implements ActionListener, WindowListener
{
	public JTextField _textField;
	JButton _okButton;
	JButton _cancelButton;

	public SetManuallyContentPane()
	{
		setLayout(null);

		JLabel label = new JLabel("Classpath entry:");
		label.setSize(label.getPreferredSize());
		label.setLocation(new Point(10, 13));
		add(label);

		_textField = new JTextField();
		_textField.setBounds(130, 10, 250, 22);
		add(_textField);

		_okButton = new JButton("OK");
		_okButton.addActionListener(this);
		_okButton.setBounds(175, 40, 100, 22);
		add(_okButton);

		_cancelButton = new JButton("Cancel");
		_cancelButton.addActionListener(this);
		_cancelButton.setBounds(280, 40, 100, 22);
		add(_cancelButton);
	}

	public void actionPerformed(ActionEvent e)
	{
		InfoCenter info = InfoCenter.getInfo();

		// The model is looked up now, since ClasspathPanel.reset replaces it.
		if (e.getActionCommand().equals("OK") && !_textField.getText().equals("")) {
			// OK with an empty field adds nothing but still closes the dialog.
			info._classpathPanel._listModel.addElement(_textField.getText());
		}
		// Cleared on OK and Cancel alike, so the dialog opens empty next time.
		_textField.setText("");
		// Only hidden, so the same dialog and pane are reused on the next Add Manually.
		info._setManuallyDialog.setVisible(false);
	}

	//////////////////
	// Window Event //
	//////////////////
	public void windowClosing(WindowEvent e)
	{
		// Closing the window acts as Cancel: the text is dropped and the dialog hidden.
		_textField.setText("");
		InfoCenter.getInfo()._setManuallyDialog.setVisible(false);
	}
	public void windowOpened(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowActivated(WindowEvent e) {}
	public void windowDeactivated(WindowEvent e) {}
}
