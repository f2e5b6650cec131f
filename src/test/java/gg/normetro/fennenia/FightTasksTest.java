/*
 * Drives the fight tasks one tick at a time in lair scenes and checks the action log and the
 * logged errors: special attack, attacking with a gear swap, looting, picking up, casting on the
 * spawn, the safe-spot walk, swapping bolts and alching. Each scene starts from FIGHT and appends
 * its own fields, so a test can override npcs, inventory or config in place.
 */
package gg.normetro.fennenia;

import static gg.normetro.fennenia.Fixture.LAIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gg.normetro.client.Host;

import java.util.List;

import org.junit.jupiter.api.Test;

class FightTasksTest
{
	/** The lair with prayer up, so "Prayer pot" drinks nothing. */
	private static final String FIGHT = LAIR + "realLevels: {PRAYER: 99}, ";
	/**
	 * Left open after healthRatio so each use closes it with a ratio: with scale 30, "15}" is half
	 * health.
	 */
	private static final String BOSS = "{id: 8058, name: 'Fennenia', location: {x: 2275, y: 4032}, size: 5, healthScale: 30, healthRatio: ";
	/**
	 * Ends inside the spawn's object; callers close it with "}]" or ", dead: true}]".
	 */
	private static final String SPAWN = "npcs: [" + BOSS + "30}, {id: 8063, name: 'Spawn', location: {x: 2277, y: 4031}";
	/** The boss gone; only item 1751 lies there, which Loot skips while shouldPickUp() holds: no loot task ends the tick. */
	private static final String GONE = FIGHT + "npcs: [], config: {multiple: 0}, groundItems: [{id: 1751, name: 'Bar', location: {x: 2277, y: 4029}}], ";

	private static Host tick(String scene) throws Exception
	{
		return Fixture.run(scene, 1);
	}

	/**
	 * Index of the first action that starts with prefix, or -1; used to check that one action
	 * comes before another.
	 */
	private static int at(List<String> acts, String prefix)
	{
		for (int i = 0; i < acts.size(); i++)
		{
			if (acts.get(i).startsWith(prefix))
			{
				return i;
			}
		}
		return -1;
	}

	private static String full(String items)
	{
		// Pads the inventory to 28 slots: n entries split into n + 1 parts, so 27 - n fillers
		// repeat before a final filler. Three entries give 3 + 24 + 1 = 28, and an empty string
		// splits into one part, giving 27 + 1 = 28.
		return "inventory: [" + items + "{id: 1, name: 'x'}, ".repeat(27 - items.split("id:").length + 1) + "{id: 1, name: 'x'}], ";
	}

	@Test
	void specTogglesFromHalfHealthWithHalfEnergyAfterWieldingTheWeapon() throws Exception
	{
		String spec = FIGHT + "specEnergy: 50, ";
		List<String> acts = Fixture.acts(tick(spec + "inventory: [{id: 11804, name: 'W'}]"));
		// The weapon must be wielded earlier in the same tick's log than the toggle.
		assertTrue(at(acts, "interact 11804") >= 0 && at(acts, "interact 11804") < acts.indexOf("toggleSpec"));
		// Ratio 15 of 30 is the lowest health that still specs; 14 is in the hold list below.
		assertTrue(Fixture.acted(tick(spec + "npcs: [" + BOSS + "15}]"), "toggleSpec"));
		// Each entry on its own keeps the toggle off: boss under half, energy 49, spec already on,
		// projectile 1481 in flight, or a drained stat with a restore to drink.
		for (String hold : List.of("npcs: [" + BOSS + "14}]", "specEnergy: 49", "specEnabled: true", "projectiles: [{id: 1481}]",
				"realLevels: {PRAYER: 99, ATTACK: 9}, boostedLevels: {ATTACK: 8}, inventory: [{id: 3024, name: 'Super restore'}]"))
		{
			assertFalse(Fixture.acted(tick(spec + hold), "toggleSpec"), hold);
		}
	}

