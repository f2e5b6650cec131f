package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.widgets.Dialog;

@TaskDesc(name = "Teleporting to Relleka", priority = 5)
public class TeleportToRellekaTask extends BankingTask {
    public static final int teleportId = 13130;

    @Inject
    protected TeleportToRellekaTask(final SquireFenneniaPlugin squireFenneniaPlugin, final SquireFenneniaConfig squireFenneniaConfig, final Client client) {
        super(squireFenneniaPlugin, squireFenneniaConfig, client);
    }

    @Override
    public boolean execute() {
        if (!this.getSelectedLoadout().needsToBank()) {
            if (Bank.isOpen()) {
                return false;
            }
            if (Dialog.isEnterInputOpen()) {
                Dialog.enterAmount(0);
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public int getInvalidIndex() {
        return teleportId;
    }
}
