package fennenia.tasks;

import com.google.inject.Inject;
import com.openosrs.client.game.WorldLocation;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.game.House;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Walking to bank", priority = 79)
public class WalkToBankTask extends BankingTask {
    @Override
    public boolean execute() {
        return false;
    }

    @Inject
    protected WalkToBankTask(final SquireFenneniaPlugin squireFenneniaPlugin, final SquireFenneniaConfig squireFenneniaConfig, final Client client) {
        super(squireFenneniaPlugin, squireFenneniaConfig, client);
    }

    @Override
    public boolean run() {
        if (this.isInBankRegion()) {
            return false;
        }
        if (!this.plugin.getRunning()) {
            return false;
        }
        if (this.isAtBankLocation()) {
            return false;
        }
        if (House.isInside() && House.getJewelryBox() != null) {
            return false;
        }
        if (!Movement.shouldWalk()) {
            return true;
        }
        Movement.walkTo(WorldLocation.FEROX_ENCLAVE.getWorldArea().getCenter());
        return true;
    }
}