	@Test
	void withAFullInventorySpecLetsGoOfItem1751ElseTheCheapestTradableItem() throws Exception
	{
		String spec = FIGHT + "specEnergy: 50, prices: {'995': 1, '561': 250}, ";
		String items = "{id: 11804, name: 'W'}, {id: 995, name: 'Coins', quantity: 300, tradable: true}, {id: 561, name: 'Nature', tradable: true}, ";
		Host host = tick(spec + full(items));
		// Nature at 250 is worth less than 300 coins at 1 each (300), so it is let go and the spec
		// waits.
		assertTrue(Fixture.acted(host, "interact 561:Nature"));
		assertFalse(Fixture.acted(host, "toggleSpec"));
		// A carried item 1751 is let go instead, whatever the prices.
		assertTrue(Fixture.acted(tick(spec + full(items + "{id: 1751, name: 'Bar'}, ")), "interact 1751:Bar"));
	}

	@Test
	void attackSwapsToTheLoadoutUnlessSpeccingAndHoldsForASpawnOrOutsideTheLair() throws Exception
	{
		List<String> acts = Fixture.acts(tick(FIGHT + "bankLoadout: {equipment: [4151, 1163]}"));
		int swap = acts.indexOf("swapTo [4151, 1163]");
		// The swap must be the action directly before the attack click.
		assertTrue(swap >= 0 && acts.get(swap + 1).startsWith("interact 8058:Fennenia"));

		Host spec = tick(FIGHT + "specEnabled: true");
		assertTrue(Fixture.acted(spec, "interact 8058:Fennenia"));
		assertFalse(Fixture.acted(spec, "swapTo"));

		// A live spawn holds it; and like every FenneniaTask it acts only in an instance holding region 9023.
		for (String hold : List.of(SPAWN + "}]", "instance: false", "mapRegions: [9022, 9024]"))
		{
			// Each scene must give no attack: a live spawn, no instance, or regions without 9023.
			assertFalse(Fixture.acted(tick(FIGHT + hold), "interact 8058"), hold);
		}
	}

	@Test
	void lootTakesTheMostValuableGroundItemOnceTheBossIsGone() throws Exception
	{
		Host idle = tick(FIGHT + "npcs: []");
		// With no boss, Loot becomes current even when nothing lies on the ground, and it logs no
		// action.
		assertEquals("Loot", idle.plugin.getManager().getCurrentTask());
		assertTrue(Fixture.acts(idle).isEmpty());

		String ground = "prices: {'1751': 400, '995': 1, '561': 2500}, groundItems: [{id: 561, name: 'Nature', location: {x: 2277, y: 4028}}, "
				+ "{id: 995, name: 'Coins', quantity: 3000, location: {x: 2279, y: 4026}}, {id: 1751, name: 'Bar', location: {x: 2280, y: 4025}}], ";
		// Value is price times quantity: 3000 coins at 1 (3000) beat Nature at 2500 and Bar at
		// 400.
		assertTrue(Fixture.acts(tick(FIGHT + "npcs: [], " + ground)).get(0).startsWith("interact 995:Coins"));
		// Item 1751 is taken, except while shouldPickUp() holds (multiple 0).
		String bar = ground.replace("3000", "1").replace("2500", "2");
		assertTrue(Fixture.acts(tick(FIGHT + "npcs: [], " + bar)).get(0).startsWith("interact 1751:Bar"));
		// With multiple 0 the bar is set aside, so Nature at 2 comes before coins at 1.
		assertTrue(Fixture.acts(tick(FIGHT + "npcs: [], config: {multiple: 0}, " + bar)).get(0).startsWith("interact 561:Nature"));

		// A full inventory: a cheap item is left; a dear one leads to a potion looked up by a hidden name.
		Host cheap = tick(FIGHT + "npcs: [], " + bar + full(""));
		assertFalse(Fixture.acted(cheap, "interact 1751") || Fixture.logged(cheap, "error in Loot"));
		// In the cheap case Loot gives way, so another task becomes current.
		assertFalse("Loot".equals(cheap.plugin.getManager().getCurrentTask()));
		assertTrue(Fixture.logged(tick(FIGHT + "npcs: [], " + ground + full("")), "error in Loot: NullPointerException"));

		// While the boss lives nothing there is lootable.
		assertFalse(Fixture.acts(tick(FIGHT + ground)).stream().anyMatch(a -> a.matches("interact (561|995|1751):.*")));
	}

