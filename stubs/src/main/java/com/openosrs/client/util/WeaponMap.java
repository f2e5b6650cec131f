// Stand-in of the host client: weapon ids to their attack style; the host fills it from the scene.
package com.openosrs.client.util;

import java.util.HashMap;
import java.util.Map;

public class WeaponMap
{
	public static final Map<Integer, WeaponStyle> StyleMap = new HashMap<>();
}
