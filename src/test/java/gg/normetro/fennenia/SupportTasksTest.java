/*
 * Runs the support tasks one tick at a time in a lair with a healthy player: flee, prayer
 * flicking, tick eating, eating, antifire, prayer potions, venom, combat potions and restores. S
 * sets each of these real levels to 99, so a boosted level that a test gives is the only drain.
 * Projectile 1481 in FIRE and the acid in ACID are the usual things that hold a task back.
 */
package gg.normetro.fennenia;

import static gg.normetro.fennenia.Fixture.LAIR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fennenia.tasks.VenomTask;

import gg.normetro.client.Host;

import org.junit.jupiter.api.Test;

class SupportTasksTest
{
	/** The lair with a healthy player (99 in the combat stats, hit points and prayer). */
	private static final String S = LAIR + "realLevels: {HITPOINTS: 99, PRAYER: 99, ATTACK: 99, STRENGTH: 99, "
			+ "DEFENCE: 99, RANGED: 99, MAGIC: 99}, ";
	private static final String BOSS = "{id: 8058, name: 'Fennenia', location: {x: 2275, y: 4032}, size: 5}";
	/**
	 * Lists the Eat action explicitly; the eat test shows that food is still not found this way.
	 */
	private static final String SHARK = "inventory: [{id: 385, name: 'Shark', actions: ['Eat']}], ";
	private static final String ACID = "objects: [{id: 32000, location: {x: 2277, y: 4030}}], ";
	private static final String FIRE = "projectiles: [{id: 1481}], ";

	private static Host tick(String scene) throws Exception
	{
		return Fixture.run(S + scene, 1);
	}

	/** One tick after something else (e.g. banking) cleared the running flag. */
	private static Host tickStopped(String scene) throws Exception
	{
		// Starts, clears running and then ticks, so the test can see whether Flee sets it again.
		Host host = Fixture.start(S + scene);
		Fixture.plugin(host).setRunning(false);
		host.tick();
		return host;
	}

	@Test
	void fleeTeleportsAwayAtOrBelowEatAtHpAndSetsRunning() throws Exception
	{
		Host low = tickStopped("boostedLevels: {HITPOINTS: 50}, canEnterHouse: true");
		assertTrue(Fixture.acted(low, "enterHouse"));
		// When Flee acts it logs the line "log: null".
		assertTrue(Fixture.logged(low, "log: null"));
		assertTrue(Fixture.plugin(low).getRunning());

		// No house teleport: item 13132 (its action is hidden); the setting moves the threshold.
		assertTrue(Fixture.acted(tick("config: {eatAtHP: 60}, boostedLevels: {HITPOINTS: 60}, "
				+ "inventory: [{id: 13132, name: 'Tab'}]"), "interact 13132:Tab"));

		// 51 is one above the default eatAtHP of 50, so nothing happens and running stays false.
		Host safe = tickStopped("boostedLevels: {HITPOINTS: 51}, canEnterHouse: true");
		assertFalse(Fixture.acted(safe, "enterHouse"));
		assertFalse(Fixture.logged(safe, "log:"));
		assertFalse(Fixture.plugin(safe).getRunning());

		// Out of the lair's instance the fight tasks stay out.
		assertFalse(Fixture.acted(tick("instance: false, boostedLevels: {HITPOINTS: 50}, canEnterHouse: true"),
				"enterHouse"));
	}

	@Test
	void fleeOnLowHpWhileTheBossAttacksUnlessThePlayerWasJustHit() throws Exception
	{
		// At eatAtHP 10, 32 HP alone does not flee.
		String danger = "tickCount: 10, config: {eatAtHP: 10}, boostedLevels: {HITPOINTS: 32}, canEnterHouse: true, "
				+ "events: [{tick: 1, type: 'hitsplat', npc: 8058}";
		String attack = ", {tick: 1, type: 'animation', npc: 8058, animation: 1}";
		// A boss hitsplat together with a boss attack animation on the same tick makes the player
		// flee.
		assertTrue(Fixture.acted(tick(danger + attack + "]"), "enterHouse"));
		// A hitsplat without the attack does not.
		assertFalse(Fixture.acted(tick(danger + "]"), "enterHouse"));
		// A hitsplat with no npc alongside them cancels the flee.
		assertFalse(Fixture.acted(tick(danger + attack + ", {tick: 1, type: 'hitsplat'}]"), "enterHouse"));
	}

	@Test
	void prayFlicksMagicProtectionWithTheWeaponsPrayersAndDisablesThemWhenTheBossIsGone() throws Exception
	{
		String prefix = "flick [PROTECT_FROM_MAGIC, ";
		String ranged = "weaponStyles: {11785: 'RANGE'}, equipment: {WEAPON: {id: 11785}}, ";
		// Protect from Magic always leads. The varbits, the prayer level or the weapon style
		// choose the offensive prayers that follow, and each case below changes one of them.
		assertEquals(prefix + "ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES]", Fixture.acts(tick("")).get(0));
		assertEquals(prefix + "PIETY]", Fixture.acts(tick("varbits: {3909: 1, 5451: 1}, "
				+ "equipment: {WEAPON: {id: 4151}}")).get(0));
		assertEquals(prefix + "CHIVALRY]", Fixture.acts(tick("varbits: {3909: 1}, "
				+ "realLevels: {HITPOINTS: 99, PRAYER: 69}")).get(0));
		assertEquals(prefix + "EAGLE_EYE, STEEL_SKIN]", Fixture.acts(tick(ranged)).get(0));
		assertEquals(prefix + "RIGOUR]", Fixture.acts(tick(ranged + "varbits: {5451: 1}")).get(0));

		String dead = "npcs: [{id: 8058, location: {x: 2275, y: 4032}, dead: true}], ";
		// A dead boss, or no boss, with a prayer active disables prayers; with none active,
		// nothing happens.
		assertTrue(Fixture.acted(tick(dead + "activePrayers: ['PIETY']"), "disablePrayers"));
		assertTrue(Fixture.acted(tick("npcs: [], activePrayers: ['PIETY']"), "disablePrayers"));
		Host idle = tick(dead);
		assertFalse(Fixture.acted(idle, "disablePrayers") || Fixture.acted(idle, "flick"));
		// Outside region 9023 there is no flick.
		assertFalse(Fixture.acted(tick("mapRegions: [9024]"), "flick"));
	}

