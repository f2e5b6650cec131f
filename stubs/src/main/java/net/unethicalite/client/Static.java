// Stand-in of the host client: the static way to the running client, and the nearest-thing search that the entity queries share.
package net.unethicalite.client;

import java.util.Collection;
import java.util.Comparator;
import java.util.function.Predicate;

import net.runelite.api.Client;
import net.runelite.api.Locatable;

public class Static
{
	private static Client client;

	public static Client getClient()
	{
		return client;
	}

	public static void setClient(Client client)
	{
		Static.client = client;
	}

	/** The matching thing closest to the local player, or null. */
	public static <T extends Locatable> T nearest(Collection<T> things, Predicate<? super T> filter)
	{
		return things.stream()
				.filter(filter)
				.min(Comparator.comparingInt(t -> t.distanceTo(client.getLocalPlayer())))
				.orElse(null);
	}
}
