/*
 * Runs as a blocking banking step that withdraws the selected bank loadout when the player stands
 * at the configured bank. BankingTask.run decides whether execute is called at all. execute
 * returns false when the player is away from the bank, when the loadout needs no banking (after
 * closing the bank), or when the withdrawal fails, and returns true only after a successful
 * withdrawal. The static block builds ints before strings because initStrings indexes strings with
 * ints[0].
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.client.plugins.squire.BankLoadouts;
import net.unethicalite.api.items.Bank;

@TaskDesc(name = "Using Bankloadout", priority = 80, blocking = true)
public class BankLoadoutTask
        extends BankingTask {
    private static int[] ints;
    private static String[] strings;

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public boolean execute() {
        // ints[0] is 0, so this and every other early return in execute yields false.
        if (isZero(this.isAtBankLocation() ? 1 : 0)) {
            return ints[0] != 0;
        }
        // When the loadout needs no banking, the bank is closed before the task reports false.
        if (isZero(this.getSelectedLoadout().needsToBank() ? 1 : 0)) {
            Bank.close();
            return ints[0] != 0;
        }
        // Passes ints[1], which is 5, as the second argument of the withdrawal call.
        if (isZero(BankLoadouts.withdrawWithRetries(this.getSelectedLoadout(), ints[1]) ? 1 : 0)) {
            // Logs strings[0] before reporting failure.
            Log.info(strings[ints[0]]);
            return ints[0] != 0;
        }
        // ints[2] is the length of a one-character string, 1, so a successful withdrawal returns
        // true.
        return ints[2] != 0;
    }

    static {
        BankLoadoutTask.initInts();
        BankLoadoutTask.initStrings();
    }

    private static void initInts() {
        ints = new int[4];
        BankLoadoutTask.ints[0] = 0;
        BankLoadoutTask.ints[1] = 5;
        // Slots 2 and 3 hold 1 and 2, taken from string lengths.
        BankLoadoutTask.ints[2] = " ".length();
        BankLoadoutTask.ints[3] = "  ".length();
    }

    private static void initStrings() {
        strings = new String[1];
        BankLoadoutTask.strings[ints[0]] = BankLoadoutTask.decryptBlowfish("", "");
    }

    /**
     * Hashes the key to build a Blowfish key, Base64-decodes the input, and decrypts it in mode 2
     * (Cipher.DECRYPT_MODE) to UTF-8 text. Any exception is printed and yields null, so callers
     * can receive null.
     */
    private static String decryptBlowfish(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init("  ".length(), secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    @Inject
    protected BankLoadoutTask(SquireFenneniaPlugin squireFenneniaPlugin, SquireFenneniaConfig squireFenneniaConfig, Client client) {
        super(squireFenneniaPlugin, squireFenneniaConfig, client);
    }
}
