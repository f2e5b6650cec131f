package fennenia.tasks;

import gg.normetro.client.plugins.fw.Task;
import gg.normetro.fennenia.SquireFenneniaConfig;
import gg.normetro.fennenia.SquireFenneniaPlugin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.ItemComposition;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

public abstract class FenneniaTask extends Task {
    private static int[] constants;
    private static String[] strings;

    private static void initConstants() {
        constants = new int[4];
        constants[0] = (0xBD ^ 0x8E ^ (0x9E ^ 0xBA)) & (156 + 145 - 189 + 65 ^ 45 + 18 - 47 + 150 ^ ~0);
        constants[1] = ~0x50C0 & 0x73FF;
        constants[2] = '\u0001';
        constants[3] = 2;
    }

    private static boolean lessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    // true once the matching inventory items plus matching ground items reach config.multiple()
    protected boolean shouldPickUp() {
        int count = Inventory.getCount(item -> {
            String[] actions = new String[constants[2]];
            actions[constants[0]] = FenneniaTask.strings[constants[2]];
            return item.hasAction(actions);
        });
        int size = TileItems.getAll(this::isLootable).size();
        if (lessThan(count + size, this.config.multiple())) return constants[0] != 0;
        return constants[2] != 0;
    }

    private static boolean isNull(Object o) {
        return o == null;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    public boolean run() {
        if (isZero(this.client.isInInstancedRegion() ? 1 : 0)) return constants[0] != 0;
        // act only while one of the loaded map regions is the region constants[1]
        int n = constants[0];
        for (int n2 : this.client.getMapRegions()) {
            if (isEqual(n2, constants[1])) {
                n = constants[2];
                break;
            }
        }
        int n3;
        if (isNonZero(n) && isNonZero(this.execute() ? 1 : 0)) n3 = constants[2];
        else n3 = constants[0];
        return (n3 & 0x1) != 0x0;
    }

    public boolean isLootable(TileItem tileItem) {
        ItemComposition itemComposition = this.client.getItemComposition(tileItem.getId());
        if (isNull(itemComposition)) return constants[0] != 0;
        if (isNull(itemComposition.getInventoryActions())) return constants[0] != 0;
        for (String s : itemComposition.getInventoryActions()) {
            if (isNonZero(FenneniaTask.strings[constants[0]].equals(s) ? 1 : 0)) return constants[2] != 0;
        }
        return constants[0] != 0;
    }

    public abstract boolean execute();

    @Inject
    protected FenneniaServices services;
    protected final Client client;
    protected final SquireFenneniaConfig config;
    protected final PluginContext context;

    @Inject
    protected FenneniaTask(Client client, PluginContext taskContext, SquireFenneniaConfig config) {
        this.client = client;
        this.config = config;
        this.context = taskContext;
    }

    static {
        initConstants();
        initStrings();
        fightRegion = constants[1];
    }

    @Inject
    protected SquireFenneniaPlugin plugin;
    @Inject
    protected InventoryItems taskHelper;
    private static final int fightRegion;

    private static void initStrings() {
        strings = new String[constants[3]];
        strings[constants[0]] = decodeXor("", "");
        strings[constants[2]] = decryptAes("", "");
    }

    private static String decodeXor(String string, final String s) {
        string = new String(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        final StringBuilder sb = new StringBuilder();
        final char[] charArray = s.toCharArray();
        int n = constants[0];
        for (final char c : string.toCharArray()) {
            sb.append((char)(c ^ charArray[n % charArray.length]));
            ++n;
        }
        return String.valueOf(sb);
    }

    private static String decryptAes(final String string, final String string2) {
        try {
            final SecretKeySpec secretKeySpec = new SecretKeySpec(MessageDigest.getInstance("").digest(string2.getBytes(StandardCharsets.UTF_8)), "");
            final Cipher instance = Cipher.getInstance("");
            instance.init(constants[3], secretKeySpec);
            return new String(instance.doFinal(Base64.getDecoder().decode(string.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
