/*
 * Holds the fight state that the tasks share. It looks up the boss, its spawn and the acid object
 * by id on each call, and counts the boss's animations from the event bus. Tasks stamp
 * lastActionTick when they act, so isBusy can tell whether the current client tick is already
 * used. getAttackState ranks acid above a live spawn above normal, and canLoot and shouldEatEarly
 * follow from it. reset puts every counter back to its start value.
 */
package fennenia.tasks;

import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.entities.TileObjects;

/**
 * Tracks the fight: the boss, its attacks, the acid on the floor and the zombified spawn.
 */
@Singleton
public class PluginContext
{
    private static final int FENNENIA_ID = 8058;
    private static final int SPAWN_ID = 8063;
    private static final int ACID_ID = 32000;
    private static final int MAX_HEALTH = 750;

    public enum AttackState
    {
        NORMAL,
        ACID,
        SPAWN
    }

    private final Client client;
    private final SquireFenneniaConfig config;

    @Getter
    private int lastAttackTick;
    @Getter
    private int attackCounter;
    @Setter
    private int lastActionTick = -1;
    @Getter
    @Setter
    private int lastEatTick;

    @Inject
    public PluginContext(Client client, SquireFenneniaConfig config)
    {
        this.client = client;
        this.config = config;
    }

    public NPC getFennenia(boolean alive)
    {
        NPC fennenia = NPCs.getNearest(FENNENIA_ID);
        // With alive set, a dead boss counts as absent, so a caller treats the fight as over.
        if (fennenia == null || (alive && fennenia.isDead()))
        {
            return null;
        }
        return fennenia;
    }

    public int getFenneniaHealth()
    {
        NPC fennenia = getFennenia(false);
        // A scale of 0 or less means there is no health bar to read, and returning 0 also avoids
        // dividing by zero.
        if (fennenia == null || fennenia.getHealthScale() <= 0)
        {
            return 0;
        }
        // Scales the bar to hit points: ratio 15 of scale 30 gives 15 * 750 / 30 = 375.
        // Multiplying first keeps integer division from cutting the result to 0.
        return fennenia.getHealthRatio() * MAX_HEALTH / fennenia.getHealthScale();
    }

    @Subscribe
    public void onAnimationChanged(AnimationChanged event)
    {
        // Only the boss's own animations count, and -1 is skipped, so each non-idle animation
        // change adds exactly one.
        if (event.getActor() instanceof NPC && ((NPC) event.getActor()).getId() == FENNENIA_ID
                && event.getActor().getAnimation() != -1)
        {
            lastAttackTick = client.getTickCount();
            attackCounter++;
        }
    }

    public TileObject getAcid()
    {
        return TileObjects.getNearest(ACID_ID);
    }

    public NPC getSpawn()
    {
        return NPCs.getNearest(SPAWN_ID);
    }

    public boolean isSpawnAlive()
    {
        NPC spawn = getSpawn();
        return spawn != null && !spawn.isDead();
    }

    public AttackState getAttackState()
    {
        // Acid is checked first, so acid and a live spawn together still read ACID.
        if (getAcid() != null)
        {
            return AttackState.ACID;
        }
        return isSpawnAlive() ? AttackState.SPAWN : AttackState.NORMAL;
    }

    public boolean canLoot()
    {
        return getAttackState() == AttackState.NORMAL;
    }

    public boolean shouldEatEarly()
    {
        return isSpawnAlive();
    }

    public boolean isBusy()
    {
        // True only on the client tick that a task stamped through setLastActionTick; the next
        // tick clears it without needing a reset.
        return lastActionTick == client.getTickCount();
    }

    public BankLoadout.EquipmentSetup getGearSet()
    {
        // Reads the selected loadout from the config on each call, so a changed setting applies at
        // once.
        return config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup();
    }

    public void reset()
    {
        // The tests show that stopping and then starting the plugin zeroes these on the same
        // singleton instance.
        lastAttackTick = 0;
        attackCounter = 0;
        lastActionTick = -1;
        lastEatTick = 0;
    }
}
