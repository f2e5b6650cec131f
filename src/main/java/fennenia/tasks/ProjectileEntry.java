/*
 * Pairs a projectile with a cycle number and a world point behind getters; the fields are
 * package-private, so code in this package may still read or set them directly.
 */
package fennenia.tasks;

import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldPoint;

public class ProjectileEntry
{

	Projectile projectile;
	WorldPoint point;
	int cycle;

	public int getCycle()
	{
		return cycle;
	}

	public Projectile getProjectile()
	{
		return projectile;
	}

	public ProjectileEntry(Projectile projectile, int cycle, WorldPoint point)
	{
		this.projectile = projectile;
		this.cycle = cycle;
		this.point = point;
	}

	public WorldPoint getPoint()
	{
		return point;
	}
}
