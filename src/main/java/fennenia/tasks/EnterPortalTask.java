package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;

@TaskDesc(name = "Entering portal", priority = 1000, blocking = true)
public class EnterPortalTask extends BankingTask {
    private static final String INTERACT_ACTION = decodeString("", "");

    @Inject
    protected EnterPortalTask(final SquireFenneniaPlugin plugin, final SquireFenneniaConfig squireFenneniaConfig, final Client client) {
        super(plugin, squireFenneniaConfig, client);
    }

    @Override
    public boolean run() {
        if (this.plugin.getRunning() || !this.isAtBankLocation()) {
            return false;
        }

        final TileObject portal = TileObjects.getNearest(26645);
        if (portal == null) {
            return false;
        }
        if (!this.getSelectedLoadout().needsToBank()) {
            // Nothing left to restore: stop instead of entering
            if (Combat.getMissingHealth() <= 0 && Skills.getBoostedLevel(Skill.PRAYER) >= Skills.getLevel(Skill.PRAYER)) {
                this.plugin.setRunning(false);
                return false;
            }

            portal.interact(INTERACT_ACTION);
            return true;
        } else {
            return false;
        }
    }

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeString(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String string = "";
        final char[] charArray = s2.toCharArray();
        int i = 0;
        final char[] charArray2 = s3.toCharArray();
        int j = 0;
        final int length = charArray2.length;
        while (j < length) {
            string += (char) (charArray2[j] ^ charArray[i % charArray.length]);
            ++i;
            ++j;
        }
        return String.valueOf(string);
    }

    @Override
    public boolean execute() {
        return false;
    }
}
