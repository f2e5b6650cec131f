package fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

/**
 * Base for tasks that enter the fight. tryEnter is only reached outside an instance, while the
 * plugin reports it is not running, and when lairRegion is among the loaded map regions.
 */
public abstract class FightTask extends Task
{
	@Inject
	private SquireFenneniaPlugin plugin;
	private final Client client;
	protected final SquireFenneniaConfig config;

	static final int lairRegion = 9023;

	/**
	 * Try to enter the Fennenia's lair instance if the player is currently not already in an instance
	 * @return true if an entry interaction was started
	 */
	public abstract boolean tryEnter();
	protected FightTask(Client client, SquireFenneniaConfig config)
	{
		this.client = client;
		this.config = config;
	}

	@Override
	public boolean run()
	{
		if (client.isInInstancedRegion())
		{
			return false;
		}

		if (plugin.getRunning())
		{
			return false;
		}
		var canEnter = false;
		for (var region : client.getMapRegions())
		{
			if (region == lairRegion)
			{
				canEnter = true;
				break;
			}
		}

		// Short-circuit evaluation skips tryEnter when no loaded region matches lairRegion.
		return canEnter && tryEnter();
	}
}
