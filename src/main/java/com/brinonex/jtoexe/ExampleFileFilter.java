package com.brinonex.jtoexe;

import javax.swing.filechooser.FileFilter;

import java.io.File;

/**
 * File chooser filter that shows directories and the files with one of the given extensions,
 * in any case.
 */
public class ExampleFileFilter extends FileFilter
{
	String[] _extensions;
	String _description;

	public ExampleFileFilter(String[] extensions, String description)
	{
		_extensions = extensions;
		_description = description;
	}

	public boolean accept(File f)
	{
		// Directories always pass, so the chooser can still be used to browse into them.
		if (f.isDirectory()) {
			return true;
		}

		String name = f.getName();
		// Only the text after the last dot counts, so "a.tar.jar" is matched as "jar"; a name with
		// no dot is refused.
		int dot = name.lastIndexOf('.');
		if (dot == -1) {
			return false;
		}

		String extension = name.substring(dot + 1);
		for (int i = 0; i < _extensions.length; i++) {
			if (extension.equalsIgnoreCase(_extensions[i])) {
				return true;
			}
		}
		return false;
	}

	public String getDescription()
	{
		return _description;
	}
}
