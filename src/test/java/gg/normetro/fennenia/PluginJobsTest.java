/*
 * Checks plugin jobs that sit outside the task order: loot value totals, the chat and paint
 * handlers, the destination tile overlay, settings reaching the tasks, and the PluginContext fight
 * tracker. Some tests run whole ticks through Fixture. Others take the singleton PluginContext
 * from the host injector and change the client's fields directly between calls.
 */
package gg.normetro.fennenia;

import static gg.normetro.fennenia.Fixture.LAIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fennenia.tasks.PluginContext;
import fennenia.tasks.PluginContext.AttackState;

import gg.normetro.client.Host;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import java.awt.Color;
import java.awt.image.BufferedImage;

import net.runelite.api.Perspective;

import org.junit.jupiter.api.Test;

class PluginJobsTest
{
	/**
	 * The tile test takes the player's tile to be drawn at the canvas centre.
	 */
	private static final int CX = Perspective.CANVAS_WIDTH / 2;
	private static final int CY = Perspective.CANVAS_HEIGHT / 2;

	private static boolean cyanAt(Host host, int x, int y)
	{
		return host.getFrame().getRGB(x, y) == Color.CYAN.getRGB();
	}

	private static boolean anyCyan(BufferedImage frame)
	{
		for (int x = 0; x < frame.getWidth(); x++)
		{
			for (int y = 0; y < frame.getHeight(); y++)
			{
				if (frame.getRGB(x, y) == Color.CYAN.getRGB())
				{
					return true;
				}
			}
		}
		return false;
	}

	@Test
	void lootEventsAddPriceTimesQuantityOfEachItem() throws Exception
	{
		// 2 * 100 + 3 * 7 + an unpriced item (0), then 1 * 100 on the next tick
		Host host = Fixture.run("prices: {536: 100, 1000: 7}, events: [{tick: 1, type: 'loot', items: "
				+ "[{id: 536, quantity: 2}, {id: 1000, quantity: 3}, {id: 5, quantity: 9}]},"
				+ "{tick: 2, type: 'loot', items: [{id: 536, quantity: 1}]}]", 2);

		assertEquals(321, Fixture.plugin(host).getLootValue());
	}

	@Test
	void chatMessageThrowsOnTheHiddenKillTriggerAndMatchesTheEmptyDeathTrigger() throws Exception
	{
		Host host = Fixture.start("events: [{tick: 1, type: 'chat', message: 'any message'}]");
		// The death flag is false before the first tick.
		assertFalse(Fixture.plugin(host).getFenneniaDead());

		host.tick();

		// One chat message of any text throws in the handler; the error is logged and the plugin
		// stays active.
		assertTrue(Fixture.logged(host, "error in SquireFenneniaPlugin.onChatMessage: NullPointerException"));
		assertEquals(0, Fixture.plugin(host).getKillCount());
		// The same message still sets the death flag while the kill count stays at 0.
		assertTrue(Fixture.plugin(host).getFenneniaDead());
		assertTrue(host.plugin.isActive());
	}

	@Test
	void infoBoxDrawsNothingWhenPaintIsDisabledElseThrowsOnItsHiddenFormat() throws Exception
	{
		Host off = Fixture.run("paintDisabled: true", 1);
		assertFalse(Fixture.logged(off, "error in FenneniaInfoBox"));
		// With paint off, the corner pixel keeps the black background.
		assertEquals(Color.BLACK.getRGB(), off.getFrame().getRGB(5, 5));

		Host on = Fixture.run("", 1);
		assertTrue(Fixture.logged(on, "error in FenneniaInfoBox: NullPointerException"));

		FenneniaInfoBox box = (FenneniaInfoBox) on.overlayManager.getOverlays().stream()
				.filter(o -> o instanceof FenneniaInfoBox).findFirst().orElseThrow();
		// Lets some time pass, so a count of 10 extrapolates to more than 10 per hour while 0
		// stays 0.
		Thread.sleep(5);
		assertEquals(0, box.perHour(0));
		assertTrue(box.perHour(10) > 10);
	}

	@Test
	void tileOverlayDrawsTheDestinationOnlyInAnInstanceWithDebugOverlaysOn() throws Exception
	{
		// Two tiles north of the safe spot: the walk back sets the destination two tiles below the player.
		String north = LAIR + "localPlayer: {location: {x: 2277, y: 4030}},";
		// Screen y grows southward here, so two tiles south is two tile heights below the centre.
		int destY = CY + 2 * Perspective.TILE_PIXELS;
		Host host = Fixture.run(north, 1);
		assertTrue(Fixture.acted(host, "setDestination (2277, 4028, 0)"));
		assertTrue(cyanAt(host, CX, destY));
		assertFalse(cyanAt(host, CX, CY));

		// The player leaves the instance: the same destination is no longer drawn.
		host.client.instance = false;
		assertFalse(anyCyan(host.render()));

		// Debug overlays off hide the tile, though the destination is still set.
		Host hidden = Fixture.run(north + "debugOverlaysDisabled: true", 1);
		assertTrue(Fixture.acted(hidden, "setDestination (2277, 4028, 0)"));
		assertFalse(anyCyan(hidden.getFrame()));
	}

