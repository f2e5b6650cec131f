// Stand-in of the host client: casting a spell on something.
package net.unethicalite.api.magic;

import net.runelite.api.Interactable;
import net.unethicalite.client.Static;

public class Magic
{
	public static void cast(Spell spell, Interactable target)
	{
		Static.getClient().act("cast", target, spell);
	}
}
