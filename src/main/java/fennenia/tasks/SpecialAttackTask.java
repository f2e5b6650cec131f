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

@TaskDesc(name = "Spec", priority = 11)
public class SpecialAttackTask extends FenneniaTask
{
    @Inject
    protected SpecialAttackTask(Client client, PluginContext taskContext, SquireFenneniaConfig config)
    {
        super(client, taskContext, config);
    }

    @Override
    public boolean execute()
    {
        if (isNull(context.getFennenia(true))) return false;

        // Do not spec while this projectile is in flight
        if (isNotNull(Projectiles.getNearest(1481)))
        {
            return false;
        }

        if (isNonZero(context.isBusy() ? 1 : 0))
        {
            return false;
        }

        // Only spec when it isn't enabled yet and there is enough spec energy
        if (isZero(Combat.isSpecEnabled() ? 1 : 0) && !isLessThan(Combat.getSpecEnergy(), 50))
        {
            if (isLessThan(context.getFenneniaHealth(), 375))
            {
                return false;
            }

            // Equip the spec weapon first if it is still in the inventory
            Item specWeapon = Inventory.getFirst(11804, 20370);
            if (isNotNull(specWeapon))
            {
                if (isNonZero(Inventory.isFull() ? 1 : 0))
                {
                    taskHelper.interactWithBestItem();
                    return true;
                }

                specWeapon.interact(WEAPON_ACTION);
            }

            Combat.toggleSpec();
            return true;
        }

        return false;
    }

    private static int[] specConstants;
    private static String WEAPON_ACTION;

    static
    {
        initSpecConstants();
        initSpecStrings();
    }

    private static void initSpecConstants()
    {
        specConstants = new int[8];
        specConstants[0] = 1;
        specConstants[1] = 0;
        specConstants[2] = 1481;
        specConstants[3] = 50;
        specConstants[4] = 375;
        specConstants[5] = 2;
        specConstants[6] = 11804;
        specConstants[7] = 20370;
    }

    private static boolean isNotNull(Object obj)
    {
        return obj != null;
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

    private static boolean isLessThan(int a, int b)
    {
        return a < b;
    }


    private static void initSpecStrings()
    {
        String[] specStrings = new String[specConstants[0]];
        specStrings[specConstants[1]] = decryptBlowfish(
                "",
                "");
        WEAPON_ACTION = specStrings[specConstants[1]];
    }

    @SuppressWarnings("SameParameterValue")
    private static String decryptBlowfish(String data, String key)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] hashedKey = digest.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(hashedKey, "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(specConstants[5], secretKey);
            byte[] decoded = Base64.getDecoder().decode(data.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(decoded), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }
}
