/*
 * Holds named integer constants, each equal to the number in its own name.
 */
package fennenia.tasks;

public class Slots
{
	public static final int slot2 = 2;
	public static final int slot1481 = 1481;
	public static final int slot32000 = 32000;
	public static final int slot1483 = 1483;
	public static final int slot7957 = 7957;
	public static final int slot13130 = 13130;
	public static final int slot8751 = 8751;
}
