// Stand-in of the host client: a non-player character of the scene.
package net.runelite.api;

import net.runelite.api.coords.WorldArea;

/**
 * Unlike RuneLite, where NPC is an interface backed by the live game, this stub is a class whose
 * public fields are set directly.
 */
public class NPC extends Actor
{
	public int size = 1;
	public boolean dead;
	public int healthRatio = -1;
	public int healthScale = -1;
	public int actionFrame;

	public boolean isDead()
	{
		return dead;
	}

	public int getHealthRatio()
	{
		return healthRatio;
	}

	public int getHealthScale()
	{
		return healthScale;
	}

	public int getActionFrame()
	{
		return actionFrame;
	}

	public WorldArea getWorldArea()
	{
		return new WorldArea(location.getX(), location.getY(), size, size, location.getPlane());
	}
}
