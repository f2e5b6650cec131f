// Stand-in of the host client: a point of the loaded scene, in the client's fine units (a tile is TILE units).
package net.runelite.api.coords;

import net.runelite.api.Client;

public class LocalPoint
{
	public static final int TILE = 128;

	private final int x;
	private final int y;

	public LocalPoint(int x, int y)
	{
		this.x = x;
		this.y = y;
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	/** The centre of the tile, or null when the tile is not on the client's plane. */
	public static LocalPoint fromWorld(Client client, WorldPoint point)
	{
		if (point == null || point.getPlane() != client.getPlane())
		{
			return null;
		}
		return new LocalPoint(point.getX() * TILE + TILE / 2, point.getY() * TILE + TILE / 2);
	}
}
