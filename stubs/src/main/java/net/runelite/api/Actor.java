// Stand-in of the host client: an NPC or a player.
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public abstract class Actor extends Interactable implements Locatable
{
	public WorldPoint location;
	public int animation = -1;

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}

	public int getAnimation()
	{
		return animation;
	}
}
