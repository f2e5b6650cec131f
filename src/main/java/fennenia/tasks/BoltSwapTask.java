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
import net.unethicalite.api.items.Inventory;

@TaskDesc(name = "Swapping bolts", priority = 50)
public class BoltSwapTask extends FenneniaTask
{
    private static final int healthThreshold = 35;

    @Inject
    protected BoltSwapTask(Client client, PluginContext taskContext, SquireFenneniaConfig config)
    {
        super(client, taskContext, config);
    }

    @Override
    public boolean execute()
    {
        NPC fennenia = context.getFennenia(true);
        if (isNull(fennenia)) return false;

        int fenneniaHealthScale = fennenia.getHealthScale();
        double fenneniaHealth = ((double) fennenia.getHealthRatio()) / fenneniaHealthScale * 100;

        boolean aboveThreshold = isPositive(compareDoubles(fenneniaHealth, healthThreshold));

        // Pick the bolts depending on Fennenia's remaining health
        Item bolts;
        if (aboveThreshold)
        {
            bolts = Inventory.getFirst(i -> isNonZero(i.getName().contains(ABOVE_THRESHOLD_NAME) ? 1 : 0) && isNonZero(i.getName().toLowerCase().contains(ABOVE_THRESHOLD_KEYWORD) ? 1 : 0));
        }
        else
        {
            bolts = Inventory.getFirst(i -> isNonZero(i.getName().contains(BELOW_THRESHOLD_NAME) ? 1 : 0) && isNonZero(i.getName().toLowerCase().contains(BELOW_THRESHOLD_KEYWORD) ? 1 : 0));
        }
        if (isNull(bolts)) return false;
        if (isZero(bolts.hasAction(REQUIRED_ACTION) ? 1 : 0)) return false;

        bolts.interact(SWAP_ACTION);
        return true;
    }

    private static int[] boltConstants;

    static
    {
        initBoltConstants();
    }

    private static void initBoltConstants()
    {
        boltConstants = new int[9];
        boltConstants[0] = 1;
        boltConstants[1] = 0;
        boltConstants[2] = 2;
        boltConstants[3] = 3;
        boltConstants[4] = 4;
        boltConstants[5] = 5;
        boltConstants[6] = 35;
        boltConstants[7] = 6;
        boltConstants[8] = 8;
    }

    private static boolean isNull(Object obj)
    {
        return obj == null;
    }

    private static boolean isZero(int value)
    {
        return value == 0;
    }

    private static boolean isNonZero(int value)
    {
        return value != 0;
    }

    private static boolean isPositive(int value)
    {
        return value > 0;
    }

    private static int compareDoubles(double a, double b)
    {
        return a > b ? 1 : (a == b ? 0 : -1);
    }


    @SuppressWarnings("SameParameterValue")
    private static String xorDecode(String data, String key)
    {
        data = new String(Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder result = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIdx = 0;
        for (char c : data.toCharArray())
        {
            result.append((char) (c ^ keyChars[keyIdx % keyChars.length]));
            keyIdx++;
        }
        return String.valueOf(result);
    }

    @SuppressWarnings("SameParameterValue")
    private static String decryptWithKeyHash(String data, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashedKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(boltConstants[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String decryptDes(String data, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] hashedKeyFull = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            byte[] hashedKey = Arrays.copyOf(hashedKeyFull, boltConstants[8]);
            SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(boltConstants[2], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    private static String[] boltStrings;
    private static String REQUIRED_ACTION;
    private static String SWAP_ACTION;
    private static String BELOW_THRESHOLD_NAME;
    private static String BELOW_THRESHOLD_KEYWORD;
    private static String ABOVE_THRESHOLD_NAME;
    private static String ABOVE_THRESHOLD_KEYWORD;

    static
    {
        initBoltStrings();
    }

    private static void initBoltStrings()
    {
        boltStrings = new String[boltConstants[7]];
        boltStrings[boltConstants[1]] = xorDecode(
                "",
                "");
        boltStrings[boltConstants[0]] = decryptWithKeyHash(
                "",
                "");
        boltStrings[boltConstants[2]] = decryptDes(
                "",
                "");
        boltStrings[boltConstants[3]] = xorDecode(
                "",
                "");
        boltStrings[boltConstants[4]] = decryptWithKeyHash(
                "",
                "");
        boltStrings[boltConstants[5]] = xorDecode(
                "",
                "");
        REQUIRED_ACTION = boltStrings[boltConstants[1]];
        SWAP_ACTION = boltStrings[boltConstants[0]];
        BELOW_THRESHOLD_NAME = boltStrings[boltConstants[2]];
        BELOW_THRESHOLD_KEYWORD = boltStrings[boltConstants[3]];
        ABOVE_THRESHOLD_NAME = boltStrings[boltConstants[4]];
        ABOVE_THRESHOLD_KEYWORD = boltStrings[boltConstants[5]];
    }
}