	@Test
	void settingsReachTheTasks() throws Exception
	{
		// eatAtHP: Flee teleports home at or below it (prayer is fine), not above it.
		String hp40 = LAIR + "canEnterHouse: true, realLevels: {HITPOINTS: 99, PRAYER: 50}, boostedLevels: {HITPOINTS: 40},";
		assertTrue(Fixture.acted(Fixture.run(hp40 + "config: {eatAtHP: 40}", 1), "enterHouse"));
		assertFalse(Fixture.acted(Fixture.run(hp40 + "config: {eatAtHP: 39}", 1), "enterHouse"));

		// alch: high alchemy on a listed item only when the setting is on.
		String alch = LAIR + "castableSpells: ['HIGH_LEVEL_ALCHEMY'], inventory: [{id: 1201, name: 'Shield'}],";
		assertTrue(Fixture.acted(Fixture.run(alch + "config: {alch: true}", 1), "cast 1201:Shield HIGH_LEVEL_ALCHEMY"));
		assertFalse(Fixture.acted(Fixture.run(alch, 1), "cast"));

		// bankLocation (Ferox Enclave, regions 12344 and 12600): no walk to the bank while standing in it.
		String needsBank = "bankLoadout: {inventory: [385]}, localPlayer: {location: ";
		// Region id is (x >> 6) << 8 | (y >> 6). (3139, 3660) gives 12601, outside the bank, so
		// the walk starts; (3139, 3632) gives 49 * 256 + 56 = 12600 and (3100, 3620) gives 48 *
		// 256 + 56 = 12344, both inside.
		assertTrue(Fixture.acted(Fixture.run(needsBank + "{x: 3139, y: 3660}}", 1), "walkTo (3139, 3632, 0)"));
		assertFalse(Fixture.acted(Fixture.run(needsBank + "{x: 3139, y: 3632}}", 1), "walkTo"));
		assertFalse(Fixture.acted(Fixture.run(needsBank + "{x: 3100, y: 3620}}", 1), "walkTo"));
	}

	@Test
	void fightTrackerCountsBossAttacksMarksBusyTicksAndResetsOnStart() throws Exception
	{
		// The boss animates on tick 2 (client tick 102); its -1 and the player's animation on tick 3 do not count.
		Host host = Fixture.run(LAIR + "tickCount: 100, inventory: [{id: 12695, name: 'Super combat potion(4)'}],"
				+ "events: [{tick: 2, type: 'animation', npc: 8058, animation: 81},"
				+ "{tick: 3, type: 'animation', npc: 8058, animation: -1}, {tick: 3, type: 'animation', animation: 81}]", 3);
		PluginContext tracker = host.injector.getInstance(PluginContext.class);
		assertEquals(1, tracker.getAttackCounter());
		assertEquals(102, tracker.getLastAttackTick());

		// The potion was drunk this tick: busy; a tick out of the fight with no action: not.
		assertTrue(Fixture.acted(host, "interact 12695:Super combat potion(4) Drink"));
		// The drink stamped this tick, so isBusy holds until the tick count moves on.
		assertTrue(tracker.isBusy());
		// Out of the instance the fight tasks stay idle, so the next tick has no stamp.
		host.client.instance = false;
		host.tick();
		assertFalse(tracker.isBusy());

		// Restarting the plugin zeroes the counters of the same tracker instance.
		host.plugin.stop();
		host.plugin.start();
		assertEquals(0, tracker.getAttackCounter());
		assertEquals(0, tracker.getLastAttackTick());
	}

	@Test
	void fightTrackerReadsAcidBeforeALiveSpawn() throws Exception
	{
		Host host = Fixture.start(LAIR + "objects: [{id: 32000, location: {x: 2277, y: 4029}}],"
				+ "npcs: [{id: 8063, name: 'Spawn', location: {x: 2280, y: 4028}}]");
		PluginContext tracker = host.injector.getInstance(PluginContext.class);
		// Acid and a live spawn together read ACID, so looting is off.
		assertEquals(AttackState.ACID, tracker.getAttackState());
		assertFalse(tracker.canLoot());

		// Once the acid is cleared, the live spawn decides the state.
		host.client.objects.clear();
		assertEquals(AttackState.SPAWN, tracker.getAttackState());
		assertTrue(tracker.isSpawnAlive());
		assertTrue(tracker.shouldEatEarly());
		assertFalse(tracker.canLoot());

		// A dead spawn brings back NORMAL and allows looting.
		host.client.npcs.get(0).dead = true;
		assertEquals(AttackState.NORMAL, tracker.getAttackState());
		assertFalse(tracker.isSpawnAlive());
		assertTrue(tracker.canLoot());
	}
}
