// Example playing Forge's part: starts the mod and a server, and runs a teleport check.
package net.minecraftforge.fml;

import java.util.UUID;

import mekanism.api.security.SecurityMode;
import mekanism.common.content.teleporter.TeleporterFrequency;
import mekanism.common.tile.TileEntityTeleporter;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;

public class Example {
	public static void main(String[] args) throws Exception {
		// Forge finds mods by scanning for @Mod; here the class is named directly and built by its
		// no-argument constructor.
		Class<?> mod = Class.forName("com.velrerel.mtpt.MTPTMain");
		mod.getConstructor().newInstance();
		ServerLevel level = new ServerLevel(new MinecraftServer(), "overworld");
		TeleporterFrequency frequency = new TeleporterFrequency();
		TileEntityTeleporter pad = new TileEntityTeleporter(level, new BlockPos(0, 64, 0), frequency, UUID.randomUUID());
		new TileEntityTeleporter(level, new BlockPos(9, 64, 0), frequency, UUID.randomUUID()).getSecurity().mode = SecurityMode.TRUSTED;
		new ServerPlayer(level, new Vec3(0.5, 64, 0.5));
		System.out.println(mod.getAnnotation(Mod.class).value() + ": untrusted by the pad's TRUSTED link, a player may teleport: " + !pad.canTeleport().isEmpty());
	}
}
