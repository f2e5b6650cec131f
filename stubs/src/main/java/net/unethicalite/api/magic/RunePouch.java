// Stand-in of the host client: the rune pouch and the quantities in its slots.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class RunePouch
{
	public static boolean hasPouch()
	{
		return Static.getClient().runePouch != null;
	}

	public enum RuneSlot
	{
		FIRST, SECOND, THIRD, FOURTH;

		public int getQuantity()
		{
			int[] pouch = Static.getClient().runePouch;
			return pouch != null && ordinal() < pouch.length ? pouch[ordinal()] : 0;
		}
	}
}
