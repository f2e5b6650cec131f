package gg.normetro.fennenia.ui;

import com.google.inject.Inject;

import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import fennenia.tasks.PluginContext;
import fennenia.tasks.FenneniaServices;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.NPC;
import net.runelite.client.ui.ColorScheme;
import net.runelite.client.ui.overlay.OverlayPanel;
import net.runelite.client.ui.overlay.OverlayPosition;
import net.runelite.client.ui.overlay.components.LineComponent;
import net.runelite.client.ui.overlay.components.TitleComponent;
import net.runelite.client.util.QuantityFormatter;
import net.unethicalite.api.commons.Time;
import net.unethicalite.client.Static;

public class FenneniaInfoBox extends OverlayPanel {

    private final SquireFenneniaPlugin plugin;
    private final FenneniaServices services;
    private final PluginContext fightTracker;
    private SquireFenneniaConfig config;

    private static String[] strings;

    private static int[] constants;

    static {
        initConstants();
        initStrings();
    }

    @Inject
    public FenneniaInfoBox(SquireFenneniaPlugin plugin, FenneniaServices services, PluginContext fightTracker, SquireFenneniaConfig config) {
        this.plugin = plugin;
        this.services = services;
        this.fightTracker = fightTracker;
        this.config = config;
        setPosition(OverlayPosition.TOP_LEFT);
    }

    // Extrapolates a value gathered since the plugin started to an hourly rate.
    public int perHour(int value) {
        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        if (isFalse(duration.isZero()?constants[3]:constants[2]))
        {
            return (int) ((double) value * Duration.ofHours(constants[3]).toMillis() / duration.toMillis());
        }

        return constants[2];
    }

    @Override
    public Dimension render(Graphics2D graphics) {
        if (isTrue(plugin.isPaintDisabled()?constants[3]:constants[2])) {
            return null;
        }

        panelComponent.setBorder(new Rectangle(constants[0], constants[0], constants[0], constants[0]));
        panelComponent.setPreferredSize(new Dimension(constants[1], constants[2]));

        panelComponent.getChildren().add(TitleComponent.builder()
                .color(ColorScheme.BRAND_ORANGE)
                .text(strings[constants[2]])
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[3]])
                .right(strings[constants[4]])
                .build());

        Duration duration = Duration.between(plugin.getStarted(), Instant.now());
        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[5]])
                .right(Time.format(duration))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[6]])
                .right(plugin.getManager().getCurrentTask())
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[7]])
                .right(String.format(strings[constants[8]], plugin.getKillCount(), perHour(plugin.getKillCount())))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[9]])
                .right(String.format(strings[constants[10]], QuantityFormatter.quantityToRSDecimalStack(plugin.getLootValue()), QuantityFormatter.quantityToRSDecimalStack(perHour(plugin.getLootValue()))))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[11]])
                .right(String.format(strings[constants[0]], plugin.getPhase()))
                .build());

        panelComponent.getChildren().add(LineComponent.builder()
                .left(strings[constants[12]])
                .right(String.valueOf(plugin.getRunning()))
                .build());

        NPC npc = fightTracker.getFennenia(constants[3] != 0);
        if (isNotNull(npc))
        {
            if (isTrue(config.debug()?constants[3]:constants[2]))
            {
                panelComponent.getChildren().add(LineComponent.builder()
                        .left(strings[constants[13]])
                        .right(String.valueOf(npc.getActionFrame()))
                        .build());

                panelComponent.getChildren().add(LineComponent.builder()
                        .left(strings[constants[14]])
                        .right(String.valueOf(Static.getClient().getTickCount() - fightTracker.getLastAttackTick()))
                        .build());

                panelComponent.getChildren().add(LineComponent.builder()
                        .left(strings[constants[15]])
                        .right(String.valueOf(fightTracker.getAttackCounter()))
                        .build());

                panelComponent.getChildren().add(LineComponent.builder()
                        .left(strings[constants[16]])
                        .right(String.valueOf(fightTracker.getAttackState()))
                        .build());
            }
        }

        return super.render(graphics);
    }

    private static String decryptHashedKey(String encryptedValue, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            SecretKeySpec secretKey = new SecretKeySpec(digest.digest(key.getBytes(StandardCharsets.UTF_8)), "");

            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptDes(String encryptedValue, String key) {
        try {
            MessageDigest digest = MessageDigest.getInstance("");
            byte[] keyBytes = Arrays.copyOf(digest.digest(key.getBytes(StandardCharsets.UTF_8)), constants[10]);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "DES");

            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            return new String(cipher.doFinal(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptXor(String encryptedValue, String key) {
        encryptedValue = new String(Base64.getDecoder().decode(encryptedValue.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);

        StringBuilder decrypted = new StringBuilder();

        char[] keyChars = key.toCharArray();

        for (int i = constants[2], j = constants[2]; isLessThan(i, encryptedValue.toCharArray().length); i++, j++) {
            decrypted.append((char) (encryptedValue.toCharArray()[i] ^ keyChars[j % keyChars.length]));
        }

        return String.valueOf(decrypted);
    }

    private static void initStrings() {
        strings = new String[constants[17]];
        strings[constants[2]] = decryptDes("", "");
        strings[constants[3]] = decryptHashedKey("", "");
        strings[constants[4]] = decryptXor("", "");
        strings[constants[5]] = decryptDes("", "");
        strings[constants[6]] = decryptDes("", "");
        strings[constants[7]] = decryptXor("", "");
        strings[constants[8]] = decryptXor("", "");
        strings[constants[9]] = decryptHashedKey("", "");
        strings[constants[10]] = decryptHashedKey("", "");
        strings[constants[11]] = decryptXor("", "");
        strings[constants[0]] = decryptXor("", "");
        strings[constants[12]] = decryptHashedKey("", "");
        strings[constants[13]] = decryptDes("", "");
        strings[constants[14]] = decryptXor("", "");
        strings[constants[15]] = decryptHashedKey("", "");
        strings[constants[16]] = decryptDes("", "");
    }

    private static void initConstants() {
       constants = new int[18];
       constants[0] = 10;
       constants[1] = 258;
       constants[2] = 0;
       constants[3] = 1;
       constants[4] = 2;
       constants[5] = 3;
       constants[6] = 4;
       constants[7] = 5;
       constants[8] = 6;
       constants[9] = 7;
       constants[10] = 8;
       constants[11] = 9;
       constants[12] = 11;
       constants[13] = 12;
       constants[14] = 13;
       constants[15] = 14;
       constants[16] = 15;
       constants[17] = 16;
    }
     private static boolean isFalse(int c) { return (c == 0); }
     private static boolean isTrue(int c) { return (c != 0); }
     private static boolean isNotNull(Object o) { return (o != null); }
     private static boolean isLessThan(int a, int b) { return (a < b); }
}
