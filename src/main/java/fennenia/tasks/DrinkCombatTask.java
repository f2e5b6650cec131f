package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;

@TaskDesc(priority = 109, name = "Drinking Combat Potion")
public class DrinkCombatTask extends FenneniaTask {

    @Inject
    protected DrinkCombatTask(Client client, PluginContext context, SquireFenneniaConfig config) {
        super(client, context, config);
    }

    @Override
    public boolean execute() {
        // wait while this projectile is in flight
        if (isNotNull(Projectiles.getNearest(1481))) {
            return false;
        }

        if (!Combat.drinkBoostingPotion(90)) {
            return false;
        }
        context.setLastActionTick(client.getTickCount());
        return true;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }
}
