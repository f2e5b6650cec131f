package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.runelite.api.Skill;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.Projectiles;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.game.BoostingPotion;
import net.unethicalite.api.game.Prices;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.items.Inventory;

@TaskDesc(
    name = "Loot",
    priority = 2000,
    blocking = true
)
public class LootTask extends FenneniaTask {
   @Inject
   InventoryItems matcher;
   private static String[] STRINGS;
   private static final int PRICE_THRESHOLD;

   private Setting findMatchingItem(List<Setting> settings, TileItem item) {
      return settings.stream().filter((s) -> {
         return s.getLabel().equals(item.getName());
      }).findFirst().orElse(null);
   }

   private Item pickCheaperItem(List<Setting> settings, TileItem item) {
      Item carriedItem = InventoryItems.findMatchingItem(settings);
      return carriedItem != null && Prices.getItemPrice(carriedItem.getId()) < Prices.getItemPrice(item.getId()) ? carriedItem : null;
   }

   @Override
   public boolean execute() {
      if (this.context.getFennenia(true) != null) {
         return !this.context.isBusy() && this.pickUpNearby();
      } else if (TileItems.getAll().isEmpty()) {
         sleep(5);
         return true;
      } else {
         // Most valuable item on the ground, skipping item 1751 while shouldPickUp() holds
         TileItem item = TileItems.getAll().stream().filter((tileItem) -> {
            if (tileItem.getId() == 1751 && this.shouldPickUp()) {
               return false;
            } else {
               return true;
            }
         }).max(Comparator.comparingInt((tileItem) -> {
            return Prices.getItemPrice(tileItem.getId()) * tileItem.getQuantity();
         })).orElse(null);
         if (item == null) {
            return false;
         } else {
            int tileItemPrice = Prices.getItemPrice(item.getId()) * item.getQuantity();
            if (Inventory.isFull() && tileItemPrice < PRICE_THRESHOLD) {
               if (Skills.getBoostedLevel(Skill.HITPOINTS) - Skills.getLevel(Skill.HITPOINTS) < 15) {
                  this.shouldPickUp();
                  return false;
               }
            } else if (Inventory.isFull()) {
               BoostingPotion potion = null;
               BoostingPotion[] potions = BoostingPotion.values();
               int count = potions.length;

               for(int index = 0; index < count; ++index) {
                  BoostingPotion p = potions[index];
                  if (Inventory.contains((i) -> {
                     return i.getName().contains(STRINGS[7]) && i.getName().equals(p.getName());
                  })) {
                     potion = p;
                  }
               }

               if (potion != null) {
                  BoostingPotion fp = potion;
                  Skill skill = potion.getSkills()[0];
                  int boostAmt = (int)(potion.getBoostAmount(skill) * 0.95D);
                  if (Skills.getLevel(skill) + boostAmt >= Skills.getBoostedLevel(skill)) {
                     Item potionItem = Inventory.getFirst((i) -> {
                        return i.getName().startsWith(fp.getName());
                     });
                     if (potionItem != null) {
                        potionItem.interact(STRINGS[4]);
                        return true;
                     }
                  }
               }
            }

            return this.handleTileItem(item);
         }
      }
   }

   private void lootItem(TileItem item) {
      item.interact(STRINGS[3]);
   }

   @Inject
   protected LootTask(Client client, PluginContext ctx, SquireFenneniaConfig config) {
      super(client, ctx, config);
   }

   // Base64-decodes the text and XORs it with the repeating key
   private static String decodeXor(String encodedString, String key) {
      String cleanText = new String(Base64.getDecoder().decode(encodedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
      StringBuilder encrypted = new StringBuilder();
      char[] keyChars = key.toCharArray();
      int j = 0;

      for(char c : cleanText.toCharArray()) {
         encrypted.append((char)(c ^ keyChars[j % keyChars.length]));
         ++j;
      }

      return String.valueOf(encrypted);
   }

   private static String decryptWithHashKey(String encryptedText, String key) {
      try {
         SecretKeySpec secretKey = new SecretKeySpec(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), "");
         Cipher cipher = Cipher.getInstance("");
         cipher.init(Cipher.DECRYPT_MODE, secretKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private static String decryptDes(String encryptedText, String key) {
      try {
         SecretKeySpec desKey = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
         Cipher cipher = Cipher.getInstance("DES");
         cipher.init(Cipher.DECRYPT_MODE, desKey);
         return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedText.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      }
   }

   private boolean handleTileItem(TileItem item) {
      if (item == null) {
         return false;
      } else {
         if (!Inventory.isFull()) {
            this.lootItem(item);
         } else {
            Item consumable = Inventory.getFirst((i) -> {
               return i.hasAction(new String[]{STRINGS[8]});
            });
            if (consumable == null || !this.consumeForLoot(item, consumable)) {
               return false;
            }
         }

         return true;
      }
   }

   private boolean consumeForLoot(TileItem item, Item consumable) {
      if (this.client.getBoostedSkillLevel(Skill.HITPOINTS) - this.client.getRealSkillLevel(Skill.HITPOINTS) > 10) {
         consumable.interact(STRINGS[1]);
      } else {
         consumable.interact(STRINGS[2]);
      }

      this.lootItem(item);
      return true;
   }

   private void useItem(Item item) {
      item.interact(STRINGS[0]);
   }

   private void useAndLoot(Item item, TileItem tileItem) {
      this.useItem(item);
      this.lootItem(tileItem);
   }

   private boolean pickUpNearby() {
      int[] ids = new int[]{1481};
      if (Projectiles.getNearest(ids) != null) {
         return false;
      } else if (Inventory.getFreeSlots() <= 1) {
         return false;
      } else {
         TileItem item = TileItems.getNearest(this::isLootable);
         if (!this.context.canLoot()) {
            return false;
         } else if (Inventory.contains((h) -> {
            return h.hasAction(new String[]{STRINGS[6]});
         })) {
            return false;
         } else if (item == null) {
            return false;
         } else {
            item.interact(STRINGS[5]);
            return true;
         }
      }
   }

   private static void initStrings() {
      STRINGS = new String[9];
      STRINGS[0] = decodeXor("", "");
      STRINGS[1] = decryptWithHashKey("", "");
      STRINGS[2] = decodeXor("", "");
      STRINGS[3] = decodeXor("", "");
      STRINGS[4] = decodeXor("", "");
      STRINGS[5] = decryptDes("", "");
      STRINGS[6] = decodeXor("", "");
      STRINGS[7] = decryptWithHashKey("", "");
      STRINGS[8] = decryptWithHashKey("", "");
   }

   static {
      initStrings();
      PRICE_THRESHOLD = 2500;
   }
}
