package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
        name = "Killing zombified spawn",
        priority = 50
)
public class ZombieSpawnTask extends FenneniaTask {
    private static String[] strings;

    static {
        loadStrings();
    }

    @Inject
    protected ZombieSpawnTask(Client client, PluginContext pluginContext, SquireFenneniaConfig config) {
        super(client, pluginContext, config);
    }

    // Fills the string table used by this task.
    private static void loadStrings() {
        strings = new String[3];
        strings[0] = decrypt("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptDes("", "");
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    @Override
    public boolean execute() {
        if (isZero(context.isSpawnAlive() ? 1 : 0)) {
            return false;
        } else {
            NPC target = context.getSpawn();
            if (isNotNull(target) && !isNonZero(target.isDead() ? 1 : 0) || !isNotNull(Players.getLocal().getInteracting())) {
                if (isNonZero(Inventory.contains(new int[]{4170}) ? 1 : 0)) {
                    Inventory.getFirst(new int[]{4170}).interact(strings[0]);
                } else {
                    Inventory.interact((i) -> i.getName().toLowerCase().contains(strings[2]), strings[1]);
                }

                if (isNull(target)) {
                    return true;
                } else {
                    Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, target);
                    return true;
                }
            } else {
                Movement.setDestination(Players.getLocal().getWorldLocation());
                return false;
            }
        }
    }

    private static boolean isNotNull(Object value) {
        return value != null;
    }

    private static boolean isNull(Object value) {
        return value == null;
    }

    private static String decrypt(String encrypted, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String encrypted, String secret) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
