package fennenia.tasks;

import com.google.inject.Inject;
import com.openosrs.client.game.WorldLocation;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileObject;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.Combat;
import net.unethicalite.api.game.House;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.SpellBook;
import net.unethicalite.api.movement.Movement;
import net.unethicalite.api.widgets.Widgets;

/***
 * Defines the Fennenia travel task of walking or teleporting to the encounter location
 */
@TaskDesc(
    name = "Traversing to Rel",
    priority = 100
)
public class TravelToRellekkaTask extends Task
{
    // Defines who controls
    private final SquireFenneniaPlugin plugin;

    // Defines supplies and settings
    private final SquireFenneniaConfig config;
    private final Client client;

    // Defines magic values
    private static final WorldPoint destination = new WorldPoint(2200, 3056, 0);
    private static final int DISTANCE_THRESHOLD = 16;

    static
    {
        initInts();
        initStrings();
    }

    // Defines actions
    @Inject
    protected TravelToRellekkaTask(SquireFenneniaConfig config, SquireFenneniaPlugin plugin, Client client)
    {
        this.config = config;
        this.client = client;
        this.plugin = plugin;
    }

    /**
     * Determines if Squire should travel to the location.
     * @return boolean
     */
    public boolean run()
    {
        // Head out by teleport or walking while in region 13130
        if (Arrays.stream(client.getMapRegions()).anyMatch(i -> i == 13130))
        {
            teleportToHouseOrWalk();
            return true;
        }

        // Only act outside instances and outside the lair region
        if (!client.isInInstancedRegion() && !Arrays.stream(client.getMapRegions()).anyMatch(i -> i == FightTask.lairRegion))
        {
            WorldPoint ourWorldLocation = Players.getLocal().getWorldLocation();
            if (destination.distanceTo(ourWorldLocation) <= DISTANCE_THRESHOLD && ourWorldLocation.getX() >= destination.getX())
            {
                return false;
            }

            // Fully supplied and restored: clear the running flag and head out
            if (!config.bankLoadout().selected(BankLoadout.class).needsToBank()
                    && Combat.getMissingHealth() <= 0
                    && Skills.getBoostedLevel(Skill.PRAYER) >= Skills.getLevel(Skill.PRAYER))
            {
                plugin.setRunning(false);
                teleportToHouseOrWalk();
                return true;
            }

            // Decline to enter this task if banking is needed
            if (config.bankLoadout().selected(BankLoadout.class).needsToBank())
            {
                return false;
            }

            // Look for the nearest object with id 26645
            final TileObject portal = TileObjects.getNearest(26645);
            if (portal == null)
            {
                if (ourWorldLocation.getRegionID() != BaseFenneniaTask.RELLEKKA_REGION_A && ourWorldLocation.getRegionID() != BaseFenneniaTask.RELLEKKA_REGION_B)
                {
                    return teleportToHouseOrWalk();
                }

                if (plugin.getRunning()) {
                    return teleportToHouseOrWalk();
                }
                return false;
            }

            // Interact with the object and wait
            portal.interact(stringConstants[0]);
            sleep(reusedRandomInt[6]);
            return true;
        }

        // Decline to enter this task otherwise
        return false;
    }

    private boolean teleportToHouseOrWalk()
    {
        // Nothing to do while walking is not needed
        if (!Movement.shouldWalk())
        {
            return true;
        }

        // Use item 13132 if carried
        if (Inventory.getFirst(13132) != null)
        {
            Inventory.getFirst(13132).interact(stringConstants[1]);
            return true;
        }

        // Use item 9789 or 9790 and press 6
        final Item constructionCape = Inventory.getFirst(9789, 9790);
        if (constructionCape != null)
        {
            constructionCape.interact(stringConstants[2]);
            Keyboard.type(6);
            return true;
        }

        // Teleport to the house when its portal is in Rellekka
        if (House.getHouseLocation() == WorldLocation.RELLEKKA_POH_PORTAL)
        {
            // Use item 8013 if carried
            final Item houseTablet = Inventory.getFirst(8013);
            if (houseTablet != null)
            {
                houseTablet.interact(stringConstants[3]);
                return true;
            }

            Widget houseTeleport = Widgets.get(SpellBook.Standard.TELEPORT_TO_HOUSE.getWidget());
            if (houseTeleport != null)
            {
                houseTeleport.interact(stringConstants[4]);
                return true;
            }
        }

        // Walk to location
        Movement.walkTo(destination);
        return true;
    }

    // Encrypted strings
    private static String[] stringConstants;
    // Decrypts the string table
    private static void initStrings()
    {
        stringConstants = new String[5];
        stringConstants[0] = decryptAes("", "");
        stringConstants[1] = decryptDes("", "");
        stringConstants[2] = decodeXor("", "");
        stringConstants[3] = decryptAes("", "");
        stringConstants[4] = decodeXor("", "");
    }
    // Decryption methods
    private static String decryptAes(String str, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(reusedRandomInt[8], key);

            byte[] dataBytes = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(dataBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    // Decryption methods
    private static String decryptDes(String str, String secret) {
        try {
            SecretKeySpec key = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(reusedRandomInt[8], key);

            byte[] dataBytes = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
            byte[] decryptedBytes = cipher.doFinal(dataBytes);

            return new String(decryptedBytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
    // Decryption methods
    private static String decodeXor(String str, String key) {
        str = new String(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();

        char[] keyChar = key.toCharArray();
        int j = 0;

        for (char c : str.toCharArray()) {
            sb.append((char)(c ^ keyChar[j % keyChar.length]));
            j++;
        }

        return sb.toString();
    }

    // Constant table
    private static int[] reusedRandomInt;
    // Fills the constant table
    private static void initInts() {
        reusedRandomInt = new int[20];
        reusedRandomInt[0] = 1;
        reusedRandomInt[1] = 0;
        reusedRandomInt[2] = 16;
        reusedRandomInt[3] = 26645;
        reusedRandomInt[4] = 10553;
        reusedRandomInt[5] = 10552;
        reusedRandomInt[6] = 4;
        reusedRandomInt[7] = 13132;
        reusedRandomInt[8] = 2;
        reusedRandomInt[9] = 9789;
        reusedRandomInt[10] = 9790;
        reusedRandomInt[11] = 6;
        reusedRandomInt[12] = 8013;
        reusedRandomInt[13] = 3;
        reusedRandomInt[14] = 9023;
        reusedRandomInt[15] = 13130;
        reusedRandomInt[16] = 2200;
        reusedRandomInt[17] = 3056;
        reusedRandomInt[18] = 5;
        reusedRandomInt[19] = 8;
    }
}
