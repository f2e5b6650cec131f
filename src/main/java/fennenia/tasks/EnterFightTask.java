/*
 * Carries out the entry step of the fight base class. Outside an instance, it finds the object
 * nearest a fixed entrance tile that offers one decoded action and invokes a second decoded action
 * on it. If no such object is found, it walks toward a fixed tile so the object can load on a
 * later run. Both action names are decrypted once, when the class loads.
 */
package fennenia.tasks;

import gg.normetro.client.plugins.fw.TaskDesc;
import gg.normetro.fennenia.SquireFenneniaConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.inject.Inject;

import net.runelite.api.Client;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.entities.TileObjects;
import net.unethicalite.api.movement.Movement;

@TaskDesc(name = "Entering fight", priority = 100, blocking = true)
public class EnterFightTask extends FightTask
{

	/**
	 * Decoded during static initialization; if decryption fails, the field holds null.
	 */
	private static final String interactAction = decrypt("896yNgEiu/BllUET3wIXIw==", "CGRNG");
	private static final String filterAction = decrypt("EN8rgOSkYPfqaLlm70fjCg==", "HWkSs");

	private final static WorldPoint walkTarget = new WorldPoint(2272, 4049, 0);
	public final static WorldArea fightArea = new WorldPoint(2277, 4034, 0).toWorldArea();
	private final Client client;
	public final static WorldPoint entrancePoint = new WorldPoint(2269, 4059, 0);

	@Inject
	protected EnterFightTask(Client client, SquireFenneniaConfig config)
	{
		super(client, config);
		this.client = client;
	}

	// Blowfish-decrypts a Base64 string with the MD5 digest of the key
	private static String decrypt(String encoded, String key)
	{
		try
		{
			// An MD5 digest is always 16 bytes, which is a valid Blowfish key length.
			SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
				.digest(key.getBytes(StandardCharsets.UTF_8)), "Blowfish");
			// With no mode or padding named, the provider's default transformation for Blowfish
			// applies.
			Cipher cipher = Cipher.getInstance("Blowfish");
			cipher.init(Cipher.DECRYPT_MODE, keySpec);
			return new String(cipher.doFinal(Base64.getDecoder()
				.decode(encoded.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean tryEnter()
	{
		// Repeats the check in run, so a direct call also refuses to act inside an instance.
		if (client.isInInstancedRegion())
		{
			return false;
		}

		var gate = TileObjects.getNearest(entrancePoint, obj -> obj.hasAction(filterAction));
		if (gate == null)
		{
			// Returns false after walking, so a later run retries once the gate is loaded.
			Movement.walkTo(walkTarget);
		}
		else
		{
			gate.interact(interactAction);
			return true;
		}
		return false;
	}
}
