/*
 * Runs one combat step per call against the monster the shared context supplies. A present, living
 * spawn comes first: if the inventory holds item 4170, that item gets an interaction, and then
 * Crumble Undead is cast on the spawn. Otherwise, unless the context reports the spawn alive, it
 * swaps to the context's gear set while special attack is off and interacts with the monster.
 * Every path returns false.
 */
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
import net.runelite.api.NPC;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Attack", priority = 10, register = true)
public class AttackTask extends FenneniaTask {
    /**
     * Holds 1, 0, 4170, 2, 32000, 3, 7960 and 4, read as counts, indexes and booleans;
     * constants[0] != 0 is true and constants[1] != 0 is false.
     */
    private static int[] constants;
    /**
     * Four slots sized by constants[7]: the spawn name, the item action, the monster action and
     * the label.
     */
    private static String[] strings;

    private static void initConstants() {
        constants = new int[8];
        constants[0] = 1;
        constants[1] = 0;
        constants[2] = 4170;
        constants[3] = 2;
        constants[4] = 32000;
        constants[5] = 3;
        constants[6] = 7960;
        constants[7] = 4;
    }

    @Inject
    protected AttackTask(Client client, PluginContext taskContext, SquireFenneniaConfig config) {
        super(client, taskContext, config);
    }

    private static final int idleLimit;
    private static final String actionLabel;
    private static final int retryLimit;

    static {
        // initStrings sizes and indexes its array from constants, so it must run after
        // initConstants or it throws a NullPointerException.
        initConstants();
        initStrings();
        // Gives idleLimit 32000, actionLabel strings[3] and retryLimit 7960.
        idleLimit = constants[4];
        actionLabel = strings[constants[5]];
        retryLimit = constants[6];
    }

    @Override
    public boolean execute() {
        // Passes true to the context lookup; a null monster ends the step.
        NPC monster = context.getFennenia(constants[0] != 0);

        if (isNull(monster)) return constants[1] != 0;

        // A one-element array (size constants[0] = 1, slot constants[1] = 0) makes NPCs.getNearest
        // search for the single name in strings[0].
        String[] spawnNames = new String[constants[0]];
        spawnNames[constants[1]] = strings[constants[1]];

        NPC zombieSpawn = NPCs.getNearest(spawnNames);
        // A dead or absent spawn falls through to the monster logic.
        if (isNotNull(zombieSpawn) && isZero(zombieSpawn.isDead() ? 1 : 0)) {
            int[] staffIds = new int[constants[0]];
            staffIds[constants[1]] = constants[2];

            if (isNonZero(Inventory.contains(staffIds) ? 1 : 0)) {
                int[] staffIdsToUse = new int[constants[0]];
                staffIdsToUse[constants[1]] = constants[2];

                Item staff = Inventory.getFirst(staffIdsToUse);
                staff.interact(strings[constants[0]]);
            }
            Magic.cast(SpellBook.Standard.CRUMBLE_UNDEAD, zombieSpawn);
            return constants[1] != 0;
        }
        // While the context reports the spawn alive, the monster is not attacked.
        if (isNonZero(context.isSpawnAlive() ? 1 : 0)) return constants[1] != 0;
        if (isZero(Combat.isSpecEnabled() ? 1 : 0))
            Gear.swapTo(context.getGearSet().getIds());
        monster.interact(strings[constants[3]]);
        return constants[1] != 0;
    }

    private static void initStrings() {
        strings = new String[constants[7]];
        strings[constants[1]] = decryptAes("", "");
        strings[constants[0]] = decodeXor("", "");
        strings[constants[3]] = decodeXor("", "");
        strings[constants[5]] = decryptAes("", "");
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isNotNull(Object object) {
        return object != null;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    /**
     * Digests the key text and uses the digest bytes as the key, base64-decodes the input, then
     * runs the cipher in mode 2, Cipher.DECRYPT_MODE; any exception prints its stack trace and
     * returns null.
     */
    private static String decryptAes(final String string, final String string2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Base64-decodes the input, then XORs each char with the key char at index n modulo key
     * length, so with a three-char key, input char 3 reuses key char 0.
     */
    private static String decodeXor(String string, final String s) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = constants[1];
        for (final char c : string.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }
}
