/*
 * Drives a claim-after-death sequence, one step per run call, once a chat message sets the
 * plugin's death flag. onChatMessage sets that shared flag; run returns false while it is unset,
 * then handles, in order, the bank PIN window, dialogs, a full inventory, opening the claim
 * interface through a nearby NPC and taking items through the container's actions. run clears the
 * flag when a continuable dialog appears or the claim interface shows no visible icons. Every text
 * it compares against or sends comes from a static table filled during class initialization,
 * before any instance method runs.
 */
package fennenia.tasks;

import com.google.inject.Inject;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.widgets.Widget;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.game.Gear;
import net.unethicalite.api.items.Bank;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.RunePouch;
import net.unethicalite.api.widgets.Dialog;
import net.unethicalite.api.widgets.Widgets;

@TaskDesc(name = "Claiming death items", priority = 125, register = true, blocking = true)
public class ClaimDeathItemsTask extends Task
{
    private final SquireFenneniaPlugin plugin;
    private final SquireFenneniaConfig config;
    
    @Inject
    public ClaimDeathItemsTask(SquireFenneniaPlugin plugin, SquireFenneniaConfig config)
    {
        this.plugin = plugin;
        this.config = config;
    }
    
    @Subscribe
    public void onChatMessage(ChatMessage event)
    {
        // Any message containing entry 13 sets the flag; repeated matches simply set it again.
        if (event.getMessage().contains(strings[13]))
        {
            plugin.setFenneniaDead(true);
        }
    }
    
