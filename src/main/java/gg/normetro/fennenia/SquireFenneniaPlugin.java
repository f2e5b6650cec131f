/*
 * Runs a task-based automation for the Fennenia fight and tracks run statistics from game events.
 * The superclass receives the task classes listed in tasks(), while this class counts kills and
 * adds up loot value from chat and NPC-loot events. A hidden chat trigger sets the dead flag and
 * force-stops the run. onStart clears the counters, adds the overlays and registers the shared
 * services and fight tracker on the event bus, and onStop reverses those registrations.
 */
package gg.normetro.fennenia;

import com.google.inject.Provides;

import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.client.plugins.SquireUtil;
import gg.normetro.client.util.Log;
import gg.normetro.fennenia.ui.FenneniaInfoBox;

import fennenia.tasks.AlchItemTask;
import fennenia.tasks.AttackTask;
import fennenia.tasks.BankLoadoutTask;
import fennenia.tasks.BoatBoardingTask;
import fennenia.tasks.BoltSwapTask;
import fennenia.tasks.ClaimDeathItemsTask;
import fennenia.tasks.TileOverlay;
import fennenia.tasks.DrinkAntifireTask;
import fennenia.tasks.DrinkCombatTask;
import fennenia.tasks.DrinkPrayerTask;
import fennenia.tasks.EatTask;
import fennenia.tasks.EnterFightTask;
import fennenia.tasks.EnterPortalTask;
import fennenia.tasks.FleeTask;
import fennenia.tasks.HandleHouseTask;
import fennenia.tasks.LootTask;
import fennenia.tasks.OpenBankTask;
import fennenia.tasks.PickUpLootTask;
import fennenia.tasks.PluginContext;
import fennenia.tasks.PrayerTask;
import fennenia.tasks.RestoreStatsTask;
import fennenia.tasks.SafeSpotWalkTask;
import fennenia.tasks.SpecialAttackTask;
import fennenia.tasks.TeleportToRellekaTask;
import fennenia.tasks.TickEatTask;
import fennenia.tasks.TravelToRellekkaTask;
import fennenia.tasks.VenomTask;
import fennenia.tasks.FenneniaServices;
import fennenia.tasks.WalkToBankTask;
import fennenia.tasks.ZombieSpawnTask;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

import net.runelite.api.events.ChatMessage;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.NpcLootReceived;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.ClientToolbar;
import net.runelite.client.ui.overlay.OverlayManager;
import net.unethicalite.api.game.Prices;

@PluginDescriptor(
        name = "Squire Fennenia",
        description = "Kills the big blue dragon",
        tags = {"fennenia", "prayer", "bones"},
        enabledByDefault = false
)
@SquireUtil
public class SquireFenneniaPlugin extends SquirePlugin
{
	@Inject
	private FenneniaInfoBox infoBox;

	@Getter
	@Inject
	TileOverlay overlay;
	@Inject
	OverlayManager overlayManager;

	// Increases by one for each chat message containing INCREMENT_TRIGGER, and is set back to zero
	// at each start.
	@Getter
	private int killCount = 0;

	@Setter
	private boolean running;

	// The shown code only ever sets this to zero.
	@Getter
	private int phase = 0;
	@Getter
	@Setter
	private boolean fenneniaDead = false;
	// Running total, in coins, of price times quantity for every NPC drop received since the last
	// start.
	@Getter
	private int lootValue = 0;

	@Inject
	private EventBus eventBus;
	@Inject
	ClientToolbar clientToolbar;
	@Inject
	FenneniaServices services;
	// Reset at each start, then registered so it receives bus events only while the plugin runs.
	@Inject
	PluginContext fightTracker;

	@Provides
	SquireFenneniaConfig provideConfig(ConfigManager configManager)
	{
		return configManager.getConfig(SquireFenneniaConfig.class);
	}

	// Written by hand because Lombok names a boolean getter isRunning, not getRunning.
	public boolean getRunning()
	{
		return running;
	}

