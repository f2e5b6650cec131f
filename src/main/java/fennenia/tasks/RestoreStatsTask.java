/*
 * Drinks a restore potion when any combat stat sits below its real level, waiting while projectile
 * 1481 is in flight. It then stamps the shared context's action tick, so other tasks can see that
 * the tick is used.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 109, name = "Restoring stats")
public class RestoreStatsTask extends FenneniaTask {
    /**
     * Hit points and prayer are left out, so a drain in either one alone never leads to a drink.
     */
    private static final Skill[] COMBAT_SKILLS = {Skill.ATTACK, Skill.STRENGTH, Skill.DEFENCE, Skill.RANGED, Skill.MAGIC};

    @Inject
    protected RestoreStatsTask(Client client, PluginContext context, SquireFenneniaConfig config) {
        super(client, context, config);
    }

    @Override
    public boolean execute() {
        // wait while this projectile is in flight
        if (Projectiles.getNearest(1481) != null) {
            return false;
        }

        boolean drained = false;
        for (Skill skill : COMBAT_SKILLS) {
            // A single drained skill is enough: boosted Magic 98 against real 99 sets the flag and
            // ends the loop.
            if (client.getBoostedSkillLevel(skill) < client.getRealSkillLevel(skill)) {
                drained = true;
                break;
            }
        }
        if (!drained) {
            return false;
        }

        // Matches on "restore" in the lower-cased name, so any dose such as "Super restore(4)"
        // qualifies; the first match wins.
        Item potion = Inventory.getFirst(item -> item.getName().toLowerCase().contains("restore"));
        if (potion == null) {
            return false;
        }

        potion.interact("Drink");
        // Marks this tick as used, so isBusy reports true for the rest of it.
        context.setLastActionTick(client.getTickCount());
        return true;
    }
}
