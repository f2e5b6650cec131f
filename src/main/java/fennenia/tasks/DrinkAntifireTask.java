package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(priority = 110, name = "Drinking Antifire Potion")
public class DrinkAntifireTask extends FenneniaTask {
    private static String[] strings;

    static {
        // strings are decoded once at class load
        strings = new String[3];
        strings[0] = decrypt("", "");
        strings[1] = decrypt("", "");
        strings[2] = decodeXor("", "");
    }

    @Inject
    protected DrinkAntifireTask(Client client, PluginContext context, SquireFenneniaConfig config) {
        super(client, context, config);
    }

    @Override
    public boolean execute() {
        if (!Combat.isSuperAntifired() && !Combat.isAntifired()) {
            if (isNotNull(context.getAcid())) {
                return false;
            }
            // wait while this projectile is in flight
            if (isNotNull(Projectiles.getNearest(1481))) {
                return false;
            }

            Item potion = Inventory.getFirst(
                    item -> item.getName().toLowerCase().contains(strings[1])
                            && item.hasAction(strings[2]));
            if (isNull(potion)) {
                return false;
            }

            potion.interact(strings[0]);
            context.setLastActionTick(client.getTickCount());
            return true;
        }
        return false;
    }

    private static String decrypt(String encoded, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
                    .digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder()
                    .decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
}
