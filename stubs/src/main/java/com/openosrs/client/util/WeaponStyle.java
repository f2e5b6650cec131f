// Stand-in of the host client: the attack style of a weapon.
package com.openosrs.client.util;

public enum WeaponStyle
{
	MELEE, RANGE, MAGIC
}