    /**
     * Returns true only when it issued exactly one use-on action this call; false means there was
     * no pouch, no matching inventory item, no empty slot among those checked, or no source item.
     */
    private boolean fillRunePouch()
    {
        if (!RunePouch.hasPouch())
        {
            return false;
        }
        if (!Inventory.contains(item -> item.getName().toLowerCase().endsWith(strings[16])))
        {
            return false;
        }
        
        var targetItem = Inventory.getFirst(item -> item.getName().toLowerCase().contains(strings[15]));
        // Checks four pouch slots when an item named by entry 12 is carried, otherwise three.
        var baseSlots = Inventory.contains(strings[12]) ? 4 : 3;
        
        // Stops at the first empty slot. With quantities 5, 0, 2 the loop skips slot 0 and acts on
        // slot 1; with all checked slots filled it falls through to false.
        for (int i = 0; i < baseSlots; i++)
        {
            if (RunePouch.RuneSlot.values()[i].getQuantity() > 0)
            {
                continue;
            }
            
            var sourceItem = Inventory.getFirst(item -> item.getName().toLowerCase().endsWith(strings[14]));
            if (sourceItem == null)
            {
                return false;
            }
            sourceItem.useOn(targetItem);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean run()
    {
        // True means this call acted or is waiting; false lets the caller treat the task as idle.
        if (!plugin.getFenneniaDead())
        {
            return false;
        }
        
        // With the PIN window open the task only logs and reports itself busy, sending no input.
        if (Bank.isPinWindowOpen())
        {
            Log.info(strings[0]);
            return true;
        }

        // A continuable dialog is taken as the end of the sequence, so the flag is cleared here.
        if (Dialog.canContinue())
        {
            plugin.setFenneniaDead(false);
            return false;
        }

        if (Dialog.isViewingOptions())
        {
            Dialog.chooseOption(2);
            return true;
        }

        // A full inventory is handled first so that claimed items have room: equipping the
        // loadout's gear frees slots; otherwise filling the rune pouch may, and that result
        // becomes the return value.
        if (Inventory.isFull())
        {
            final int[] equipment = config.bankLoadout().selected(BankLoadout.class).getEquipmentSetup().getIds();
            if (Inventory.contains(equipment))
            {
                Log.info(strings[1]);
                Gear.swapTo(equipment);
            }
            else
            {
                Log.info(strings[2]);
                return fillRunePouch();
            }
            return true;
        }

        // The claim widget and the container below share widgetGroup and differ only in child id.
        Widget claim = Widgets.get(widgetGroup, widgetChild);
        if (!Widgets.isVisible(claim))
        {
            Log.info(strings[3]);
            NPC claimNpc = NPCs.getNearest(npc ->
                    npc.hasAction(strings[17]) && npc.getName().equals(strings[18]));

            // Without a matching NPC nearby the flag stays set, so a later call tries again.
            if (claimNpc == null)
            {
                return false;
            }

            claimNpc.interact(strings[4]);
            return true;
        }

        Widget[] icons = claim.getChildren();
        // No children, an empty array, or only hidden icons all mean nothing is left to claim.
        if (icons == null || icons.length == 0 || noneVisible(icons))
        {
            Log.info(strings[5]);
            plugin.setFenneniaDead(false);
            return true;
        }

        Widget container = Widgets.get(widgetGroup, containerChild);
        if (Widgets.isVisible(container) && container.hasAction(strings[6]))
        {
            Log.info(strings[7]);
            container.interact(strings[8]);
            return true;
        }

        // Checked after entry 6, so when the container offers both actions only the first one is
        // used this call.
        if (Widgets.isVisible(container) && container.hasAction(strings[9]))
        {
            Log.info(strings[10]);
            container.interact(strings[11]);
            return true;
        }
        return false;
    }
    
    /**
     * Returns true for an empty array and false as soon as one visible icon is found.
     */
    private boolean noneVisible(Widget[] icons)
    {
        for (int i = 0; i < icons.length; i++)
        {
            if (Widgets.isVisible(icons[i]))
            {
                return false;
            }
        }
        return true;
    }
    
    private static final int widgetGroup;
    private static final int widgetChild;
    private static final int containerChild;
    private static final int flagsMask;
    
    static
    {
        flagsMask = 46078;
        widgetGroup = 602;
        containerChild = 6;
        widgetChild = 3;
    }
    
    private static String[] strings;

    // Builds the string table from its encoded entries
    private static void initStrings()
    {
        // Nineteen entries, indices 0 to 18, matching every index read elsewhere in the class.
        strings = new String[19];
        strings[0] = decodeXor("", "");
        strings[1] = decodeXor("", "");
        strings[2] = decryptCipher("", "");
        strings[3] = decryptDes("", "");
        strings[4] = decryptCipher("", "");
        strings[5] = decryptCipher("", "");
        strings[6] = decryptDes("", "");
        strings[7] = decodeXor("", "");
        strings[8] = decryptCipher("", "");
        strings[9] = decryptCipher("", "");
        strings[10] = decodeXor("", "");
        strings[11] = decryptCipher("", "");
        strings[12] = decryptCipher("", "");
        strings[13] = decodeXor("", "");
        strings[14] = decryptCipher("", "");
        strings[15] = decodeXor("", "");
        strings[16] = decryptCipher("", "");
        strings[17] = decryptDes("", "");
        strings[18] = decryptDes("", "");
    }
    
    private static boolean isLessThan(int num0, int num1)
    {
        return num0 < num1;
    }
    
    /**
     * Static initializers run in textual order, so the table is filled after the widget constants
     * and before any instance exists.
     */
    static
    {
        initStrings();
    }
    
    /**
     * Hashes the key with MessageDigest and uses the whole digest as the secret key,
     * Base64-decodes the input, decrypts it and reads the bytes as UTF-8; any exception is printed
     * and yields null, which then sits in the table.
     */
    private static String decryptCipher(String str, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            byte[] keyBytes = sha.digest(key.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    
    private static String decryptDes(String str, String key)
    {
        try
        {
            MessageDigest sha = MessageDigest.getInstance("");
            // The digest is cut to its first 8 bytes, the key length DES takes; otherwise this
            // mirrors decryptCipher, including returning null on failure.
            byte[] keyBytes = Arrays.copyOf(sha.digest(key.getBytes(StandardCharsets.UTF_8)), 8);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Base64-decodes the input, then XORs each character with the password character at the same
     * position modulo the password length; with a three-character password, character 4 uses
     * password character 1.
     */
    private static String decodeXor(String input, String password)
    {
        input = new java.lang.String(java.util.Base64.getDecoder().decode(input.getBytes(java.nio.charset.StandardCharsets.UTF_8)), 
         java.nio.charset.StandardCharsets.UTF_8);
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        char[] pwdChars = password.toCharArray();
        for (int i = 0, j = 0; isLessThan(i, input.length()); i++, j++)
        {
            sb.append((char)(input.charAt(i) ^ pwdChars[j%pwdChars.length]));
        }
        return java.lang.String.valueOf(sb);
    }
}
