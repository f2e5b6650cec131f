// Stand-in of the host client: equips a set of items.
package net.unethicalite.api.game;

import net.unethicalite.client.Static;

public class Gear
{
	public static void swapTo(int... ids)
	{
		Static.getClient().act("swapTo", null, ids);
	}
}
