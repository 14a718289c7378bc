// Stand-in for Mekanism's teleporter block entity.
package mekanism.common.tile;

import java.util.*;

import mekanism.api.Coord4D;
import mekanism.common.content.teleporter.TeleporterFrequency;
import mekanism.common.tile.component.TileComponentSecurity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class TileEntityTeleporter {
	public final Level level;
	public final BlockPos pos;
	private final TeleporterFrequency frequency;
	private final TileComponentSecurity security;

	public TileEntityTeleporter(Level level, BlockPos pos, TeleporterFrequency frequency, UUID owner) {
		this.level = level;
		this.pos = pos;
		level.blockEntities.put(pos, this);
		this.frequency = frequency;
		security = new TileComponentSecurity(owner);
		frequency.activeCoords.add(new Coord4D(pos, level.dimension));
	}

	public TileComponentSecurity getSecurity() {
		return security;
	}

	/**
	 * Returns the entities to send rather than Mekanism's status code, and skips its frame and
	 * energy checks.
	 */
	public List<Entity> canTeleport() {
		Coord4D closestCoords = frequency.getClosestCoords(new Coord4D(pos, level.dimension));
		Level targetWorld = closestCoords == null ? null : level.server.m_129880_(closestCoords.dimension);
		return targetWorld == null ? List.of() : getToTeleport(false);
	}

	private List<Entity> getToTeleport(boolean unused) {
		// The flag is ignored, and entities match by exact block position.
		return new ArrayList<>(level.entities.stream().filter(entity -> entity.m_20183_().equals(pos)).toList());
	}
}
