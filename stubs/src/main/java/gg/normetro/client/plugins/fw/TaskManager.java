// Stand-in of the host client's task framework: runs the tasks each game tick, highest priority first.
package gg.normetro.client.plugins.fw;

import gg.normetro.client.util.Log;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	private final List<Task> tasks = new ArrayList<>();
	private String currentTask;

	public void setTasks(List<Task> newTasks)
	{
		tasks.clear();
		tasks.addAll(newTasks);
		tasks.sort(Comparator.comparingInt((Task t) -> desc(t).priority()).reversed());
		currentTask = null;
	}

	public List<Task> getTasks()
	{
		return tasks;
	}

	/** The name of the first task that acted in the last tick, or null. */
	public String getCurrentTask()
	{
		return currentTask;
	}

	/** One game tick: a blocking task that acts ends it, any other lets the next tasks run too. */
	public void run()
	{
		currentTask = null;
		for (Task task : new ArrayList<>(tasks))
		{
			if (!tasks.contains(task))
			{
				break;
			}
			TaskDesc desc = desc(task);
			boolean acted;
			try
			{
				acted = task.run();
			}
			catch (RuntimeException e)
			{
				Log.error(desc.name(), e);
				continue;
			}
			if (acted)
			{
				if (currentTask == null)
				{
					currentTask = desc.name();
				}
				if (desc.blocking())
				{
					return;
				}
			}
		}
	}

	public static TaskDesc desc(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
