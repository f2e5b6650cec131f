package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Skill;
import net.runelite.api.events.HitsplatApplied;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.movement.pathfinder.TeleportLoader;

@TaskDesc(
        name = "Flee",
        priority = 108,
        register = true
)
public class FleeTask extends FenneniaTask {
    public static final int COOLDOWN_TICKS = 4;
    public static final int LOW_HEALTH_THRESHOLD = 32;
    private static String[] strings;
    private int lastHitTick;

    static {
        loadStrings();
    }

    // Fills the string table used by this task.
    private static void loadStrings() {
        strings = new String[8];
        strings[0] = decryptDes("", "");
        strings[1] = decrypt("", "");
        strings[2] = decryptDes("", "");
        strings[3] = decrypt("", "");
        strings[4] = decrypt("", "");
        strings[5] = decodeXor("", "");
        strings[6] = decodeXor("", "");
        strings[7] = decrypt("", "");
    }

    // False while venomed at low health without a matching item in the inventory.
    private boolean isSafeFromVenom() {
        int healthLimit = LOW_HEALTH_THRESHOLD + (Combat.isVenomed() ? 10 : 0);
        String itemPrefix = strings[5];
        boolean inVenomDanger = !isHealthSafe() && Combat.isVenomed() && lessOrEqual(Combat.getCurrentHealth(), healthLimit)
                && !Inventory.contains((item) -> item.getName().startsWith(itemPrefix));
        return !inVenomDanger;
    }

    private boolean isHealthSafe() {
        if (greaterThan(Combat.getCurrentHealth(), config.eatAtHP())) {
            return true;
        } else {
            return isPositive(Inventory.getCount(true, (item) -> item.hasAction(new String[]{strings[7]})));
        }
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }

    private static boolean isZero(int value) {
        return value == 0;
    }

    private static boolean isPositive(int value) {
        return value > 0;
    }

    private boolean isInDanger() {
        int limit = LOW_HEALTH_THRESHOLD + (Combat.isVenomed() ? 10 : 0);
        boolean hpLow = lessOrEqual(client.getBoostedSkillLevel(Skill.HITPOINTS), limit);
        boolean combatExpired = greaterThan(client.getTickCount() - context.getLastAttackTick(), COOLDOWN_TICKS);
        return isNonZero(hpLow ? 1 : 0) && isZero(combatExpired ? 1 : 0) && isNonZero(noRecentHit() ? 1 : 0);
    }

    private boolean hasPrayerOrItem() {
        if (greaterThan(client.getBoostedSkillLevel(Skill.PRAYER), 10)) {
            return true;
        } else {
            return Inventory.contains((item) -> item.getName().startsWith(strings[6]));
        }
    }

    private boolean noRecentHit() {
        return greaterThan(client.getTickCount() - this.lastHitTick, 5);
    }

    @Subscribe
    public void onHitsplatApplied(HitsplatApplied applied) {
        if (applied.getActor() == Players.getLocal()) {
            this.lastHitTick = client.getTickCount();
        }

    }

    @Override
    public boolean execute() {
        boolean fleeRaised = false;
        if (!isHealthSafe()) {
            Log.info(strings[1]);
            fleeRaised = true;
        }

        if (!hasPrayerOrItem()) {
            Log.info(strings[2]);
            fleeRaised = true;
        }

        if (!isSafeFromVenom()) {
            Log.info(strings[3]);
            fleeRaised = true;
        }

        if (isInDanger()) {
            Log.info(strings[4]);
            fleeRaised = true;
        }

        if (!fleeRaised) {
            return false;
        } else {
            teleportAway();
            plugin.setRunning(true);
            return true;
        }
    }

    private static void teleportAway() {
        if (TeleportLoader.canEnterHouse()) {
            TeleportLoader.enterHouse();
        } else if (Inventory.contains(new int[]{13132})) {
            Inventory.getFirst(new int[]{13132}).interact(strings[0]);
        }

    }

    private static boolean lessOrEqual(int left, int right) {
        return left <= right;
    }

    private static boolean greaterThan(int left, int right) {
        return left > right;
    }

    @Inject
    protected FleeTask(Client client, PluginContext pluginContext, SquireFenneniaConfig config) {
        super(client, pluginContext, config);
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

    private static String decodeXor(String encoded, String secret) {
        encoded = new String(Base64.getDecoder().decode(encoded.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] secretChars = secret.toCharArray();
        int secretIndex = 0;
        char[] encodedChars = encoded.toCharArray();
        int encodedLength = encodedChars.length;

        for (int index = 0; lessThan(index, encodedLength); ++index) {
            char encodedChar = encodedChars[index];
            result.append((char) (encodedChar ^ secretChars[secretIndex % secretChars.length]));
            ++secretIndex;
        }

        return String.valueOf(result);
    }

    private static boolean lessThan(int left, int right) {
        return left < right;
    }
}
