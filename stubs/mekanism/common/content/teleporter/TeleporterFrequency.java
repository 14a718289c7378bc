// Stand-in for Mekanism's TeleporterFrequency.
package mekanism.common.content.teleporter;

import java.util.ArrayList;
import java.util.List;

import mekanism.api.Coord4D;
import net.minecraft.core.BlockPos;

public class TeleporterFrequency {
	public final List<Coord4D> activeCoords = new ArrayList<>();

	public Coord4D getClosestCoords(Coord4D coord) {
		Coord4D closest = null;
		for (Coord4D iterCoord : activeCoords) {
			if (iterCoord.equals(coord)) {
				continue;
			}
			// Distance here ignores the dimension; Mekanism's version prefers a teleporter in the
			// caller's own dimension.
			if (closest == null || distance(iterCoord, coord) < distance(closest, coord)) {
				closest = iterCoord;
			}
		}
		return closest;
	}

	private static long distance(Coord4D from, Coord4D to) {
		BlockPos a = from.getPos(), b = to.getPos();
		long x = a.x() - b.x(), y = a.y() - b.y(), z = a.z() - b.z();
		return x * x + y * y + z * z;
	}
}
