// Stand-in of the host client: something with an id, a name and actions, which an interaction is recorded against.
package net.runelite.api;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Predicate;

import net.unethicalite.client.Static;

public abstract class Interactable
{
	public int id;
	public String name;
	public String[] actions = {};

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	public boolean hasAction(String... names)
	{
		return Arrays.stream(names).anyMatch(n -> Arrays.stream(actions).anyMatch(a -> Objects.equals(a, n)));
	}

	public boolean hasAction(Predicate<String> filter)
	{
		return Arrays.stream(actions).anyMatch(filter);
	}

	public void interact(String action)
	{
		Static.getClient().act("interact", this, action);
	}

	@Override
	public String toString()
	{
		return id + ":" + name;
	}
}
