// Stand-in of the host client: does the client's part for one plug-in on one scene (injector, start, ticks, frames, stop).
package gg.normetro.client;

import com.google.gson.Gson;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Singleton;
import com.openosrs.client.util.WeaponMap;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.util.Log;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;

import net.runelite.api.Actor;
import net.runelite.api.Client;
import net.runelite.api.Perspective;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.Overlay;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.client.Static;

public class Host
{
	public final Client client;
	public final Injector injector;
	public final SquirePlugin plugin;
	public final EventBus eventBus;
	public final OverlayManager overlayManager;
	private BufferedImage frame;
	private int ticks;

	public static Client readScene(Path scene) throws IOException
	{
		try (Reader reader = Files.newBufferedReader(scene))
		{
			return new Gson().fromJson(reader, Client.class);
		}
	}

	public Host(Client client, Class<? extends SquirePlugin> pluginClass) throws ReflectiveOperationException
	{
		this.client = client;
		Static.setClient(client);
		WeaponMap.StyleMap.clear();
		WeaponMap.StyleMap.putAll(client.weaponStyles);

		Injector parent = Guice.createInjector(binder ->
		{
			binder.bind(Client.class).toInstance(client);
			binder.bind(ConfigManager.class).in(Singleton.class);
			binder.bind(EventBus.class).in(Singleton.class);
			binder.bind(OverlayManager.class).in(Singleton.class);
			binder.bind(ClientToolbar.class).in(Singleton.class);
		});
		plugin = pluginClass.getDeclaredConstructor().newInstance();
		injector = parent.createChildInjector(binder ->
		{
			@SuppressWarnings("unchecked")
			Class<SquirePlugin> type = (Class<SquirePlugin>) pluginClass;
			binder.bind(type).toInstance(plugin);
			binder.install(plugin);
		});
		eventBus = parent.getInstance(EventBus.class);
		overlayManager = parent.getInstance(OverlayManager.class);
	}

	/** One game tick: the tick count goes up, the scene's events of this tick are posted, the tasks run, a frame is drawn. */
	public void tick()
	{
		ticks++;
		client.tickCount++;
		for (Client.Event event : client.events)
		{
			if (event.tick == ticks)
			{
				post(event);
			}
		}
		if (plugin.isActive())
		{
			plugin.getManager().run();
		}
		render();
	}

	private void post(Client.Event event)
	{
		Actor actor = event.npc == null ? client.getLocalPlayer() : NPCs.getNearest(event.npc);
		switch (event.type)
		{
			case "chat":
				eventBus.post(new ChatMessage(event.message));
				break;
			case "animation":
				actor.animation = event.animation;
				eventBus.post(new AnimationChanged(actor));
				break;
			case "hitsplat":
				eventBus.post(new HitsplatApplied(actor));
				break;
			case "varbit":
				eventBus.post(new VarbitChanged(event.varp));
				break;
			case "loot":
				eventBus.post(new NpcLootReceived(event.items));
				break;
			default:
				throw new IllegalArgumentException("unknown event type " + event.type);
		}
	}

	/** Draws every overlay onto one frame; an overlay that throws is logged and the frame goes on. */
	public BufferedImage render()
	{
		frame = new BufferedImage(Perspective.CANVAS_WIDTH, Perspective.CANVAS_HEIGHT, BufferedImage.TYPE_INT_ARGB);
		Graphics2D graphics = frame.createGraphics();
		graphics.setColor(Color.BLACK);
		graphics.fillRect(0, 0, frame.getWidth(), frame.getHeight());
		for (Overlay overlay : new ArrayList<>(overlayManager.getOverlays()))
		{
			Graphics2D overlayGraphics = (Graphics2D) graphics.create();
			try
			{
				overlay.render(overlayGraphics);
			}
			catch (RuntimeException e)
			{
				Log.error(overlay.getClass().getSimpleName(), e);
			}
			finally
			{
				overlayGraphics.dispose();
			}
		}
		graphics.dispose();
		return frame;
	}

	public BufferedImage getFrame()
	{
		return frame;
	}
}
