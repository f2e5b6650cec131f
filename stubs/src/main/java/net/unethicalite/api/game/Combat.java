// Stand-in of the host client: the player's combat state.
package net.unethicalite.api.game;

import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.client.Static;

public class Combat
{
	public static int getCurrentHealth()
	{
		return Skills.getBoostedLevel(Skill.HITPOINTS);
	}

	public static int getMissingHealth()
	{
		return Skills.getLevel(Skill.HITPOINTS) - getCurrentHealth();
	}

	public static int getSpecEnergy()
	{
		return Static.getClient().specEnergy;
	}

	public static boolean isSpecEnabled()
	{
		return Static.getClient().specEnabled;
	}

	public static void toggleSpec()
	{
		Static.getClient().act("toggleSpec", null);
	}

	public static boolean isVenomed()
	{
		return Static.getClient().venomed;
	}

	public static boolean isPoisoned()
	{
		return Static.getClient().poisoned;
	}

	public static boolean isAntifired()
	{
		return Static.getClient().antifire;
	}

	public static boolean isSuperAntifired()
	{
		return Static.getClient().superAntifire;
	}

	/** Drinks a carried boosting potion whose first skill is boosted by less than the given percent of its boost. */
	public static boolean drinkBoostingPotion(int percent)
	{
		for (BoostingPotion potion : BoostingPotion.values())
		{
			Item item = Inventory.getFirst(i -> i.getName() != null && i.getName().startsWith(potion.getName()));
			Skill skill = potion.getSkills()[0];
			if (item != null && Skills.getBoostedLevel(skill) - Skills.getLevel(skill) < potion.getBoostAmount(skill) * percent / 100)
			{
				item.interact("Drink");
				return true;
			}
		}
		return false;
	}
}