	@Test
	void pickingUpDeclinesAGroundItemWithOrdinaryInventoryActions() throws Exception
	{
		// Coins whose inventory actions are only Use and Drop are not taken, even though Loot is
		// current.
		Host host = tick(GONE + "groundItems: [{id: 995, name: 'Coins', location: {x: 2277, y: 4029}}], inventoryActions: {'995': ['Use', 'Drop']}");
		assertEquals("Loot", host.plugin.getManager().getCurrentTask());
		assertFalse(Fixture.acted(host, "interact 995:Coins Take"));
	}

	@Test
	void aLiveSpawnIsCrumbledAfterWieldingTheStaff() throws Exception
	{
		List<String> acts = Fixture.acts(tick(FIGHT + SPAWN + "}], inventory: [{id: 4170, name: 'Staff'}]"));
		int cast = acts.indexOf("cast 8063:Spawn CRUMBLE_UNDEAD");
		// The staff must be wielded before the cast on the spawn.
		assertTrue(at(acts, "interact 4170:Staff") >= 0 && at(acts, "interact 4170:Staff") < cast);

		// Without the staff it looks for another by a hidden name.
		Host other = tick(FIGHT + SPAWN + "}], inventory: [{id: 385, name: 'Shark'}]");
		assertTrue(Fixture.logged(other, "error in Killing zombified spawn: NullPointerException"));
		// A dead spawn, or no spawn at all, gives no cast.
		for (String none : List.of(SPAWN + ", dead: true}]", ""))
		{
			assertFalse(Fixture.acted(tick(FIGHT + none), "cast"), none);
		}
	}

	@Test
	void theSafeSpotIsSixTilesSouthOfTheBossCentreAndWalkingThereEndsTheTick() throws Exception
	{
		// A size-5 boss at (2280, 4040) has its centre at (2282, 4042); six tiles south is (2282,
		// 4036).
		String moved = FIGHT + "npcs: [{id: 8058, name: 'Fennenia', location: {x: 2280, y: 4040}, size: 5, healthRatio: 30, healthScale: 30}], ";
		Host host = tick(moved);
		assertTrue(Fixture.acted(host, "setDestination (2282, 4036, 0)"));
		assertFalse(Fixture.acted(host, "interact 8058"));
		// Standing on that tile, the walk declines and the attack runs.
		Host there = tick(moved + "localPlayer: {location: {x: 2282, y: 4036}}");
		assertFalse(Fixture.acted(there, "setDestination"));
		assertTrue(Fixture.acted(there, "interact 8058"));
	}

	@Test
	void boltSwapLooksUpBoltsByHiddenNamesOnlyWhileTheBossLives() throws Exception
	{
		String bolts = "inventory: [{id: 9244, name: 'Bolts'}]";
		assertTrue(Fixture.logged(tick(FIGHT + bolts), "error in Swapping bolts: NullPointerException"));
		// With the boss gone the lookup never runs, so nothing is logged.
		assertFalse(Fixture.logged(tick(GONE + bolts), "error in Swapping bolts"));
	}

	@Test
	void alchCastsHighAlchemyOnACarriedItemOfItsListWhileTheBossLives() throws Exception
	{
		String alch = "config: {multiple: 0, alch: true}, castableSpells: ['HIGH_LEVEL_ALCHEMY'], ";
		// Coins sit first in each inventory, so the cast must pick out the listed item.
		for (int id : new int[] {1201, 4585, 1303, 4087, 1377, 1305, 1319, 1373, 1185})
		{
			String inv = "inventory: [{id: 995, name: 'C'}, {id: " + id + ", name: 'I'}]";
			assertTrue(Fixture.acted(tick(FIGHT + alch + inv), "cast " + id + ":I HIGH_LEVEL_ALCHEMY"));
		}
		String item = "inventory: [{id: 1185, name: 'I'}]";
		// Id 1187 is not on the list, so nothing is cast.
		assertFalse(Fixture.acted(tick(FIGHT + alch + "inventory: [{id: 1187, name: 'I'}]"), "cast"));
		// Without HIGH_LEVEL_ALCHEMY among the castable spells, nothing is cast.
		assertFalse(Fixture.acted(tick(FIGHT + item + ", config: {alch: true}"), "cast"));
		// With the boss gone there is no alching.
		assertFalse(Fixture.acted(tick(GONE + alch + item), "cast"));
	}
}
