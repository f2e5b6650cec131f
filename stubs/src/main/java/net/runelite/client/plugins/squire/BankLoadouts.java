// Stand-in of the host client: the bank loadouts of the client's settings; the selected one is the scene's.
package net.runelite.client.plugins.squire;

import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.client.Static;

public class BankLoadouts
{
	public <T> T selected(Class<T> type)
	{
		return type.cast(Static.getClient().bankLoadout);
	}

	/** Withdraws what the loadout lacks; it can only be done with the bank open. */
	public static boolean withdrawWithRetries(BankLoadout loadout, int retries)
	{
		Static.getClient().act("withdrawLoadout", null, loadout, retries);
		return Static.getClient().bankOpen;
	}
}
