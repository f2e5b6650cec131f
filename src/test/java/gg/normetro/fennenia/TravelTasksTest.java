package gg.normetro.fennenia;

import static gg.normetro.fennenia.Fixture.LAIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Host;

import java.util.List;
import java.util.function.Consumer;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldPoint;

import org.junit.jupiter.api.Test;

class TravelTasksTest
{
	/** The player at the bank location (Ferox centre, region 12600). */
	private static final String BANK = "localPlayer: {location: {x: 3139, y: 3632}}, ";
	/** Far from the bank, the house and the boat. */
	private static final String AWAY = "localPlayer: {location: {x: 3000, y: 3000}}, ";
	/** A loadout whose item is not carried: it needs to bank. */
	private static final String NEEDS = "bankLoadout: {inventory: [385]}, ";
	private static final String FIGHT_WALK = "walkTo (2272, 4049, 0)";
	private static final String BOAT_WALK = "walkTo (2640, 3694, 0)";
	private static final String REL_WALK = "walkTo (2200, 3056, 0)";
	private static final String BANK_WALK = "walkTo (3139, 3632, 0)";

	private static String task(Host host)
	{
		return host.plugin.getManager().getCurrentTask();
	}

	@Test
	void enteringFightWalksToTheLairOnceNotRunningOutsideAnInstanceWithItsRegion() throws Exception
	{
		// Tick 1: still running, so it keeps out; the bank location then clears the flag (nothing to bank).
		Host host = Fixture.run("mapRegions: [9023], " + BANK, 1);
		assertFalse(Fixture.plugin(host).getRunning());
		assertFalse(Fixture.acted(host, FIGHT_WALK));
		// Tick 2: no gate in the scene, so it walks.
		host.tick();
		assertEquals(List.of(FIGHT_WALK), Fixture.acts(host));

		// In the lair's instance (levels high enough not to flee) the bank location still clears the flag.
		Host lair = Fixture.run(LAIR + BANK + "realLevels: {HITPOINTS: 99, PRAYER: 99}", 2);
		assertFalse(Fixture.plugin(lair).getRunning());
		assertFalse(Fixture.acted(lair, FIGHT_WALK));
		// Without region 9023 (Traversing to Rel clears the flag on tick 1) it keeps out too.
		assertFalse(Fixture.acted(Fixture.run("mapRegions: [12600], " + BANK, 2), FIGHT_WALK));
	}

	@Test
	void boardingBoatWalksToTheBoatWithoutItsNpcUnlessDeadInAnInstanceRunningOrElsewhere() throws Exception
	{
		String boat = "mapRegions: [10553], npcs: [{id: 1, name: 'Guard', location: {x: 3140, y: 3632}}], " + BANK;
		// Tick 1 it keeps out while running; Traversing to Rel then clears the flag. No NPC has the hidden name.
		Host host = Fixture.run(boat, 1);
		assertFalse(Fixture.acted(host, BOAT_WALK));
		host.tick();
		assertTrue(Fixture.acted(host, BOAT_WALK));
		assertEquals("Boarding boat", task(host));
		assertTrue(Fixture.acted(Fixture.run(boat + "mapRegions: [10552]", 2), BOAT_WALK));

		// Dead (any chat message sets the flag), in an instance, or in another region: it keeps out.
		assertFalse(Fixture.acted(Fixture.run(boat + "events: [{tick: 1, type: 'chat', message: 'x'}]", 2), BOAT_WALK));
		assertFalse(Fixture.acted(Fixture.run(boat + "instance: true", 2), BOAT_WALK));
		assertFalse(Fixture.acted(Fixture.run(boat + "mapRegions: [12600]", 2), BOAT_WALK));
	}

	@Test
	void claimingDeathItemsActsOnlyWithTheDeadFlag() throws Exception
	{
		// Any chat message sets the dead flag (its trigger is empty).
		String dead = AWAY + "events: [{tick: 1, type: 'chat', message: 'x'}], ";
		Host pin = Fixture.run(dead + "pinWindowOpen: true", 1);
		assertEquals("Claiming death items", task(pin));
		assertTrue(Fixture.acts(pin).isEmpty());
		assertNotEquals("Claiming death items", task(Fixture.run(AWAY + "pinWindowOpen: true", 1)));

		assertFalse(Fixture.plugin(Fixture.run(dead + "dialogContinue: true", 1)).getFenneniaDead());
		assertTrue(Fixture.acted(Fixture.run(dead + "dialogOptions: true", 1), "chooseOption 2"));
		String full = "inventory: [" + "{id: 1}, ".repeat(27) + "{id: 4151}], bankLoadout: {equipment: [4151]}";
		assertTrue(Fixture.acted(Fixture.run(dead + full, 1), "swapTo [4151]"));
		// Full with no loadout gear and no rune pouch: nothing frees a slot, so it lets the next tasks run.
		assertNotEquals("Claiming death items", task(Fixture.run(dead + full.replace("4151}]", "1}]"), 1)));

		// No claim widget and no NPC found by its hidden action and name: the flag stays, nothing is done.
		Host none = Fixture.run(dead + "npcs: [{id: 1, name: 'Guard', location: {x: 3001, y: 3000}}]", 1);
		assertTrue(Fixture.plugin(none).getFenneniaDead());
		assertFalse(Fixture.acted(none, "interact"));
		assertFalse(Fixture.logged(none, "error in Claiming"));
		// The claim widget shows no visible item: done.
		Host claimed = Fixture.run(dead + "widgets: [{group: 602, child: 3, children: [{visible: false}]}]", 1);
		assertFalse(Fixture.plugin(claimed).getFenneniaDead());
		assertEquals("Claiming death items", task(claimed));
	}

