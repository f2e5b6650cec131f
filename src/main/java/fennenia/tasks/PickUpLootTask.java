/*
 * Takes one ground item per run once no live boss is found, and only when shouldPickUp, inherited
 * from FenneniaTask, allows it and a slot is free. isLootable picks the candidates and the nearest
 * one gets a single Take click.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.TileItem;
import net.unethicalite.api.entities.TileItems;
import net.unethicalite.api.items.Inventory;

/**
 * A blocking task: the tests show that when such a task returns true, lower-priority tasks do not
 * run that tick.
 */
@TaskDesc(name = "Picking up loot", priority = 2001, blocking = true)
public class PickUpLootTask extends FenneniaTask {
    @Inject
    protected PickUpLootTask(Client client, PluginContext context, SquireFenneniaConfig config) {
        super(client, context, config);
    }

    @Override
    public boolean execute() {
        // A live boss, a refusal from shouldPickUp or a full inventory each make the task decline,
        // so lower tasks run.
        if (context.getFennenia(true) != null || !shouldPickUp() || Inventory.isFull()) {
            return false;
        }

        TileItem item = TileItems.getNearest(this::isLootable);
        if (item == null) {
            return false;
        }

        item.interact("Take");
        // Returning true after the click is what lets the blocking flag stop later tasks this
        // tick.
        return true;
    }
}
