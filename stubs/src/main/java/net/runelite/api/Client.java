// Stand-in of the host client: the game client's world state, read from a scene file, and the log of what the plug-in did.
package net.runelite.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.widgets.Widget;
import net.runelite.client.game.ItemStack;
import net.runelite.client.plugins.squire.bankloadouts.BankLoadout;

import com.openosrs.client.game.WorldLocation;
import com.openosrs.client.util.WeaponStyle;

public class Client
{
	// Scene state, as the scene file gives it
	public int tickCount;
	public boolean instance;
	public int[] mapRegions = {};
	public GameState gameState = GameState.LOGGED_IN;
	public int plane;
	public Player localPlayer = new Player();
	public Map<Skill, Integer> realLevels = new EnumMap<>(Skill.class);
	public Map<Skill, Integer> boostedLevels = new EnumMap<>(Skill.class);
	public Map<Integer, Integer> varbits = new HashMap<>();
	public List<Item> inventory = new ArrayList<>();
	public Map<EquipmentInventorySlot, Item> equipment = new EnumMap<>(EquipmentInventorySlot.class);
	public List<NPC> npcs = new ArrayList<>();
	public List<TileItem> groundItems = new ArrayList<>();
	public List<TileObject> objects = new ArrayList<>();
	public List<Projectile> projectiles = new ArrayList<>();
	public List<Widget> widgets = new ArrayList<>();
	public boolean dialogContinue;
	public boolean dialogOptions;
	public boolean enterInput;
	public boolean bankOpen;
	public boolean pinWindowOpen;
	public boolean venomed;
	public boolean poisoned;
	public boolean antifire;
	public boolean superAntifire;
	public int specEnergy;
	public boolean specEnabled;
	public Set<Prayer> activePrayers = new HashSet<>();
	public House house = new House();
	public boolean canEnterHouse;
	public int[] runePouch;
	public Map<Integer, String[]> inventoryActions = new HashMap<>();
	public Map<Integer, Integer> prices = new HashMap<>();
	public Map<Integer, WeaponStyle> weaponStyles = new HashMap<>();
	public Set<String> castableSpells = new HashSet<>();
	public BankLoadout bankLoadout = new BankLoadout();
	public Map<String, JsonElement> config = new LinkedHashMap<>();
	public boolean paintDisabled;
	public boolean debugOverlaysDisabled;
	public List<Event> events = new ArrayList<>();

	/** The player's own house, as the scene gives it. */
	public static class House
	{
		public boolean inside;
		public WorldLocation location;
		public boolean poolUseful;
		public TileObject jewelleryBox;
	}

	/** An event that the host posts at the given tick of its run (1 is the first). */
	public static class Event
	{
		public int tick;
		public String type;
		public String message;
		public Integer npc;
		public int animation;
		public int varp;
		public List<ItemStack> items = new ArrayList<>();
	}

	// What the plug-in did: acts, and log lines and caught exceptions
	public final transient List<String> actions = new ArrayList<>();
	public final transient List<String> messages = new ArrayList<>();
	private transient LocalPoint localDestination;

	public void act(String call, Object target, Object... args)
	{
		StringBuilder line = new StringBuilder(call);
		if (target != null)
		{
			line.append(' ').append(target);
		}
		for (Object arg : args)
		{
			line.append(' ').append(arg instanceof Object[] ? java.util.Arrays.toString((Object[]) arg)
					: arg instanceof int[] ? java.util.Arrays.toString((int[]) arg) : arg);
		}
		actions.add(line.toString());
	}

	public int getTickCount()
	{
		return tickCount;
	}

	public boolean isInInstancedRegion()
	{
		return instance;
	}

	public int[] getMapRegions()
	{
		return mapRegions;
	}

	public GameState getGameState()
	{
		return gameState;
	}

	public int getPlane()
	{
		return plane;
	}

	public Player getLocalPlayer()
	{
		return localPlayer;
	}

	public int getRealSkillLevel(Skill skill)
	{
		// A skill missing from the scene reads as level 1 in this stub, whereas RuneLite returns
		// the level the game sent.
		return realLevels.getOrDefault(skill, 1);
	}

	public int getBoostedSkillLevel(Skill skill)
	{
		// With no boost listed, this stub falls back to the real level, so the skill counts as
		// unboosted; RuneLite reads the game's boosted level.
		return boostedLevels.getOrDefault(skill, getRealSkillLevel(skill));
	}

	public ItemComposition getItemComposition(int id)
	{
		// This stub builds the composition from the scene's listed actions alone, passing null for
		// an unlisted id; RuneLite loads the item definition from the game cache.
		return new ItemComposition(inventoryActions.get(id));
	}

	public LocalPoint getLocalDestinationLocation()
	{
		return localDestination;
	}

	public void setDestination(WorldPoint point)
	{
		localDestination = LocalPoint.fromWorld(this, point);
	}
}
