// Stand-in of the host client: the client's log; lines and caught exceptions go to the client's messages.
package gg.normetro.client.util;

import java.util.Arrays;

import net.unethicalite.client.Static;

public class Log
{
	public static void info(String message)
	{
		Static.getClient().messages.add("log: " + message);
	}

	/** Records an exception that the host caught: its type, message and first frame in the plug-in's code. */
	public static void error(String source, Throwable error)
	{
		StackTraceElement frame = Arrays.stream(error.getStackTrace())
				.filter(f -> f.getClassName().startsWith("fennenia.") || f.getClassName().startsWith("gg.normetro.fennenia."))
				.findFirst()
				.orElse(null);
		Static.getClient().messages.add("error in " + source + ": " + error.getClass().getSimpleName() + ": "
				+ error.getMessage() + (frame == null ? "" : " at " + frame));
	}
}
