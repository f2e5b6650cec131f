// Stand-in of the host client (renderer): a plain top-down projection, the local player's tile in the middle of the canvas.
package net.runelite.api;

import java.awt.Polygon;

import net.runelite.api.coords.LocalPoint;

public class Perspective
{
	public static final int CANVAS_WIDTH = 765;
	public static final int CANVAS_HEIGHT = 503;
	public static final int TILE_PIXELS = 32;

	public static Polygon getCanvasTilePoly(Client client, LocalPoint point)
	{
		LocalPoint centre = client.getLocalPlayer().getLocalLocation();
		if (centre == null)
		{
			return null;
		}
		int left = CANVAS_WIDTH / 2 + (point.getX() - centre.getX()) * TILE_PIXELS / LocalPoint.TILE - TILE_PIXELS / 2;
		// north is up
		int top = CANVAS_HEIGHT / 2 - (point.getY() - centre.getY()) * TILE_PIXELS / LocalPoint.TILE - TILE_PIXELS / 2;
		return new Polygon(new int[]{left, left + TILE_PIXELS, left + TILE_PIXELS, left},
				new int[]{top, top, top + TILE_PIXELS, top + TILE_PIXELS}, 4);
	}
}
