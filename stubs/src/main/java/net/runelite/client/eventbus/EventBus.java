// Stand-in of the host client: hands each posted event to the @Subscribe methods of the registered objects that take its type.
package net.runelite.client.eventbus;

import gg.normetro.client.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class EventBus
{
	private final List<Object> subscribers = new ArrayList<>();

	public void register(Object subscriber)
	{
		if (!subscribers.contains(subscriber))
		{
			subscribers.add(subscriber);
		}
	}

	public void unregister(Object subscriber)
	{
		subscribers.remove(subscriber);
	}

	public boolean isRegistered(Object subscriber)
	{
		return subscribers.contains(subscriber);
	}

	public void post(Object event)
	{
		for (Object subscriber : new ArrayList<>(subscribers))
		{
			for (Class<?> type = subscriber.getClass(); type != null; type = type.getSuperclass())
			{
				for (Method method : type.getDeclaredMethods())
				{
					// Matches any parameter type the event is an instance of, so supertype
					// handlers also receive it, unlike RuneLite, which dispatches by the exact
					// event class.
					if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1
							&& method.getParameterTypes()[0].isInstance(event))
					{
						try
						{
							method.setAccessible(true);
							method.invoke(subscriber, event);
						}
						catch (InvocationTargetException e)
						{
							Log.error(subscriber.getClass().getSimpleName() + "." + method.getName(), e.getCause());
						}
						catch (IllegalAccessException e)
						{
							Log.error(subscriber.getClass().getSimpleName() + "." + method.getName(), e);
						}
					}
				}
			}
		}
	}
}
