// Stand-in for Mekanism's Coord4D.
package mekanism.api;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;

public class Coord4D {
	private final BlockPos pos;
	/**
	 * The dimension is a plain name string here; Mekanism keys it by a ResourceKey.
	 */
	public final String dimension;

	public Coord4D(BlockPos pos, String dimension) {
		this.pos = pos;
		this.dimension = dimension;
	}

	public Coord4D(Entity entity) {
		this(entity.m_20183_(), entity.level.dimension);
	}

	public BlockPos getPos() {
		return pos;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Coord4D coord && pos.equals(coord.pos) && dimension.equals(coord.dimension);
	}
}
