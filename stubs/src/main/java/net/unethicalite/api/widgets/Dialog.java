// Stand-in of the host client: the chat dialog.
package net.unethicalite.api.widgets;

import net.unethicalite.client.Static;

public class Dialog
{
	public static boolean canContinue()
	{
		return Static.getClient().dialogContinue;
	}

	public static boolean isViewingOptions()
	{
		return Static.getClient().dialogOptions;
	}

	public static boolean isEnterInputOpen()
	{
		return Static.getClient().enterInput;
	}

	public static void chooseOption(int option)
	{
		Static.getClient().act("chooseOption", null, option);
	}

	public static void enterAmount(int amount)
	{
		Static.getClient().act("enterAmount", null, amount);
	}
}
