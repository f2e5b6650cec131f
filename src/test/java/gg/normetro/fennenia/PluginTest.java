/*
 * Checks the plugin's start and stop wiring and its per-tick task loop. Start adds the overlays
 * and registers the tracker, the services, a task and the plugin itself on the event bus, and stop
 * removes them. A tick runs the tasks by priority, logs a task that throws and keeps going, and
 * lets a blocking task that acts end the tick.
 */
package gg.normetro.fennenia;

import static gg.normetro.fennenia.Fixture.LAIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fennenia.tasks.ClaimDeathItemsTask;
import fennenia.tasks.FenneniaServices;
import fennenia.tasks.PluginContext;
import fennenia.tasks.TileOverlay;

import gg.normetro.client.Host;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import org.junit.jupiter.api.Test;

class PluginTest
{
	@Test
	void startAddsOverlaysAndRegistersTrackersAndStopUndoesIt() throws Exception
	{
		Host host = Fixture.start("");
		SquireFenneniaPlugin plugin = Fixture.plugin(host);
		PluginContext tracker = host.injector.getInstance(PluginContext.class);
		Object claim = host.plugin.getManager().getTasks().stream()
				.filter(t -> t instanceof ClaimDeathItemsTask).findFirst().orElseThrow();

		assertTrue(plugin.getRunning());
		// Start builds 27 tasks.
		assertEquals(27, host.plugin.getManager().getTasks().size());
		assertTrue(host.overlayManager.getOverlays().contains(plugin.getOverlay()));
		assertTrue(host.overlayManager.getOverlays().stream().anyMatch(o -> o instanceof FenneniaInfoBox));
		assertTrue(host.eventBus.isRegistered(tracker));
		assertTrue(host.eventBus.isRegistered(host.injector.getInstance(FenneniaServices.class)));
		assertTrue(host.eventBus.isRegistered(claim));
		assertTrue(host.eventBus.isRegistered(plugin));

		host.plugin.stop();

		assertTrue(host.overlayManager.getOverlays().isEmpty());
		assertFalse(host.eventBus.isRegistered(tracker));
		assertFalse(host.eventBus.isRegistered(claim));
		assertFalse(host.eventBus.isRegistered(plugin));
		// The overlay object is still there after stop; only its registration is gone.
		assertTrue(plugin.getOverlay() instanceof TileOverlay);
	}

	@Test
	void tasksRunByPriorityAndABlockingTaskEndsTheTickWhileAThrowingOneIsLogged() throws Exception
	{
		// Pray (top priority) acts and lets the rest run; the antifire task throws on its hidden potion name and
		// is logged; Walking to original safe spot (25, blocking) acts, so Attack (10) never swaps gear.
		Host host = Fixture.run(LAIR + "localPlayer: {location: {x: 2277, y: 4030}},"
				+ "inventory: [{id: 385, name: 'Shark'}]", 1);

		assertEquals("Pray", host.plugin.getManager().getCurrentTask());
		// Pray has the top priority, so its flick is the first logged action.
		assertTrue(Fixture.acts(host).get(0).startsWith("flick"));
		// The throwing task is logged, and the tick goes on to the later tasks.
		assertTrue(Fixture.logged(host, "error in Drinking Antifire Potion: NullPointerException"));
		assertTrue(Fixture.acted(host, "setDestination (2277, 4028, 0)"));
		assertFalse(Fixture.acted(host, "swapTo"));

		// On the spot the walk declines and Attack's turn comes.
		Host onSpot = Fixture.run(LAIR, 1);
		assertTrue(Fixture.acted(onSpot, "swapTo"));
		assertTrue(Fixture.acted(onSpot, "interact 8058:Fennenia"));
	}
}
