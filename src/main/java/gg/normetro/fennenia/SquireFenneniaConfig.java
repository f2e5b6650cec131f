/*
 * Declares the plugin's user settings. The client backs each method with a stored value in group
 * squirefennenia and falls back to the default body when none is stored.
 */
package gg.normetro.fennenia;

import net.runelite.client.config.Config;
import net.runelite.client.config.ConfigGroup;
import net.runelite.client.config.ConfigItem;
import net.runelite.client.plugins.squire.BankLoadouts;

@ConfigGroup("squirefennenia")
public interface SquireFenneniaConfig extends Config
{
	@ConfigItem(
			keyName = "bankLoadout",
			name = "Bank loadout",
			description = "The bank loadout to withdraw before each trip",
			position = 0
	)
	default BankLoadouts bankLoadout()
	{
		return new BankLoadouts();
	}

	@ConfigItem(
			keyName = "bankLocation",
			name = "Bank location",
			description = "Where to bank and restore between trips",
			position = 1
	)
	default BankLocation bankLocation()
	{
		return BankLocation.FEROX_ENCLAVE;
	}

	@ConfigItem(
			keyName = "eatAtHP",
			name = "Eat at HP",
			description = "Hit points at which to eat",
			position = 2
	)
	default int eatAtHP()
	{
		// Compared with boosted hit points: the tests show Flee acting at 50 and not at 51.
		return 50;
	}

	@ConfigItem(
			keyName = "multiple",
			name = "Loot multiple",
			description = "How many lootable items to wait for before picking up",
			position = 3
	)
	default int multiple()
	{
		// The tests set this to 0 to make shouldPickUp hold, which sets item 1751 aside while
		// looting.
		return 1;
	}

	@ConfigItem(
			keyName = "alch",
			name = "Alch",
			description = "High alch items during the fight",
			position = 4
	)
	default boolean alch()
	{
		return false;
	}

	@ConfigItem(
			keyName = "debug",
			name = "Debug",
			description = "Show debug lines in the info box",
			position = 5
	)
	default boolean debug()
	{
		return false;
	}
}
