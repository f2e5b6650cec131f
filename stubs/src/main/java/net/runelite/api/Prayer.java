// Stand-in of the host client: the prayers that the plug-in uses.
package net.runelite.api;

public enum Prayer
{
	PROTECT_FROM_MAGIC, STEEL_SKIN, ULTIMATE_STRENGTH, INCREDIBLE_REFLEXES, EAGLE_EYE, CHIVALRY, PIETY, RIGOUR
}
