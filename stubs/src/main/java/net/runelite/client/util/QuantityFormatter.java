// Stand-in of the host client: formats a quantity the way stacks are shown, e.g. 1.2K, 12.3M.
package net.runelite.client.util;

public class QuantityFormatter
{
	private static final String[] SUFFIXES = {"", "K", "M", "B"};

	public static String quantityToRSDecimalStack(int quantity)
	{
		double value = quantity;
		int power = 0;
		while (Math.abs(value) >= 1000 && power < SUFFIXES.length - 1)
		{
			value /= 1000;
			power++;
		}
		if (power == 0)
		{
			return String.valueOf(quantity);
		}
		String text = String.format("%.1f", Math.floor(value * 10) / 10);
		return (text.endsWith(".0") ? text.substring(0, text.length() - 2) : text) + SUFFIXES[power];
	}
}
