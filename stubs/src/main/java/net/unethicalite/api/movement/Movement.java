// Stand-in of the host client: walking; a walk becomes the client's destination.
package net.unethicalite.api.movement;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.client.Static;

public class Movement
{
	public static void walkTo(WorldPoint point)
	{
		Static.getClient().act("walkTo", null, point);
		Static.getClient().setDestination(point);
	}

	public static void setDestination(WorldPoint point)
	{
		Static.getClient().act("setDestination", null, point);
		Static.getClient().setDestination(point);
	}

	/** No walk is under way: there is no destination, or the player stands on it. */
	public static boolean shouldWalk()
	{
		Client client = Static.getClient();
		LocalPoint destination = client.getLocalDestinationLocation();
		LocalPoint here = client.getLocalPlayer().getLocalLocation();
		return destination == null || (here != null && here.getX() == destination.getX() && here.getY() == destination.getY());
	}
}
