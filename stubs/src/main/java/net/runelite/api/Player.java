// Stand-in of the host client: the local player.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

public class Player extends Actor
{
	/** Id of the NPC the player is interacting with, if any. */
	public Integer interacting;
	public boolean idle = true;

	public LocalPoint getLocalLocation()
	{
		return LocalPoint.fromWorld(Static.getClient(), location);
	}

	public Actor getInteracting()
	{
		return interacting == null ? null : NPCs.getNearest(interacting);
	}

	public boolean isIdle()
	{
		return idle;
	}
}
