/*
 * Picks an inventory item by total value, either to match it against visible settings or to
 * interact with it, and keeps an enabled flag for callers. findMatchingItem walks the inventory
 * against a list of settings and keeps the lowest-valued item whose name equals a visible
 * setting's label. interactWithBestItem asks findTradableItem for the cheapest tradable item that
 * has a given action, and falls back to the cheapest tradable item of any kind. It then invokes an
 * action on that item, or logs and returns when there is none. The static block fills strings
 * once, before any instance method reads it.
 */
package fennenia.tasks;

import com.google.gson.Gson;

import gg.normetro.client.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Item;
import net.runelite.client.config.ConfigManager;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.items.Inventory;

import org.jetbrains.annotations.Nullable;

@Singleton
public class InventoryItems {
    private static String[] strings;
    private static final Gson gson;
    private final ConfigManager configManager;
    /**
     * Plain mutable flag with no synchronization. It starts false and only setEnabled changes it.
     */
    private boolean enabled;

    @Inject
    public InventoryItems(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Nullable
    public static Item findMatchingItem(List<Setting> settings) {
        Item bestItem = null;
        // -1 & Integer.MAX_VALUE clears the sign bit of all ones, giving Integer.MAX_VALUE, so any
        // matching item valued below it replaces the null start.
        int bestValue = -" ".length() & Integer.MAX_VALUE;
        Iterator<Item> iterator = Inventory.getAll().iterator();
        while (isTrue(iterator.hasNext() ? 1 : 0)) {
            Item item = iterator.next();
            Iterator<Setting> iterator2 = settings.iterator();
            while (isTrue(iterator2.hasNext() ? 1 : 0)) {
                Setting setting = iterator2.next();
                // Skips settings that are hidden or whose label differs from the item's name. The
                // comparison is exact and case-sensitive.
                if (!isTrue(setting.getLabel().equals(item.getName()) ? 1 : 0) ||
                        !isTrue(setting.getVisible() ? 1 : 0)) continue;
                // Value is unit price times quantity, so a price of 120 and a quantity of 5 give
                // 600. The int product wraps on overflow for very large stacks.
                int value = Prices.getItemPrice(item.getId()) * item.getQuantity();
                // Uses a strict comparison, so among equal values the first item in inventory
                // order is kept.
                if (isLessThan(value, bestValue)) {
                    bestItem = item;
                    bestValue = value;
                }
                // Stops at the first matching setting, so each item is priced at most once even if
                // several settings share its label.
                break;
            }
        }
        return bestItem;
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void interactWithBestItem() {
        Item bestItem = findTradableItem((item) -> {
            // 1 << 1 is 2 and the 1 << 0 below is 1, so the filter checks the action strings[2]
            // and the interaction uses strings[1].
            return item.hasAction(new String[] { strings[1 << 1] });
        });
        if (isNull(bestItem)) {
            // The fallback filter accepts every item, leaving only the tradability check.
            bestItem = findTradableItem((item) -> {
                return true;
            });
            if (isNull(bestItem)) {
                // Logs strings[0] when no tradable item is carried, and no interaction happens.
                Log.info(strings[0]);
                return;
            }
        }
        bestItem.interact(strings[1 << 0]);
    }

    public Item findTradableItem(Predicate<Item> filter) {
        // A carried item with this id is always picked first.
        int[] itemIds = new int[1];
        itemIds[0] = 1751;
        // If item 1751 is present, it is returned without applying the filter or the tradability
        // check. Otherwise the cheapest tradable item that passes the filter is returned, ranked
        // by quantity times price, or null when none passes. min keeps the first of equal values.
        return isTrue(Inventory.contains(itemIds) ? 1 : 0) ? Inventory.getFirst(new int[] { 1751 }) : Inventory.getAll().stream()
                .filter(filter)
                .filter(Item::isTradable)
                .min(Comparator.comparingInt(item -> item.getQuantity() * Prices.getItemPrice(item.getId())))
                .orElse(null);
    }

    private static boolean isTrue(int n) {
        return n != 0;
    }

    private static void initStrings() {
        InventoryItems.strings = new String[3];
        InventoryItems.strings[0] = InventoryItems.decryptDes("", "");
        InventoryItems.strings[1] = InventoryItems.decryptXor("", "");
        InventoryItems.strings[2] = InventoryItems.decryptDes("", "");
    }

    /**
     * Base64-decodes the input to UTF-8 text, then XORs each character with the key characters in
     * turn, wrapping around the key. With a 3-character key, the fourth character uses the first
     * key character again.
     */
    private static String decryptXor(String encrypted, String key) {
        encrypted = new String(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        StringBuilder stringBuilder = new StringBuilder();
        char[] keyChars = key.toCharArray();
        int keyIndex = 0;
        char[] encryptedChars = encrypted.toCharArray();
        int length = encryptedChars.length;
        int index = 0;
        while (InventoryItems.isLessThan(index, length)) {
            char character = encryptedChars[index];
            stringBuilder.append((char)(character ^ keyChars[keyIndex % keyChars.length]));
            ++keyIndex;
            ++index;
        }
        return String.valueOf(stringBuilder);
    }

    /**
     * Hashes the key, keeps the first 8 bytes as the DES key, then Base64-decodes and decrypts the
     * input to UTF-8 text. Failures print the stack trace and return null.
     */
    private static String decryptDes(String encrypted, String key) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    static {
        // Runs on class initialization, so strings is ready before interactWithBestItem can read
        // it.
        InventoryItems.initStrings();
        gson = new Gson();
    }
}
