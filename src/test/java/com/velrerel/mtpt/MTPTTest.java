/*
 * Checks the mod's teleporter rules through the Mekanism and Minecraft classes on the test
 * classpath. Each test gets a fresh level on one shared frequency with a PUBLIC pad at x=0, then
 * adds teleporters and players. It asserts which teleporter getClosestCoords returns for the pad,
 * which entities the pad lets through and what the portable teleporter menu reports. Building the
 * level also makes its server the current server, which one test clears to see the plain choice.
 */
package com.velrerel.mtpt;

import static mekanism.api.security.SecurityMode.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import mekanism.api.Coord4D;
import mekanism.api.security.SecurityMode;
import mekanism.common.content.teleporter.TeleporterFrequency;
import mekanism.common.inventory.container.item.PortableTeleporterContainer;
import mekanism.common.tile.TileEntityTeleporter;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.transformer.meta.MixinMerged;

class MTPTTest {
	final ServerLevel level = new ServerLevel(new MinecraftServer(), "overworld");
	final TeleporterFrequency frequency = new TeleporterFrequency();
	/**
	 * Declared after level and frequency because field initializers run in order and teleporter()
	 * needs both; the pad's coordinate is registered first.
	 */
	final TileEntityTeleporter pad = teleporter(0, PUBLIC);

	{
		// Minecraft's instance is a static singleton, so a client player set by an earlier test
		// would otherwise carry over into this one.
		Minecraft.m_91087_().f_91074_ = null;
	}

	TileEntityTeleporter teleporter(int x, SecurityMode mode) {
		// A random owner means no test player owns it unless a test builds one itself, as at x=1
		// below.
		TileEntityTeleporter teleporter = new TileEntityTeleporter(level, new BlockPos(x, 0, 0), frequency, UUID.randomUUID());
		teleporter.getSecurity().mode = mode;
		return teleporter;
	}

	<T extends Entity> T trusted(TileEntityTeleporter teleporter, T player) {
		// Returns the same entity so a player can be built and trusted in one expression.
		teleporter.getSecurity().getTrustedUUIDs().add(player.m_20148_());
		return player;
	}

	int closestX() {
		// getClosestCoords skips the pad's own coordinate by equality, so the answer is always
		// another teleporter's x.
		return frequency.getClosestCoords(new Coord4D(pad.pos, "overworld")).getPos().x();
	}

	@Test
	void modIdMatchesModsTomlAndMixinsAreApplied() throws Exception {
		String modsToml = new String(getClass().getResourceAsStream("/META-INF/mods.toml").readAllBytes());
		assertTrue(modsToml.contains("modId=\"" + MTPTMain.class.getAnnotation(Mod.class).value() + "\""));
		// A MixinMerged method shows the transforming loader merged a mixin into the class.
		assertTrue(Arrays.stream(TeleporterFrequency.class.getDeclaredMethods()).anyMatch(method -> method.isAnnotationPresent(MixinMerged.class)));
	}

	@Test
	void clientPlayerIsMinecraftsOwnPlayer() {
		Minecraft.m_91087_().f_91074_ = new Player(level, new Vec3(0, 0, 0));
		assertSame(Minecraft.m_91087_().f_91074_, MTPTUtils.getPlayerClient());
	}

	@Test
	void closestPassesOverTeleportersThePlayerMayNotUse() {
		ServerPlayer player = new ServerPlayer(level, new Vec3(0.5, 0, 0.5));
		// Without the mod, x=2 wins on squared distance, 4 against 81.
		TileEntityTeleporter near = teleporter(2, PRIVATE);
		teleporter(9, PUBLIC);
		assertEquals(9, closestX());
		// With no current server the expected answer is the plain nearest, x=2.
		ServerLifecycleHooks.currentServer = null;
		assertEquals(2, closestX(), "no server: Mekanism's choice stands");
		ServerLifecycleHooks.currentServer = level.server;
		// Trust alone does not open a PRIVATE teleporter; only the mode change below does.
		trusted(near, player);
		assertEquals(9, closestX());
		near.getSecurity().mode = TRUSTED;
		assertEquals(2, closestX());
		// The player owns this PRIVATE one at squared distance 1, so it is expected to win.
		new TileEntityTeleporter(level, new BlockPos(1, 0, 0), frequency, player.m_20148_()).getSecurity().mode = PRIVATE;
		assertEquals(1, closestX());
	}

	@Test
	void closestAsksThePlayerOnTheBlockThenTheNearestThenTheClientPlayer() {
		TileEntityTeleporter near = teleporter(2, TRUSTED);
		teleporter(9, PUBLIC);
		// This trusted player stands on x=2's block, not the pad's block (0,0,0), and the expected
		// answer stays 9.
		trusted(near, new ServerPlayer(level, new Vec3(2, 0.5, 0.5)));
		assertEquals(9, closestX());
		// A trusted client player, far above the pad, is expected to turn the answer to 2.
		Minecraft.m_91087_().f_91074_ = trusted(near, new Player(level, new Vec3(0, 100, 0)));
		assertEquals(2, closestX());
		// An untrusted server player on block (1,0,0) is expected to outrank the client player.
		new ServerPlayer(level, new Vec3(1.2, 0.5, 0.5));
		assertEquals(9, closestX());
		// (0.9,0,0.9) floors to the pad's block (0,0,0); a trusted player standing there is
		// expected to decide over the untrusted one at x=1.2.
		trusted(near, new ServerPlayer(level, new Vec3(0.9, 0, 0.9)));
		assertEquals(2, closestX());
	}

	@Test
	void padLeavesOffUntrustedPlayersForATrustedTeleporter() {
		TileEntityTeleporter target = teleporter(5, TRUSTED);
		Entity trusted = trusted(target, new ServerPlayer(level, new Vec3(0.5, 0, 0.5)));
		// Also on the pad's block (0,0,0) but untrusted, so it is expected to be left out.
		new ServerPlayer(level, new Vec3(0.2, 0, 0.8));
		// List.of is evaluated first, so the plain Entity joins the level before canTeleport runs;
		// entities keep insertion order, compare by identity, and non-players are expected to stay
		// in.
		assertEquals(List.of(trusted, new Entity(level, new Vec3(0.5, 0, 0.5))), pad.canTeleport());
	}

	@Test
	void portableTeleporterIsReadyOnlyForAHolderTheClosestTrustedTeleporterTrusts() {
		TileEntityTeleporter target = teleporter(5, TRUSTED);
		// A trusted player on the holder's block, and below a second menu for a trusted player,
		// must not make the holder's menu ready.
		trusted(target, new ServerPlayer(level, new Vec3(20, 0, 0)));
		ServerPlayer holder = new ServerPlayer(level, new Vec3(20, 0, 0));
		PortableTeleporterContainer container = new PortableTeleporterContainer(0, new Inventory(holder), null, null);
		// Set after construction; the readiness tracker reads the field each time it is asked.
		container.frequency = frequency;
		new PortableTeleporterContainer(1, new Inventory(trusted(target, new ServerPlayer(level, new Vec3(30, 0, 0)))), null, null);
		// Index 2 is the readiness tracker; target x=5 is nearer the holder at x=20 than the pad
		// is, 225 against 400 squared.
		assertEquals("not ready", container.trackers.get(2).get());
		trusted(target, holder);
		assertEquals("ready", container.trackers.get(2).get());
	}
}
