/*
 * Edits a list of classpath entries. Entries come from directories or zip/jar files chosen with
 * the file chooser shared through InfoCenter, or from a manual-entry dialog also held there, and
 * the selected entry can be deleted. Entries are stored with backslashes, and directory entries
 * end in one. The entries live in _listModel, which reset replaces with an empty model.
 */
package com.brinonex.jtoexe;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ClasspathPanel extends JPanel implements ActionListener
{
	/**
	 * Entries are plain strings added by actionPerformed.
	 */
	JList _pathList;				// the list box containing all the paths
	DefaultListModel _listModel;	// the model for the Jlist
	JScrollPane _scrollPane;		// the scroll bar for the Jlist

	JRadioButton _absolute; 	// indicate that paths are absolute
	JRadioButton _relative; 	// indicate that paths are relative
	ButtonGroup _group; 		// ensure mutually exclusive selections

	JButton _addPathButton;
	JButton _addFileButton;
	JButton _deleteButton;
	JButton _addManuallyButton;

	/**
	 * Set on the shared chooser only for Add File, and it stays the active filter on that chooser
	 * afterwards.
	 */
	ExampleFileFilter _filter = new ExampleFileFilter(new String[] {"zip", "jar"}, "Compressed Library");

	public ClasspathPanel()
	{
		setLayout(null);

		JLabel title = new JLabel("Classpath:");
		title.setSize(title.getPreferredSize());
		title.setLocation(new Point(10, 10));
		add(title);

		// we need to use the DefaultListModel to be
		// able to add or remove elements at runtime -
		// JList.setListData() won't allow it
		_listModel = new DefaultListModel();
		_pathList = new JList();
		_pathList.setModel(_listModel);

		// set up the scrollpane for the list
		_scrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
									  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		_scrollPane.setBounds(10, 25, 240, 150);
		_scrollPane.getViewport().add(_pathList);
		add(_scrollPane);

		// add the buttons
		_addPathButton = new JButton("Add Path...");
		_addPathButton.addActionListener(this);
		_addPathButton.setBounds(255, 25, 100, 22);
		add(_addPathButton);

		_addFileButton = new JButton("Add File...");
		_addFileButton.addActionListener(this);
		_addFileButton.setBounds(255, 52, 100, 22);
		add(_addFileButton);

		_addManuallyButton = new JButton("Add Manually...");
		_addManuallyButton.setMargin(new Insets(2, 2, 2, 2));
		_addManuallyButton.addActionListener(this);
		_addManuallyButton.setBounds(255, 79, 100, 22);
		add(_addManuallyButton);

		_deleteButton = new JButton("Delete");
		_deleteButton.addActionListener(this);
		_deleteButton.setBounds(255, 153, 100, 22);
		add(_deleteButton);

		// add the radio buttons to the button group
		_group = new ButtonGroup();
		_group.add(_relative);
		_group.add(_absolute);
	}

	public void actionPerformed(ActionEvent e)
	{
		InfoCenter info = InfoCenter.getInfo();


		// Buttons set no action command, so a JButton reports its label text; renaming a button
		// without changing these strings stops its action.
		if (e.getActionCommand().equals("Add Path...")) {
			if (info._fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				String tmp = info._fileChooser.getCurrentDirectory().toString();
				tmp = tmp.replace('/', '\\');
				// A trailing backslash is added only if missing, so a root such as "C:\" is not
				// doubled.
				if (tmp.charAt(tmp.length() - 1) != '\\') {
					tmp = tmp + "\\";
				}
				_listModel.addElement(tmp);
			}
		}
		else if (e.getActionCommand().equals("Add File...")) {
			info._fileChooser.addChoosableFileFilter(_filter);
			info._fileChooser.setFileFilter(_filter);
			if (info._fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
				// Joins the directory and the chosen file's name, so "C:\lib" and "a.jar" become
				// "C:\lib\a.jar".
				String tmp = info._fileChooser.getCurrentDirectory().toString();
				String name = info._fileChooser.getSelectedFile().getName();
				name = name.replace('/', '\\');
				tmp = tmp.replace('/', '\\');
				if (tmp.charAt(tmp.length() - 1) != '\\') {
					tmp = tmp + "\\" + name;
				}
				else {
					tmp = tmp + name;
				}
				_listModel.addElement(tmp);
			}
		}
		else if (e.getActionCommand().equals("Add Manually...")) {
			// Only opens the dialog, centred on the main frame, and focuses its text field; any
			// entry it adds is handled by the dialog's own code.
			info._setManuallyDialog.setLocationRelativeTo(info._frame);
			info._setManuallyDialog.setVisible(true);
			info._setManuallyPane._textField.grabFocus();
		}
		else if (e.getActionCommand().equals("Delete")) {
			// getSelectedIndex returns -1 when nothing is selected, so Delete then does nothing.
			if (_pathList.getSelectedIndex() != -1) {
				_listModel.removeElementAt(_pathList.getSelectedIndex());
			}
		}
	}

	public void reset()
	{
		// Swapping in a fresh model empties the list, and updating the field makes later adds go
		// to the new model.
		_listModel = new DefaultListModel();
		_pathList.setModel(_listModel);
		_pathList.repaint();
	}
}
