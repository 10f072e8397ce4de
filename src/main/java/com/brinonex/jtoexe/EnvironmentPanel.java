package com.brinonex.jtoexe;

/**
 * Edits the environment variables of the launched program, the same way PropertiesPanel edits
 * the system properties.
 */
public class EnvironmentPanel extends PropertiesPanel
{
	public EnvironmentPanel()
	{
		// Only the title differs; the list, the fields and both buttons come from PropertiesPanel.
		super("Environment variables:");
	}
}
