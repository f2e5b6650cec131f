// Stand-in of the host client: the player's own house.
package net.unethicalite.api.game;

import com.openosrs.client.game.WorldLocation;

import net.runelite.api.TileObject;
import net.unethicalite.client.Static;

public class House
{
	public static boolean isInside()
	{
		return Static.getClient().house.inside;
	}

	public static WorldLocation getHouseLocation()
	{
		return Static.getClient().house.location;
	}

	public static TileObject getJewelryBox()
	{
		return Static.getClient().house.jewelleryBox;
	}

	public static boolean isPoolDrinkUseful()
	{
		return Static.getClient().house.poolUseful;
	}

	public static boolean drinkFromPool()
	{
		Static.getClient().act("drinkFromPool", null);
		return true;
	}
}
