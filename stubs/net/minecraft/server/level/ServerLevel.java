// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft, the constructor puts the level into its server's map, replacing any level with
 * the same dimension.
 */
public class ServerLevel extends Level {
	public ServerLevel(MinecraftServer server, String dimension) {
		super(server, dimension);
		server.levels.put(dimension, this);
	}

	public List<ServerPlayer> m_6907_() {
		return entities.stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
	}
}
