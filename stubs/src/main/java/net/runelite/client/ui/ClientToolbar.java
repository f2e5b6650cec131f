// Stand-in of the host client: the client's side toolbar (no window here).
package net.runelite.client.ui;

import javax.inject.Singleton;

@Singleton
public class ClientToolbar
{
}
