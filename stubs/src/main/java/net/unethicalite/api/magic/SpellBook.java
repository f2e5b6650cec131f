// Stand-in of the host client: the spells that the plug-in casts; castable when the scene lists them.
package net.unethicalite.api.magic;

import net.unethicalite.client.Static;

public class SpellBook
{
	/** Spell book interface group of the stand-in. */
	public static final int SPELL_BOOK_GROUP = 218;

	public enum Standard implements Spell
	{
		TELEPORT_TO_HOUSE,
		CRUMBLE_UNDEAD,
		HIGH_LEVEL_ALCHEMY;

		@Override
		public boolean canCast()
		{
			return Static.getClient().castableSpells.contains(name());
		}

		@Override
		public int getWidget()
		{
			return SPELL_BOOK_GROUP << 16 | ordinal() + 1;
		}
	}
}
