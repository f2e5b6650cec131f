// Stand-in of the host client: an object of the scene (a gate, a portal, acid on the floor).
package net.runelite.api;

import net.runelite.api.coords.WorldPoint;

public class TileObject extends Interactable implements Locatable
{
	public WorldPoint location;

	@Override
	public WorldPoint getWorldLocation()
	{
		return location;
	}
}
