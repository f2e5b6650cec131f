// Stand-in of the host client: a projectile in flight.
package net.runelite.api;

public class Projectile
{
	public int id;

	public int getId()
	{
		return id;
	}
}
