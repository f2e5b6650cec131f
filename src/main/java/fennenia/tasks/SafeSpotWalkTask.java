package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to original safe spot", priority = 25, blocking = true)
public class SafeSpotWalkTask extends FenneniaTask
{
    private static final int fenneniaId = 8058;

    @Inject
    protected SafeSpotWalkTask(Client client, PluginContext taskContext, SquireFenneniaConfig config)
    {
        super(client, taskContext, config);
    }

    @Override
    public boolean execute()
    {
        NPC fennenia = NPCs.getNearest(fenneniaId);
        if (isNull(fennenia)) return false;

        // The safe spot is six tiles south of the NPC's centre
        WorldPoint safeSpot = fennenia.getWorldArea()
                .getCenter()
                .dy(-6);

        if (isNonZero(services.getPlayerLocation().equals(safeSpot) ? 1 : 0)) return false;

        Movement.setDestination(safeSpot);
        return true;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }


}
