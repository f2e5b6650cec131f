package fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import javax.inject.Inject;

import net.runelite.api.Client;

/**
 * Defines common tasks for Fennenia based encounters
 */
public abstract class BaseFenneniaTask extends Task {
    @Inject private SquireFenneniaPlugin plugin;

   // Defines supplies and settings
   protected final SquireFenneniaConfig config;
   private final Client client;

   // Defines magic values
    public static final int RELLEKKA_REGION_A = 10553;
    public static final int RELLEKKA_REGION_B = 10552;

    /**
     * Checks to see if Squire is eligible for this encounter.
     *
     * @return boolean
     */
    public abstract boolean isEligible();

    /**
     * Constructor for all encounter tasks.
     *
     * @param client  Client
     * @param config  SquireFenneniaConfig
     */
    protected BaseFenneniaTask(Client client, SquireFenneniaConfig config) {
        this.client = client;
        this.config = config;
    }

    /**
     * Checks whether the player is in one of the two regions and the task is eligible.
     *
     * @return boolean
     */
    public boolean run() {
        // Decline request to run if already in an instance
        if (client.isInInstancedRegion()) {
            return false;
        }

        if (plugin.getRunning()) {
            return false;
        }

        // Look for one of the two regions among the loaded map regions
        boolean inRellekka = false;
        for (int zone : client.getMapRegions()) {
            if (zone == RELLEKKA_REGION_A || zone == RELLEKKA_REGION_B) {
                inRellekka = true;
                break;
            }
        }

        if (inRellekka && isEligible()) {
            return true;
        }

        // Decline to enter this task
        return false;
    }
}
