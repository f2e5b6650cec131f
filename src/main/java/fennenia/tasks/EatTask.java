package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 110, name = "Eat")
public class EatTask extends FenneniaTask {
    private static String[] strings;

    static {
        // strings are decoded once at class load
        strings = new String[2];
        strings[0] = decodeXor("", "");
        strings[1] = decodeXor("", "");
    }

    @Inject
    protected EatTask(Client client, PluginContext context, SquireFenneniaConfig config) {
        super(client, context, config);
    }

    @Override
    public boolean execute() {
        if (isNull(context.getFennenia(true))) {
            return false;
        }

        if (isLess(Math.abs(client.getTickCount() - context.getLastEatTick()), 3)) {
            return false;
        }

        // wait while this projectile is in flight
        if (isNotNull(Projectiles.getNearest(1481))) {
            return false;
        }

        Item food = Inventory.getFirst(item -> {
            String action = strings[1];
            return item.hasAction(given -> action.equals(given));
        });
        if (isNull(food)) {
            return false;
        }

        if (isNotNull(context.getAcid())) {
            return false;
        }

        int currentLevel = Skills.getLevel(Skill.HITPOINTS);
        int eatAtHP = config.eatAtHP();

        int levelAboveEatAtHp = currentLevel - eatAtHP;

        // raise the threshold by half the levels above it
        if (context.shouldEatEarly()) {
            eatAtHP += (levelAboveEatAtHp / 2);
        }

        if (isLessOrEqual(Combat.getCurrentHealth(), eatAtHP)) {
            food.interact(strings[0]);
            context.setLastActionTick(client.getTickCount());
            context.setLastEatTick(client.getTickCount());
            return true;
        }

        return false;
    }

    private static String decodeXor(String encoded, String key) {
        encoded = new String(Base64.getDecoder()
                .decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        for (char c : encoded.toCharArray()) {
            result.append((char) (c ^ keyChars[keyIndex % keyChars.length]));
            keyIndex++;
        }
        return String.valueOf(result);
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }
}
