package fennenia.tasks;

import com.google.inject.Inject;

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
import net.runelite.api.NPC;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.NPCs;
import net.unethicalite.api.movement.Movement;

@TaskDesc(
    name = "Boarding boat",
    priority = 105,
    blocking = true
)
public class BoatBoardingTask extends BaseFenneniaTask {
   private static String[] STRINGS;
   private final SquireFenneniaPlugin plugin;
   private static final WorldPoint BOAT_POINT;

   @Override
   public boolean isEligible() {
      if (this.plugin.getFenneniaDead()) {
         return false;
      } else {
         NPC npc = NPCs.getNearest(new String[]{STRINGS[0]});
         if (npc == null) {
            Movement.walkTo(BOAT_POINT);
            return true;
         } else {
            npc.interact(STRINGS[1]);
            return true;
         }
      }
   }

   @Inject
   protected BoatBoardingTask(Client client, SquireFenneniaConfig config, SquireFenneniaPlugin plugin) {
      super(client, config);
      this.plugin = plugin;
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

   private static void initStrings() {
      STRINGS = new String[2];
      STRINGS[0] = decryptDes("", "");
      STRINGS[1] = decryptDes("", "");
   }

   static {
      initStrings();
      BOAT_POINT = new WorldPoint(2640, 3694, 0);
   }
}
