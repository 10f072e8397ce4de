package com.brinonex.jtoexe;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Edits the Java system properties of the launched program as a list of name/value pairs: type a
 * name and a value and add them, or delete the selected pair.
 */
public class PropertiesPanel extends JPanel implements ActionListener
{
	JList _list;					// the list box containing all the pairs
	DefaultListModel _listModel;	// the model for the JList, holds EnvironmentVariable
	JScrollPane _scrollPane;		// the scroll bar for the JList

	JTextField _nameTextField;
	JTextField _valueTextField;

	JButton _addButton;
	JButton _deleteButton;

	public PropertiesPanel()
	{
		// The public constructor gives the system properties title; subclasses pass their own
		// through the protected one.
		this("System properties:");
	}

	protected PropertiesPanel(String titleText)
	{
		setLayout(null);

		JLabel title = new JLabel(titleText);
		title.setSize(title.getPreferredSize());
		title.setLocation(new Point(10, 10));
		add(title);

		_listModel = new DefaultListModel();
		_list = new JList();
		_list.setModel(_listModel);

		_scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
									  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_scrollPane.setBounds(10, 25, 240, 95);
		_scrollPane.getViewport().add(_list);
		add(_scrollPane);

		_deleteButton = new JButton("Delete");
		// Both buttons share this panel as listener, and actionPerformed tells them apart by the
		// action command, which is the button text.
		_deleteButton.addActionListener(this);
		_deleteButton.setBounds(255, 25, 100, 22);
		add(_deleteButton);

		// name and value of a new pair
		JLabel nameLabel = new JLabel("Name:");
		nameLabel.setSize(nameLabel.getPreferredSize());
		nameLabel.setLocation(new Point(10, 129));
		add(nameLabel);

		_nameTextField = new JTextField();
		_nameTextField.setBounds(55, 126, 195, 22);
		add(_nameTextField);

		JLabel valueLabel = new JLabel("Value:");
		valueLabel.setSize(valueLabel.getPreferredSize());
		valueLabel.setLocation(new Point(10, 156));
		add(valueLabel);

		_valueTextField = new JTextField();
		_valueTextField.setBounds(55, 153, 195, 22);
		add(_valueTextField);

		_addButton = new JButton("Add");
		_addButton.addActionListener(this);
		_addButton.setBounds(255, 153, 100, 22);
		add(_addButton);
	}

	public void actionPerformed(ActionEvent e)
	{
		// These strings must match the button labels "Add" and "Delete", so renaming a button
		// needs a change here too.
		if (e.getActionCommand().equals("Add")) {
			// a pair needs a name
			if (!_nameTextField.getText().equals("")) {
				_listModel.addElement(new EnvironmentVariable(_nameTextField.getText(),
															  _valueTextField.getText()));
				// The fields are cleared only after a pair is added, so a refused add keeps what
				// was typed. No check is made for a name already in the list.
				_nameTextField.setText("");
				_valueTextField.setText("");
			}
		}
		else if (e.getActionCommand().equals("Delete")) {
			// -1 means no row is selected, and Delete then does nothing.
			if (_list.getSelectedIndex() != -1) {
				_listModel.removeElementAt(_list.getSelectedIndex());
			}
		}
	}

	public void reset()
	{
		// Replaces the model as ClasspathPanel does; the list is given the new model too.
		_listModel = new DefaultListModel();
		// The old model is no longer shown, so code should look up _listModel after a reset
		// instead of keeping a reference to it.
		_list.setModel(_listModel);
		_list.repaint();
	}
}
