package gg.normetro.fennenia;

import com.google.gson.Gson;

import gg.normetro.client.Host;

import java.util.List;

import net.runelite.api.Client;

/**
 * Runs the plug-in on a scene through the host, as the start does. Scenes are lenient JSON object bodies; a field
 * given twice takes its last value, so a test can follow {@link #LAIR} with its own fields.
 */
final class Fixture
{
	/** The boss's lair: an instance holding region 9023, the player on the safe spot six tiles south of the boss. */
	static final String LAIR = "instance: true, mapRegions: [9023], localPlayer: {location: {x: 2277, y: 4028}}, "
			+ "npcs: [{id: 8058, name: 'Fennenia', location: {x: 2275, y: 4032}, size: 5, healthRatio: 30, healthScale: 30}], ";

	private Fixture()
	{
	}

	static Host start(String scene) throws ReflectiveOperationException
	{
		Client client = new Gson().fromJson("{" + scene.strip().replaceAll(",$", "") + "}", Client.class);
		Host host = new Host(client, SquireFenneniaPlugin.class);
		host.plugin.start();
		return host;
	}

	static Host run(String scene, int ticks) throws ReflectiveOperationException
	{
		Host host = start(scene);
		for (int i = 0; i < ticks; i++)
		{
			host.tick();
		}
		return host;
	}

	static SquireFenneniaPlugin plugin(Host host)
	{
		return (SquireFenneniaPlugin) host.plugin;
	}

	static List<String> acts(Host host)
	{
		return host.client.actions;
	}

	static boolean acted(Host host, String prefix)
	{
		return host.client.actions.stream().anyMatch(line -> line.startsWith(prefix));
	}

	static boolean logged(Host host, String prefix)
	{
		return host.client.messages.stream().anyMatch(line -> line.startsWith(prefix));
	}
}
