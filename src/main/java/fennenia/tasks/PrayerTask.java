package fennenia.tasks;

import com.openosrs.client.util.WeaponMap;
import com.openosrs.client.util.WeaponStyle;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.EquipmentInventorySlot;
import net.runelite.api.Item;
import net.runelite.api.Prayer;
import net.runelite.api.Skill;
import net.unethicalite.api.game.Skills;
import net.unethicalite.api.game.Vars;
import net.unethicalite.api.items.Equipment;
import net.unethicalite.api.widgets.Prayers;

@TaskDesc(name = "Pray", priority = Integer.MAX_VALUE)
public class PrayerTask extends FenneniaTask
{
    private static final int PIETY_UNLOCKED_VARBIT = 3909;
    private static final int RIGOUR_UNLOCKED_VARBIT = 5451;
    private static final int PIETY_LEVEL = 70;

    @Inject
    protected PrayerTask(Client client, PluginContext taskContext, SquireFenneniaConfig config)
    {
        super(client, taskContext, config);
    }

    @Override
    public boolean execute()
    {
        if (isNull(context.getFennenia(true)))
        {
            if (isNonZero(Prayers.anyActive() ? 1 : 0))
            {
                Prayers.disableAll();
                return true;
            }
            return false;
        }

        List<Prayer> prayers = new ArrayList<>();
        prayers.add(Prayer.PROTECT_FROM_MAGIC);
        prayers.addAll(getCombatPrayers());

        Prayers.flick(prayers);
        return true;
    }

    /**
     * Get the melee combat prayers to use, depending on what is unlocked.
     *
     * @return the melee combat prayers
     */
    private List<Prayer> getMeleePrayers()
    {
        if (isZero(Vars.getBit(PIETY_UNLOCKED_VARBIT)))
        {
            return List.of(Prayer.ULTIMATE_STRENGTH, Prayer.INCREDIBLE_REFLEXES);
        }
        if (isAtLeast(Skills.getLevel(Skill.PRAYER), PIETY_LEVEL))
        {
            return Collections.singletonList(Prayer.PIETY);
        }
        return Collections.singletonList(Prayer.CHIVALRY);
    }

    /**
     * Get the ranged combat prayers to use, depending on what is unlocked.
     *
     * @return the ranged combat prayers
     */
    private List<Prayer> getRangedPrayers()
    {
        if (isZero(Vars.getBit(RIGOUR_UNLOCKED_VARBIT)))
        {
            return List.of(Prayer.EAGLE_EYE, Prayer.STEEL_SKIN);
        }
        return Collections.singletonList(Prayer.RIGOUR);
    }

    /**
     * Get the combat prayers matching the equipped weapon's style.
     *
     * @return the combat prayers to use
     */
    private List<Prayer> getCombatPrayers()
    {
        Item weapon = Equipment.fromSlot(EquipmentInventorySlot.WEAPON);
        if (isNull(weapon))
        {
            return getMeleePrayers();
        }

        return WeaponStyle.MELEE.equals(WeaponMap.StyleMap.getOrDefault(weapon.getId(), WeaponStyle.MELEE))
                ? getMeleePrayers()
                : getRangedPrayers();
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

    private static boolean isAtLeast(int a, int b)
    {
        return a >= b;
    }
}
