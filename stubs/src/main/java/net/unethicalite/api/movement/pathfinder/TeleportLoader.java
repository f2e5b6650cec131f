// Stand-in of the host client: teleporting into the player's house.
package net.unethicalite.api.movement.pathfinder;

import net.unethicalite.client.Static;

public class TeleportLoader
{
	public static boolean canEnterHouse()
	{
		return Static.getClient().canEnterHouse;
	}

	public static void enterHouse()
	{
		Static.getClient().act("enterHouse", null);
	}
}
