// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	public final Level level;
	private final Vec3 position;
	private final UUID uuid = UUID.randomUUID();

	public Entity(Level level, Vec3 position) {
		this.level = level;
		this.position = position;
		// Constructing an entity adds it to the level at once; Minecraft needs it added
		// separately.
		level.entities.add(this);
	}

	public UUID m_20148_() {
		return uuid;
	}

	public BlockPos m_20183_() {
		return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
	}

	public double m_20238_(Vec3 to) {
		double x = position.x() - to.x(), y = position.y() - to.y(), z = position.z() - to.z();
		return x * x + y * y + z * z;
	}

	public MinecraftServer m_20194_() {
		return level.server;
	}
}
