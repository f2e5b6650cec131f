/*
 * Answers where the local player is in region terms, translating instanced coordinates back to
 * their template region where needed. isPlayerInRegion compares a region id with
 * getPlayerRegionId, and containsMapRegion scans the client's loaded map regions.
 * findNearestWorldPoint maps a region point into the current instance and keeps the copy nearest
 * the player on the player's plane. The flags array supplies 0 and 1 for results and loop starts,
 * and the static block fills it before any method runs.
 */
package fennenia.tasks;

import java.util.Collection;
import java.util.Comparator;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.runelite.api.Client;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.coords.RegionPoint;
import net.unethicalite.api.entities.Players;
import net.unethicalite.client.Static;

@Singleton
public class RegionLocator {
    private static int[] flags;
    @Inject
    private Client client;

    public RegionLocator() {
    }

    public WorldPoint findNearestWorldPoint(RegionPoint regionPoint) {
        // Reads the client through Static.getClient, not the injected field, so this method does
        // not depend on field injection.
        Client client = Static.getClient();
        WorldPoint regionWorldPoint = regionPoint.toWorld();
        Collection<WorldPoint> worldPoints =
                WorldPoint.toLocalInstance(client, regionWorldPoint);
        return worldPoints.stream()
                .filter((p) -> {
                    // flags[1] is 1 and flags[0] is 0, so only points on the client's current
                    // plane pass.
                    if (isEqual(p.getPlane(), client.getPlane())) {
                        return (flags[1] & 1) != 0;
                    } else {
                        return (flags[0] & 1) != 0;
                    }
                })
                .min(Comparator.comparingInt((p) -> p.distanceTo(Players.getLocal())))
                .orElse(null);
    }

    public int getPlayerRegionId() {
        WorldPoint worldPoint = this.client.getLocalPlayer().getWorldLocation();
        LocalPoint localPoint = this.client.getLocalPlayer().getLocalLocation();
        // In an instance, the local point is mapped back to its template world point, so the
        // region id matches the region outside the instance. Otherwise the plain world location is
        // used. Both paths need a non-null local player.
        return isNonZero(this.client.isInInstancedRegion() ? 1 : 0) ? WorldPoint.fromLocalInstance(this.client, localPoint).getRegionID() : worldPoint.getRegionID();
    }

    private static boolean isLessThan(int n, int n2) {
        return n < n2;
    }

    private static boolean isNonZero(int n) {
        return n != 0;
    }

    public boolean containsMapRegion(int regionId) {
        int[] mapRegions = this.client.getMapRegions();
        int length = mapRegions.length;
        // Starts at index 0 and returns true on the first match. An empty region array returns
        // false.
        int index = flags[0];
        while (isLessThan(index, length)) {
            if (isEqual(mapRegions[index], regionId)) {
                return flags[1] != 0;
            }
            ++index;
        }
        return flags[0] != 0;
    }

    private static boolean isEqual(int n, int n2) {
        return n == n2;
    }

    public boolean isPlayerInRegion(int regionId) {
        // A matching region id maps to flags[1], which is true, and any other id maps to false.
        return (isEqual(this.getPlayerRegionId(), regionId) ? flags[1] : flags[0]) != 0;
    }

    static {
        RegionLocator.initFlags();
    }

    private static void initFlags() {
        flags = new int[2];
        RegionLocator.flags[0] = 0;
        RegionLocator.flags[1] = 1;
    }
}
