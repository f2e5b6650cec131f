// Stand-in of the host client: answers a settings interface from the scene's config values, else from its defaults.
package net.runelite.client.config;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;

@Singleton
public class ConfigManager
{
	private static final Gson GSON = new Gson();
	private final Client client;

	@Inject
	public ConfigManager(Client client)
	{
		this.client = client;
	}

	@SuppressWarnings("unchecked")
	public <T extends Config> T getConfig(Class<T> type)
	{
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
		{
			if (method.getDeclaringClass() == Object.class)
			{
				return method.getName().equals("equals") ? proxy == args[0]
						: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
			}
			ConfigItem item = method.getAnnotation(ConfigItem.class);
			// Values are looked up by key name alone and the ConfigGroup is ignored, unlike
			// RuneLite, which stores each setting under both its group and its key.
			JsonElement value = item == null ? null : client.config.get(item.keyName());
			if (value != null)
			{
				return GSON.fromJson(value, method.getGenericReturnType());
			}
			return InvocationHandler.invokeDefault(proxy, method, args);
		});
	}
}