	@Test
	void tickEatLooksForAnNpcByItsHiddenNameNextToThePlayer() throws Exception
	{
		// The hidden name is null: only an NPC without a name matches, and the hidden food action then throws.
		String error = "error in Tick eat: NullPointerException";
		String npcs = SHARK + "npcs: [" + BOSS + ", {id: 1, ";
		// With the player at x 2277, only the NPC at 2278 is next to him; two tiles away or a dead
		// NPC gives no match.
		assertTrue(Fixture.logged(tick(npcs + "location: {x: 2278, y: 4028}}]"), error));
		assertFalse(Fixture.logged(tick(npcs + "location: {x: 2279, y: 4028}}]"), error));
		assertFalse(Fixture.logged(tick(npcs + "location: {x: 2278, y: 4028}, dead: true}]"), error));
		Host named = tick(npcs + "name: 'Goblin', location: {x: 2278, y: 4028}}]");
		assertFalse(Fixture.logged(named, "error in Tick eat"));
		assertFalse(Fixture.acted(named, "interact 385"));
	}

	@Test
	void eatFindsNoFoodByItsHiddenActionAmongOrdinaryItems() throws Exception
	{
		// 20 HP is well below eatAtHP, yet the shark is neither eaten nor does it cause a logged
		// error.
		Host host = tick(SHARK + "boostedLevels: {HITPOINTS: 20}");
		assertFalse(Fixture.acted(host, "interact 385"));
		assertFalse(Fixture.logged(host, "error in Eat"));
	}

	@Test
	void antifireLooksUpItsHiddenPotionUnlessProtectedOrAcidOrFireballAround() throws Exception
	{
		String error = "error in Drinking Antifire Potion: NullPointerException";
		assertTrue(Fixture.logged(tick(SHARK), error));
		// Either antifire flag, acid on the floor or projectile 1481 skips the lookup, so no error
		// is logged.
		for (String held : new String[] {"antifire: true", "superAntifire: true", ACID, FIRE})
		{
			assertFalse(Fixture.logged(tick(SHARK + held), error), held);
		}
	}

	@Test
	void prayerPotDrinksAtOrBelowTwentyPrayerUnlessAFireballFlies() throws Exception
	{
		// The hidden name part reads "" here, which every name holds, so the first item is taken.
		assertTrue(Fixture.acted(tick(SHARK + "boostedLevels: {PRAYER: 20}"), "interact 385:Shark"));
		// 21 is above the threshold of 20.
		assertFalse(Fixture.acted(tick(SHARK + "boostedLevels: {PRAYER: 21}"), "interact 385"));
		assertFalse(Fixture.acted(tick(SHARK + FIRE + "boostedLevels: {PRAYER: 20}"), "interact 385"));
	}

	@Test
	void venomWaitsFiveSecondsAfterTheVenomVarpChanges() throws Exception
	{
		// The venom varp changes on tick 1 and the run lasts two ticks, which fall inside the
		// wait, so nothing is drunk.
		Host host = Fixture.run(S + SHARK + "venomed: true, events: [{tick: 1, type: 'varbit', varp: 102}]", 2);
		Object venom = host.plugin.getManager().getTasks().stream()
				.filter(t -> t instanceof VenomTask).findFirst().orElseThrow();
		assertTrue(host.eventBus.isRegistered(venom));
		assertFalse(Fixture.logged(host, "error in Venom"));
		assertFalse(Fixture.acted(host, "interact 385"));
	}

	@Test
	void combatPotionIsDrunkWhileTheBoostIsLowAndNoFireballFlies() throws Exception
	{
		String pot = "inventory: [{id: 12695, name: 'Super combat potion(4)'}], ";
		assertTrue(Fixture.acted(tick(pot), "interact 12695:Super combat potion(4) Drink"));
		assertFalse(Fixture.acted(tick(pot + FIRE), "interact 12695"));
		// Boosted Attack 116 against real 99 counts as boosted enough.
		assertFalse(Fixture.acted(tick(pot + "boostedLevels: {ATTACK: 116}"), "interact 12695"));
	}

	@Test
	void restoreIsDrunkWhenACombatStatIsDrainedAndNoFireballFlies() throws Exception
	{
		String pot = "inventory: [{id: 3024, name: 'Super restore(4)'}], ";
		String drained = "boostedLevels: {MAGIC: 98}, ";
		assertTrue(Fixture.acted(tick(pot + drained), "interact 3024:Super restore(4) Drink"));
		// A hit points drain alone is not a combat stat drain.
		assertFalse(Fixture.acted(tick(pot + "boostedLevels: {HITPOINTS: 98}"), "interact 3024"));
		assertFalse(Fixture.acted(tick(pot + drained + FIRE), "interact 3024"));
		// Region 9024 is outside the lair, so the fight tasks stay idle.
		assertFalse(Fixture.acted(tick(pot + drained + "mapRegions: [9024]"), "interact 3024"));
	}
}
