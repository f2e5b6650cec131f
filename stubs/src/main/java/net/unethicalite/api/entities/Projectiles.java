// Stand-in of the host client: queries on the projectiles in flight.
package net.unethicalite.api.entities;

import java.util.Arrays;

import net.runelite.api.Projectile;
import net.unethicalite.client.Static;

public class Projectiles
{
	public static Projectile getNearest(int... ids)
	{
		return Static.getClient().projectiles.stream()
				.filter(p -> Arrays.stream(ids).anyMatch(id -> id == p.getId()))
				.findFirst()
				.orElse(null);
	}
}
