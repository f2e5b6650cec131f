// Stand-in of the host client's task framework: a plug-in made of tasks; starting creates them, stopping drops them.
package gg.normetro.client.plugins;

import com.google.inject.Binder;
import com.google.inject.Injector;
import com.google.inject.Module;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskManager;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.client.eventbus.EventBus;

public abstract class SquirePlugin implements Module
{
	@Inject
	private Injector injector;
	@Inject
	private EventBus pluginEventBus;
	@Inject
	private Client pluginClient;

	private final TaskManager manager = new TaskManager();
	private Instant started;
	private boolean active;

	@Override
	public void configure(Binder binder)
	{
	}

	protected abstract Class<?>[] tasks();

	protected void onStart()
	{
	}

	protected void onStop()
	{
	}

	public void start()
	{
		List<Task> created = new ArrayList<>();
		for (Class<?> type : tasks())
		{
			Task task = (Task) injector.getInstance(type);
			if (TaskManager.desc(task).register())
			{
				pluginEventBus.register(task);
			}
			created.add(task);
		}
		manager.setTasks(created);
		pluginEventBus.register(this);
		started = Instant.now();
		active = true;
		onStart();
	}

	public void stop()
	{
		if (!active)
		{
			return;
		}
		active = false;
		for (Task task : manager.getTasks())
		{
			pluginEventBus.unregister(task);
		}
		manager.setTasks(List.of());
		pluginEventBus.unregister(this);
		onStop();
	}

	protected void forceStop()
	{
		stop();
	}

	public boolean isActive()
	{
		return active;
	}

	public Instant getStarted()
	{
		return started;
	}

	public TaskManager getManager()
	{
		return manager;
	}

	public boolean isPaintDisabled()
	{
		return pluginClient.paintDisabled;
	}

	public boolean debugOverlaysDisabled()
	{
		return pluginClient.debugOverlaysDisabled;
	}
}
