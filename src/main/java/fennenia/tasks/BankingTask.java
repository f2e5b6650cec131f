/*
 * Forms the shared base for banking tasks. run gates work on the plugin's running flag and passes
 * control to the subclass's execute. When the player is in one of the configured bank location's
 * regions, run sets that flag to whether the selected loadout needs banking, so arriving at a bank
 * with nothing to do stops further execution. config, plugin and client come through the
 * constructor, while locator is field-injected, so isAtBankLocation needs injection complete
 * before run is called.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

@TaskDesc(
        name = "Banking",
        priority = 80,
        blocking = true
)
public abstract class BankingTask
        extends Task {
    private static int[] ints;
    protected final SquireFenneniaConfig config;
    protected final SquireFenneniaPlugin plugin;
    protected final Client client;
    @Inject
    protected RegionLocator locator;

    static {
        BankingTask.initInts();
    }

    private static void initInts() {
        ints = new int[4];
        BankingTask.ints[0] = 0;
        BankingTask.ints[1] = 8751;
        BankingTask.ints[2] = " ".length();
        // Slot 3 is -1, which getInvalidIndex returns.
        BankingTask.ints[3] = -" ".length();
    }

    @Override
    public boolean run() {
        // The running flag is refreshed only at the bank; elsewhere it keeps its last value.
        if (isNonZero(this.isAtBankLocation() ? 1 : 0)) {
            this.plugin.setRunning(this.getSelectedLoadout().needsToBank());
        }
        // When the flag is false, run returns false without calling execute.
        if (isZero(this.plugin.getRunning() ? 1 : 0)) {
            return ints[0] != 0;
        }
        return this.execute();
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    protected boolean isAtBankLocation() {
        // True when any region id of the configured bank location equals the player's current
        // region id. An empty id list gives false.
        return this.config.bankLocation().getRegionIds().stream().anyMatch(regionId -> this.locator.isPlayerInRegion(regionId));
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // True only inside an instance whose loaded map regions include region 8751.
    protected boolean isInBankRegion() {
        // Outside an instanced region this returns false at once, without scanning.
        if (isZero(this.client.isInInstancedRegion() ? 1 : 0)) {
            return ints[0] != 0;
        }
        // For example, regions {8750, 8751} match at index 1 and return true, while an empty array
        // skips the loop and returns false.
        int[] mapRegions = this.client.getMapRegions();
        int length = mapRegions.length;
        int index = ints[0];
        while (BankingTask.isLessThan(index, length)) {
            if (BankingTask.isEqual(mapRegions[index], ints[1])) {
                return ints[2] != 0;
            }
            ++index;
        }
        return ints[0] != 0;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    public abstract boolean execute();

    public int getInvalidIndex() {
        return ints[3];
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    protected BankLoadout getSelectedLoadout() {
        // Reads the selection from config on each call, so a changed selection takes effect on the
        // next run.
        return this.config.bankLoadout().selected(BankLoadout.class);
    }

    protected BankingTask(SquireFenneniaPlugin squireFenneniaPlugin, SquireFenneniaConfig squireFenneniaConfig, Client client) {
        this.plugin = squireFenneniaPlugin;
        this.config = squireFenneniaConfig;
        this.client = client;
    }
}
