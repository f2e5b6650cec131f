// Stand-in of the host client: typing keys.
package net.unethicalite.api.input;

import net.unethicalite.client.Static;

public class Keyboard
{
	public static void type(char key)
	{
		Static.getClient().act("type", null, key);
	}

	public static void type(int number)
	{
		Static.getClient().act("type", null, number);
	}
}
