package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Projectile;
import net.runelite.api.events.VarbitChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Venom", priority = 110, register = true)
public class VenomTask extends FenneniaTask {
    private Instant lastVarbitTime;
    private static final Duration cooldown;
    private static int[] intConstants;
    private static String[] stringConstants;

    static {
        VenomTask.initIntConstants();
        VenomTask.initStringConstants();
        cooldown = Duration.ofSeconds(5L);
    }

    private static int compareLong(long l, long l2) {
        return l < l2 ? -1 : (l == l2 ? 0 : 1);
    }

    private static void initIntConstants() {
        intConstants = new int[9];
        VenomTask.intConstants[0] = " ".length();
        VenomTask.intConstants[1] = (0x26 ^ 0x7C ^ (6 ^ 0x6B)) & (13 + 95 - 32 + 78 ^ 52 + 108 - -11 + 2 ^ -" ".length());
        VenomTask.intConstants[2] = 0x35EF & ~0x3026;
        VenomTask.intConstants[3] = 0x75 ^ 0x13;
        VenomTask.intConstants[4] = "  ".length();
        VenomTask.intConstants[5] = "   ".length();
        VenomTask.intConstants[6] = 0x2E ^ 0x2A;
        VenomTask.intConstants[7] = 0x16 ^ 0x5A ^ (0x49 ^ 0);
        VenomTask.intConstants[8] = 1 ^ 9;
    }

    @Override
    public boolean execute() {
        int poisonState = VenomTask.isZero(Combat.isVenomed() ? 1 : 0) && !VenomTask.isNonZero(Combat.isPoisoned() ? 1 : 0) ? intConstants[1] : intConstants[0];
        if (!VenomTask.isNonZero(poisonState)) {
            return intConstants[1] != 0;
        }
        if (VenomTask.isNull(this.lastVarbitTime)) {
            return intConstants[1] != 0;
        }
        // wait until the cooldown has passed since the tracked varp last changed
        if (VenomTask.isNegative(VenomTask.compareLong(Duration.between(this.lastVarbitTime, Instant.now()).toSeconds(), cooldown.toSeconds()))) {
            return intConstants[1] != 0;
        }
        Projectile projectile = Projectiles.getNearest(intConstants[2]);
        if (VenomTask.isNotNull(projectile)) {
            return intConstants[1] != 0;
        }
        Item item = Inventory.getFirst(candidate -> {
            int result;
            if (candidate.getName().toLowerCase().contains(stringConstants[intConstants[0]]) || candidate.getName().contains(stringConstants[intConstants[4]]) || candidate.getName().toLowerCase().contains(stringConstants[intConstants[5]])) {
                if (VenomTask.isNonZero(candidate.hasAction(stringConstants[intConstants[6]]) ? 1 : 0)) {
                    result = intConstants[0];
                    return result != 0;
                }
            }
            result = intConstants[1];
            return result != 0;
        });
        if (VenomTask.isNull(item)) {
            return intConstants[1] != 0;
        }
        item.interact(stringConstants[intConstants[1]]);
        this.context.setLastActionTick(this.client.getTickCount());
        return intConstants[0] != 0;
    }

    private static boolean isNegative(int n) {
        return n < 0;
    }

    @Subscribe
    public void onVarbitChanged(VarbitChanged varbitChanged) {
        if (VenomTask.isEqual(varbitChanged.getVarpId(), intConstants[3])) {
            this.lastVarbitTime = Instant.now();
        }
    }

    @Inject
    protected VenomTask(Client client, PluginContext taskContext, SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }

    private static String decryptText(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static String xorDecode(String encoded, String key) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = intConstants[1];
        char[] chars = encoded.toCharArray();
        int length = chars.length;
        int index = intConstants[1];
        while (VenomTask.isLess(index, length)) {
            char c = chars[index];
            stringBuilder.append((char)(c ^ keyChars[keyIndex++ % keyChars.length]));
            index++;
        }
        return String.valueOf(stringBuilder);
    }

    private static boolean isNonZero(int n) {
        return n != 0;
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

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static void initStringConstants() {
        stringConstants = new String[intConstants[7]];
        VenomTask.stringConstants[VenomTask.intConstants[1]] = VenomTask.xorDecode("", "");
        VenomTask.stringConstants[VenomTask.intConstants[0]] = VenomTask.decryptDes("", "");
        VenomTask.stringConstants[VenomTask.intConstants[4]] = VenomTask.decryptText("", "");
        VenomTask.stringConstants[VenomTask.intConstants[5]] = VenomTask.decryptDes("", "");
        VenomTask.stringConstants[VenomTask.intConstants[6]] = VenomTask.decryptDes("", "");
    }

    private static String decryptDes(String encoded, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), intConstants[8]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(intConstants[4], secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }
}