	@Test
	void traversingToRelTeleportsOrWalksAndHeadsOutOnlyWhenSupplied() throws Exception
	{
		String rel = AWAY + NEEDS + "mapRegions: [13130], ";
		assertTrue(Fixture.acted(Fixture.run(rel + "inventory: [{id: 13132}]", 1), "interact 13132:"));
		Host potion = Fixture.run(rel + "inventory: [{id: 9790}]", 1);
		assertTrue(Fixture.acted(potion, "interact 9790:"));
		assertTrue(Fixture.acted(potion, "type 6"));
		String house = rel + "house: {location: 'RELLEKKA_POH_PORTAL'}, ";
		assertTrue(Fixture.acted(Fixture.run(house + "inventory: [{id: 8013}]", 1), "interact 8013:"));
		assertTrue(Fixture.acted(Fixture.run(house + "widgets: [{group: 218, child: 1}]", 1), "interact widget 218.1"));
		// Not the Rellekka house: it walks, once while the walk is under way.
		assertEquals(List.of(REL_WALK), Fixture.acts(Fixture.run(rel + "widgets: [{group: 218, child: 1}]", 2)));

		// Outside an instance and the lair: fully supplied, it stops running and heads out.
		Host out = Fixture.run(AWAY, 1);
		assertFalse(Fixture.plugin(out).getRunning());
		assertEquals(List.of(REL_WALK), Fixture.acts(out));
		// Needing the bank, in an instance or with the lair loaded: it keeps out and the flag stays.
		Host bank = Fixture.run(AWAY + NEEDS, 1);
		assertTrue(Fixture.plugin(bank).getRunning());
		assertFalse(Fixture.acted(bank, REL_WALK));
		// Not needing the bank but hurt: it takes the dock object.
		String hurt = AWAY + "realLevels: {HITPOINTS: 99}, boostedLevels: {HITPOINTS: 50}, ";
		assertTrue(Fixture.acted(Fixture.run(hurt + "objects: [{id: 26645, location: {x: 3001, y: 3000}}]", 1),
				"interact 26645:"));
		for (String elsewhere : List.of("instance: true", "mapRegions: [9023]"))
		{
			Host kept = Fixture.run(AWAY + elsewhere, 1);
			assertTrue(Fixture.plugin(kept).getRunning());
			assertFalse(Fixture.acted(kept, REL_WALK));
		}
	}

	@Test
	void usingBankloadoutWithdrawsAtTheBankInOrOutOfAnInstanceWhileOpeningBankNeverActs() throws Exception
	{
		for (String instance : List.of("false", "true"))
		{
			Host host = Fixture.run(BANK + NEEDS + "bankOpen: true, instance: " + instance, 1);
			assertEquals(List.of("withdrawLoadout inventory=[385] equipment=[] 5"), Fixture.acts(host));
			assertEquals("Using Bankloadout", task(host));
		}
		// With the bank closed the withdrawal fails and no later banking task acts.
		Host closed = Fixture.run(BANK + NEEDS, 1);
		assertTrue(Fixture.acted(closed, "withdrawLoadout"));
		assertNull(task(closed));

		// At the bank the running flag follows the loadout's need to bank.
		Host host = Fixture.run("mapRegions: [9023], " + BANK, 1);
		assertFalse(Fixture.plugin(host).getRunning());
		assertTrue(Fixture.acts(host).isEmpty());
		host.client.bankLoadout.inventory = new int[]{385};
		host.tick();
		assertTrue(Fixture.plugin(host).getRunning());
		assertTrue(Fixture.acted(host, "withdrawLoadout"));
	}

	@Test
	void teleportingToRellekaEntersZeroWhileRunningWithNothingToBank() throws Exception
	{
		// Region 9023 keeps Traversing to Rel from clearing the flag; the house's jewellery box keeps Walking to bank out.
		String scene = "mapRegions: [9023], house: {inside: true, jewelleryBox: {id: 1}}, " + AWAY;
		Host input = Fixture.run(scene + "enterInput: true", 1);
		assertEquals(List.of("enterAmount 0"), Fixture.acts(input));
		assertEquals("Teleporting to Relleka", task(input));
		assertEquals("Teleporting to Relleka", task(Fixture.run(scene, 1)));
		assertNull(task(Fixture.run(scene + "bankOpen: true", 1)));
		assertNull(task(Fixture.run(scene + NEEDS, 1)));
	}

