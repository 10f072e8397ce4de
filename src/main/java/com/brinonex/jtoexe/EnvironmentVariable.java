package com.brinonex.jtoexe;

/**
 * A name/value pair, used for both environment variables and system properties. The lists show
 * it as "name=value".
 */
public class EnvironmentVariable
{
	public String _left;	// the name
	public String _right;	// the value

	public EnvironmentVariable(String left, String right)
	{
		_left = left;
		_right = right;
	}

	public String toString()
	{
		// An empty value still gives the equals sign: name "other" with value "" shows as
		// "other=".
		return _left + "=" + _right;
	}
}
