// Stand-in of the host client: a bank loadout, the inventory and equipment item ids to carry.
package net.runelite.client.plugins.squire.bankloadouts;

import java.util.Arrays;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.client.Static;

public class BankLoadout
{
	public int[] inventory = {};
	public int[] equipment = {};

	public static class EquipmentSetup
	{
		private final int[] ids;

		public EquipmentSetup(int[] ids)
		{
			this.ids = ids;
		}

		public int[] getIds()
		{
			return ids;
		}
	}

	public EquipmentSetup getEquipmentSetup()
	{
		return new EquipmentSetup(equipment);
	}

	/** True while an item of the inventory is not carried, or a piece of equipment is neither worn nor carried. */
	public boolean needsToBank()
	{
		Client client = Static.getClient();
		return Arrays.stream(inventory).anyMatch(id -> !carried(client.inventory, id))
				|| Arrays.stream(equipment).anyMatch(id -> !carried(client.equipment.values(), id) && !carried(client.inventory, id));
	}

	private static boolean carried(Iterable<Item> items, int id)
	{
		for (Item item : items)
		{
			if (item.getId() == id)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString()
	{
		return "inventory=" + Arrays.toString(inventory) + " equipment=" + Arrays.toString(equipment);
	}
}