	@Test
	void enteringPortalRestoresAtTheBankOnceNotRunning() throws Exception
	{
		String scene = "mapRegions: [9023], objects: [{id: 26645, location: {x: 3140, y: 3632}}], " + BANK;
		for (String hurt : List.of("HITPOINTS: 50}", "PRAYER: 50}"))
		{
			// Tick 1 it keeps out while running; the bank location then clears the flag.
			Host host = Fixture.run(scene + "realLevels: {HITPOINTS: 99, PRAYER: 70}, boostedLevels: {" + hurt, 1);
			assertFalse(Fixture.acted(host, "interact 26645:"));
			host.tick();
			assertTrue(Fixture.acted(host, "interact 26645:"));
			assertEquals("Entering portal", task(host));
			assertFalse(Fixture.acted(host, FIGHT_WALK));
		}

		// Nothing to restore: it declines and the fight is entered instead.
		Host full = Fixture.run(scene, 2);
		assertFalse(Fixture.acted(full, "interact 26645:"));
		assertTrue(Fixture.acted(full, FIGHT_WALK));

		// Not running but the loadout needs the bank, or away from the bank: it keeps out.
		for (Consumer<Client> change : List.<Consumer<Client>>of(c -> c.bankLoadout.inventory = new int[]{385},
				c -> c.localPlayer.location = new WorldPoint(3000, 3000, 0)))
		{
			Host host = Fixture.run(scene + "boostedLevels: {PRAYER: 0}", 1);
			change.accept(host.client);
			host.tick();
			assertFalse(Fixture.acted(host, "interact 26645:"));
		}
	}

	@Test
	void walkingToBankWalksToFeroxOnceWhileRunningAwayFromIt() throws Exception
	{
		Host host = Fixture.run(AWAY + NEEDS, 2);
		assertEquals(List.of(BANK_WALK), Fixture.acts(host));
		assertEquals("Walking to bank", task(host));

		// At the bank, in the house with its box, or in the instance of region 8751: no walk. Not inside: it walks.
		assertFalse(Fixture.acted(Fixture.run(BANK + NEEDS, 1), "walkTo"));
		assertFalse(Fixture.acted(Fixture.run(AWAY + NEEDS + "house: {inside: true, jewelleryBox: {id: 1}}", 1), "walkTo"));
		assertFalse(Fixture.acted(Fixture.run(AWAY + NEEDS + "instance: true, mapRegions: [8751]", 1), "walkTo"));
		assertTrue(Fixture.acted(Fixture.run(AWAY + NEEDS + "house: {jewelleryBox: {id: 1}}", 1), BANK_WALK));
		// Not running: Traversing to Rel (fully supplied, teleporting by item) cleared the flag first.
		assertFalse(Fixture.acted(Fixture.run(AWAY + "inventory: [{id: 13132}]", 1), "walkTo"));
	}

	@Test
	void handlingHouseDrinksFromThePoolThenUsesTheJewelleryBox() throws Exception
	{
		String house = AWAY + NEEDS + "house: {inside: true, jewelleryBox: {id: 1}, poolUseful: ";
		Host pool = Fixture.run(house + "true}", 1);
		assertEquals(List.of("drinkFromPool"), Fixture.acts(pool));
		assertEquals("Handling house", task(pool));
		String box = house + "false}, objects: [{id: 2, location: {x: 3001, y: 3000}}";
		assertEquals(List.of("type 3"), Fixture.acts(Fixture.run(box + "], widgets: [{group: 590, child: 0}]", 1)));
		assertFalse(Fixture.acted(Fixture.run(AWAY + NEEDS + "house: {inside: true}, widgets: [{group: 590, child: 0}]", 1),
				"type"));
		// The box object is looked up by a hidden name part: an unnamed object is skipped, a named one throws.
		Host unnamed = Fixture.run(box + "]", 1);
		assertTrue(Fixture.acts(unnamed).isEmpty());
		assertFalse(Fixture.logged(unnamed, "error in Handling house"));
		Host named = Fixture.run(box + ", {id: 3, name: 'Box', location: {x: 3001, y: 3000}}]", 1);
		assertTrue(Fixture.logged(named, "error in Handling house: NullPointerException"));

		// Busy, loading, nothing to bank, at the bank, not inside, or in the instance of region 8751: it keeps out.
		for (String out : List.of("localPlayer: {location: {x: 3000, y: 3000}, idle: false}", "gameState: 'LOADING'",
				"bankLoadout: {}", BANK, "house: {poolUseful: true}", "instance: true, mapRegions: [8751]"))
		{
			assertFalse(Fixture.acted(Fixture.run(house + "true}, " + out, 1), "drinkFromPool"));
		}
	}
}
