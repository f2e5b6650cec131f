// Stand-in of the host client: the prayer book.
package net.unethicalite.api.widgets;

import java.util.List;

import net.runelite.api.Prayer;
import net.unethicalite.client.Static;

public class Prayers
{
	public static boolean anyActive()
	{
		return !Static.getClient().activePrayers.isEmpty();
	}

	public static void disableAll()
	{
		Static.getClient().act("disablePrayers", null);
	}

	public static void flick(List<Prayer> prayers)
	{
		Static.getClient().act("flick", null, prayers);
	}
}
