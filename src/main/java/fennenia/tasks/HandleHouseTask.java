package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.GameState;
import net.runelite.api.TileObject;
import net.runelite.api.events.AnimationChanged;
import net.runelite.client.eventbus.Subscribe;
import net.unethicalite.api.entities.Players;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.game.House;
import net.unethicalite.api.input.Keyboard;
import net.unethicalite.api.widgets.Widgets;
import net.unethicalite.client.Static;

@TaskDesc(name = "Handling house", priority = 84, register = true, blocking = true)
public class HandleHouseTask extends BankingTask {
    private static final String INTERACT_ACTION = decodeString("", "");
    private static final String OBJECT_NAME_PART = decryptString("", "");
    private boolean animationSeen;
    private int tickCount;

    @Override
    public boolean execute() {
        return false;
    }

    @Override
    public boolean run() {
        if (this.isInBankRegion() || !this.getSelectedLoadout().needsToBank()) {
            return false;
        }
        if (this.isAtBankLocation()) {
            return false;
        }
        if (!House.isInside()) {
            return false;
        }
        if (Players.getLocal().isIdle() && Static.getClient().getGameState() != GameState.LOADING) {
            if (House.isPoolDrinkUseful()) {
                return House.drinkFromPool();
            }
            if (House.getJewelryBox() == null) {
                return false;
            }
            // Interface already open: choose the option by key
            if (Widgets.isVisible(Widgets.get(590, 0))) {
                Keyboard.type('3');
                return true;
            }
            final TileObject nearest = TileObjects.getNearest(object -> object.getName() != null
                    && object.getName().contains(OBJECT_NAME_PART));
            if (nearest != null) {
                nearest.interact(INTERACT_ACTION);
                return true;
            }
            return false;
        }
        else {
            return false;
        }
    }

    @Subscribe
    public void onAnimationChanged(final AnimationChanged animationChanged) {
        if (animationChanged.getActor().getAnimation() == 7305) {
            this.animationSeen = true;
        }
    }

    // Decrypts Base64 DES ciphertext with a key derived from the digest of the password
    private static String decryptString(final String s, final String s2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("").digest(s2.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            final Cipher instance = Cipher.getInstance("DES");
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Base64-decodes the input and XORs it with the repeated key
    private static String decodeString(final String s, final String s2) {
        final String s3 = new String(Base64.getDecoder().decode(s.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        String string = "";
        final char[] charArray = s2.toCharArray();
        int i = 0;
        final char[] charArray2 = s3.toCharArray();
        int j = 0;
        final int length = charArray2.length;
        while (j < length) {
            string += (char)(charArray2[j] ^ charArray[i % charArray.length]);
            ++i;
            ++j;
        }
        return String.valueOf(string);
    }

    @Inject
    protected HandleHouseTask(final SquireFenneniaPlugin squireFenneniaPlugin, final SquireFenneniaConfig squireFenneniaConfig, final Client client) {
        super(squireFenneniaPlugin, squireFenneniaConfig, client);
    }
}
