// Stand-in of the host client: the start. Loads the plug-in on a scene, runs its ticks and prints what the tasks did.
// Arguments: scene file, number of ticks, optional PNG path for the last frame.
package gg.normetro.client;

import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.runelite.api.Client;

public class Start
{
	public static void main(String[] args) throws Exception
	{
		if (args.length < 2)
		{
			System.err.println("usage: Start <scene.json> <ticks> [frame.png]");
			System.exit(2);
		}
		Client client = Host.readScene(Path.of(args[0]));
		Host host = new Host(client, SquireFenneniaPlugin.class);
		int printed = 0;
		int logged = 0;
		host.plugin.start();
		for (int tick = 1; tick <= Integer.parseInt(args[1]); tick++)
		{
			host.tick();
			System.out.println("tick " + tick + " (" + client.getTickCount() + "): " + host.plugin.getManager().getCurrentTask());
			printed = print(client.actions, printed, "  act ");
			logged = print(client.messages, logged, "  ");
		}
		if (args.length > 2)
		{
			ImageIO.write(host.getFrame(), "png", new File(args[2]));
		}
		host.plugin.stop();
		print(client.messages, logged, "  ");
		System.out.println("stopped");
	}

	private static int print(List<String> lines, int from, String prefix)
	{
		for (String line : lines.subList(from, lines.size()))
		{
			System.out.println(prefix + line);
		}
		return lines.size();
	}
}
