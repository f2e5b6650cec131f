/*
 * Gives tasks one injected, shared way to read the local player's current world tile from the
 * client.
 */
package fennenia.tasks;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

/**
 * Shared services of the plugin's tasks.
 */
@Singleton
public class FenneniaServices
{
    private final Client client;

    @Inject
    public FenneniaServices(Client client)
    {
        this.client = client;
    }

    public WorldPoint getPlayerLocation()
    {
        // Reads the position afresh from the client on each call; nothing is cached between calls.
        return client.getLocalPlayer().getWorldLocation();
    }
}
