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
import net.runelite.api.Item;
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Tick eat", priority = 200)
public class TickEatTask extends FenneniaTask {
    private static int[] intConstants;
    private static final String label;
    private static String[] stringConstants;

    static {
        TickEatTask.initIntConstants();
        TickEatTask.initStringConstants();
        label = stringConstants[intConstants[3]];
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[5]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean execute() {
        NPC nearest = NPCs.getNearest(stringConstants[intConstants[1]]);
        if (!TickEatTask.isNotNull(nearest) || !TickEatTask.isZero(nearest.isDead() ? 1 : 0) || !TickEatTask.isLessOrEqual(nearest.distanceTo(this.client.getLocalPlayer()), intConstants[0])) {
            return intConstants[1] != 0;
        }
        Item item = Inventory.getFirst(inventoryItem -> {
            String action = stringConstants[intConstants[2]];
            return inventoryItem.hasAction(option -> action.equals(option));
        });
        if (TickEatTask.isNull(item)) {
            return intConstants[1] != 0;
        }
        item.interact(stringConstants[intConstants[0]]);
        this.context.setLastActionTick(this.client.getTickCount());
        return intConstants[1] != 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isLessOrEqual(int n, int n2) {
        return n <= n2;
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        for (char c : encoded.toCharArray()) {
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
        }
        return String.valueOf(stringBuilder);
    }

    @Inject
    protected TickEatTask(Client client, PluginContext taskContext, SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }

    private static void initIntConstants() {
        intConstants = new int[6];
        TickEatTask.intConstants[0] = " ".length();
        TickEatTask.intConstants[1] = (0x49 ^ 0x1C ^ (0x85 ^ 0x8F)) & (9 + 80 - 24 + 139 ^ 26 + 110 - 71 + 82 ^ -" ".length());
        TickEatTask.intConstants[2] = "  ".length();
        TickEatTask.intConstants[3] = "   ".length();
        TickEatTask.intConstants[4] = 0x57 ^ 0x19 ^ (0x3B ^ 0x71);
        TickEatTask.intConstants[5] = 0 ^ 0x4E ^ (0x19 ^ 0x5F);
    }

    private static boolean isLess(int n, int n2) {
        return n < n2;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[4]];
        TickEatTask.stringConstants[TickEatTask.intConstants[1]] = TickEatTask.decryptDes("", "");
        TickEatTask.stringConstants[TickEatTask.intConstants[0]] = TickEatTask.decryptText("", "");
        TickEatTask.stringConstants[TickEatTask.intConstants[2]] = TickEatTask.decryptText("", "");
        TickEatTask.stringConstants[TickEatTask.intConstants[3]] = TickEatTask.xorDecode("", "");
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static String decryptText(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[2], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
