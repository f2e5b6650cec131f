// Stand-in of the host client: an item in the inventory or the equipment.
package net.runelite.api;

import net.unethicalite.client.Static;

public class Item extends Interactable
{
	public int quantity = 1;
	public boolean tradable;

	public int getQuantity()
	{
		return quantity;
	}

	public boolean isTradable()
	{
		return tradable;
	}

	public void useOn(Item target)
	{
		Static.getClient().act("useOn", this, target);
	}
}
