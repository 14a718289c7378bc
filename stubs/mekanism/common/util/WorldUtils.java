// Stand-in for Mekanism's WorldUtils.
package mekanism.common.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class WorldUtils {
	public static Object getTileEntity(Level world, BlockPos pos) {
		// Skips Mekanism's loaded-chunk check and returns whatever the map holds.
		return world.blockEntities.get(pos);
	}

	public static <T> T getTileEntity(Class<T> clazz, Level world, BlockPos pos) {
		Object tile = getTileEntity(world, pos);
		return clazz.isInstance(tile) ? clazz.cast(tile) : null;
	}
}