	@Override
	protected Class<?>[] tasks()
	{
		return new Class<?>[]
				{
						FleeTask.class,
						PrayerTask.class,
						TickEatTask.class,
						EatTask.class,
						DrinkAntifireTask.class,
						DrinkPrayerTask.class,
						VenomTask.class,
						DrinkCombatTask.class,
						RestoreStatsTask.class,
						SpecialAttackTask.class,
						AttackTask.class,
						LootTask.class,
						PickUpLootTask.class,
						ZombieSpawnTask.class,
						SafeSpotWalkTask.class,
						BoltSwapTask.class,
						AlchItemTask.class,
						EnterFightTask.class,
						BoatBoardingTask.class,
						ClaimDeathItemsTask.class,
						TravelToRellekkaTask.class,
						BankLoadoutTask.class,
						OpenBankTask.class,
						TeleportToRellekaTask.class,
						EnterPortalTask.class,
						WalkToBankTask.class,
						HandleHouseTask.class,
				};
	}

	// These values are decrypted once, when the class loads, not on each message.
	private static final String INCREMENT_TRIGGER = decryptCipher("", "");
	private static final String STOP_TRIGGER = decryptCipher("", "");
	private static final String STOP_LOG_MESSAGE = decryptXor("", "");

	// Decodes Base64 text and decrypts it with a key derived from the digest of the given key
	private static String decryptCipher(String data, String key)
	{
		// Any failure is printed, and the method returns null instead of throwing.
		try
		{
			// The key is built from the digest of the key string's UTF-8 bytes, not from the raw
			// string.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("")
					.digest(key.getBytes(StandardCharsets.UTF_8)), "");
			Cipher cipher = Cipher.getInstance("");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
					.decode(data.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	// Decodes Base64 text and XORs each character with the repeating key
	private static String decryptXor(String data, String key)
	{
		// The Base64 bytes are read as UTF-8 text before the XOR, so each step works on chars
		// rather than bytes.
		String decoded = new String(Base64.getDecoder()
				.decode(data.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
		StringBuilder result = new StringBuilder();
		char[] keyChars = key.toCharArray();
		int index = 0;
		for (char c : decoded.toCharArray())
		{
			// The index modulo the key length repeats the key over the text: with a 3-char key,
			// the fourth char uses key char 0 again.
			result.append((char) (c ^ keyChars[index % keyChars.length]));
			index++;
		}
		return result.toString();
	}

	@Subscribe
	public void onNpcLootReceived(NpcLootReceived npcLootReceived)
	{
		// Each item adds unit price times quantity, so 3 items priced at 100 add 300.
		int totalLootValue = npcLootReceived.getItems()
				.stream()
				.mapToInt(item -> {
					return Prices.getItemPrice(item.getId()) * item.getQuantity();
				})
				.sum();
		lootValue += totalLootValue;
	}

	@Subscribe
	public void onChatMessage(ChatMessage event)
	{
		// The two checks are separate, so a message containing both triggers counts a kill and
		// also stops the run.
		if (event.getMessage().contains(INCREMENT_TRIGGER))
		{
			killCount += 1;
		}

		if (event.getMessage().contains(STOP_TRIGGER))
		{
			fenneniaDead = true;
			Log.info(STOP_LOG_MESSAGE);
			// The dead flag is set before the stop, so it can be read once the run has ended.
			forceStop();
		}
	}

	private void resetState()
	{
		killCount = 0;
		running = false;
		phase = 0;
		fenneniaDead = false;
		lootValue = 0;
	}

	@Override
	protected void onStart()
	{
		// Counters are cleared before the overlays are added, so the info box never shows totals
		// from an earlier run.
		resetState();

		overlayManager.add(overlay);
		overlayManager.add(infoBox);

		fightTracker.reset();
		eventBus.register(services);
		eventBus.register(fightTracker);

		// Set only after the overlays and event registrations are in place.
		running = true;
	}

	@Override
	protected void onStop()
	{
		// The counters are not reset here, so the last run's kill count and loot value can still
		// be read after stopping.
		overlayManager.remove(overlay);
		overlayManager.remove(infoBox);

		eventBus.unregister(services);
		eventBus.unregister(fightTracker);
	}
}
