// Stand-in of the host client: the bank window.
package net.unethicalite.api.items;

import net.unethicalite.client.Static;

public class Bank
{
	public static boolean isOpen()
	{
		return Static.getClient().bankOpen;
	}

	public static boolean isPinWindowOpen()
	{
		return Static.getClient().pinWindowOpen;
	}

	public static void close()
	{
		Static.getClient().act("closeBank", null);
	}
}
