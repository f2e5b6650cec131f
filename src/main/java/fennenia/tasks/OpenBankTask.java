package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import net.runelite.api.Client;

@TaskDesc(name = "Opening bank", priority = 75, blocking = true)
public class OpenBankTask extends BankingTask {
    @Inject
    protected OpenBankTask(final SquireFenneniaPlugin squireFenneniaPlugin, final SquireFenneniaConfig squireFenneniaConfig, final Client client) {
        super(squireFenneniaPlugin, squireFenneniaConfig, client);
    }

    @Override
    public boolean execute() {
        if (!this.isAtBankLocation()) {
            return false;
        }
        return false;
    }
}
