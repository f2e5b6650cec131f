package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.Item;
import net.unethicalite.api.items.Inventory;
import net.unethicalite.api.magic.Magic;
import net.unethicalite.api.magic.Spell;
import net.unethicalite.api.magic.SpellBook;

@TaskDesc(name = "Alching item", priority = 300)
public class AlchItemTask extends FenneniaTask {
    private static int[] intConstants;
    private static final int[] itemIds;

    static {
        AlchItemTask.initIntConstants();
        int[] ids = new int[AlchItemTask.intConstants[2]];
        ids[AlchItemTask.intConstants[1]] = AlchItemTask.intConstants[3];
        ids[AlchItemTask.intConstants[0]] = AlchItemTask.intConstants[4];
        ids[AlchItemTask.intConstants[5]] = AlchItemTask.intConstants[6];
        ids[AlchItemTask.intConstants[7]] = AlchItemTask.intConstants[8];
        ids[AlchItemTask.intConstants[9]] = AlchItemTask.intConstants[10];
        ids[AlchItemTask.intConstants[11]] = AlchItemTask.intConstants[12];
        ids[AlchItemTask.intConstants[13]] = AlchItemTask.intConstants[14];
        ids[AlchItemTask.intConstants[15]] = AlchItemTask.intConstants[16];
        ids[AlchItemTask.intConstants[17]] = AlchItemTask.intConstants[18];
        itemIds = ids;
    }

    private static void initIntConstants() {
        intConstants = new int[19];
        AlchItemTask.intConstants[0] = " ".length();
        AlchItemTask.intConstants[1] = (0xD8 ^ 0xBB) & ~(0x73 ^ 0x10);
        AlchItemTask.intConstants[2] = 0x60 ^ 0x14 ^ (0xF ^ 0x72);
        AlchItemTask.intConstants[3] = -(~0xA32 & 0x2B33) & (~0x4242 & 0x67F3);
        AlchItemTask.intConstants[4] = -(~0x546A & 0x5C6F) & (~0x4602 & 0x5FEF);
        AlchItemTask.intConstants[5] = "  ".length();
        AlchItemTask.intConstants[6] = -(~0x4404 & 0x56ED) & (~0x2800 & 0x3FFF);
        AlchItemTask.intConstants[7] = "   ".length();
        AlchItemTask.intConstants[8] = -(~0x7B2 & 0x77BB) & (~0 & 0x7FFF);
        AlchItemTask.intConstants[9] = 0xAA ^ 0xBE ^ (0x4E ^ 0x5E);
        AlchItemTask.intConstants[10] = -(~0x390 & 0x2B99) & (~0x4086 & 0x6DEF);
        AlchItemTask.intConstants[11] = 0x74 ^ 0x71;
        AlchItemTask.intConstants[12] = ~0x6806 & 0x6D1F;
        AlchItemTask.intConstants[13] = 0x19 ^ 0x1F;
        AlchItemTask.intConstants[14] = ~0x8D8 & 0xDFF;
        AlchItemTask.intConstants[15] = 0xBC ^ 0xBB;
        AlchItemTask.intConstants[16] = ~0xAA0 & 0xFFD;
        AlchItemTask.intConstants[17] = 73 + 30 - 76 + 145 ^ 45 + 129 - 139 + 129;
        AlchItemTask.intConstants[18] = -(~0x568A & 0x7FCF) & (~0 & 0x2DE5);
    }

    private Item findAlchItem() {
        return Inventory.getFirst(itemIds);
    }

    @Inject
    protected AlchItemTask(Client client, PluginContext taskContext, SquireFenneniaConfig squireFenneniaConfig) {
        super(client, taskContext, squireFenneniaConfig);
    }

    private static boolean isNull(Object object) {
        return object == null;
    }

    private static boolean isZero(int n) {
        return n == 0;
    }

    @Override
    public boolean execute() {
        if (AlchItemTask.isNull(this.context.getFennenia(intConstants[0] != 0))) {
            return intConstants[1] != 0;
        }
        int n = !this.config.alch() ? intConstants[1] : intConstants[0];
        if (AlchItemTask.isZero(n)) {
            return intConstants[1] != 0;
        }
        Spell spell = SpellBook.Standard.HIGH_LEVEL_ALCHEMY;
        n = !AlchItemTask.isZero(spell.canCast() ? 1 : 0) ? intConstants[0] : intConstants[1];
        if (AlchItemTask.isZero(n)) {
            return intConstants[1] != 0;
        }
        Item item = this.findAlchItem();
        if (!AlchItemTask.isNull(item)) {
            Magic.cast(spell, item);
            return intConstants[0] != 0;
        }
        return intConstants[1] != 0;
    }
}
