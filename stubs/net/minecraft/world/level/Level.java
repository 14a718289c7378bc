// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;

public class Level {
	public final MinecraftServer server;
	public final String dimension;
	public final Map<BlockPos, Object> blockEntities = new HashMap<>();
	public final List<Entity> entities = new ArrayList<>();

	public Level(MinecraftServer server, String dimension) {
		this.server = server;
		this.dimension = dimension;
	}
}
