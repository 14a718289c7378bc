/*
 * Changes Mekanism's closest-teleporter search so that a candidate the requesting player may not
 * use is replaced by the current closest. Right after the Coord4D.equals call in getClosestCoords,
 * the hook overwrites the iterCoord local with the result of getTrustedTeleporter. That helper
 * identifies the player by position on the server, falling back to the client player from
 * MTPTUtils. It then checks the candidate tile's PRIVATE or TRUSTED security against that player's
 * UUID.
 */
package com.velrerel.mtpt.mixins;

import com.llamalad7.mixinextras.sugar.Local;
import com.llamalad7.mixinextras.sugar.ref.LocalRef;
import com.velrerel.mtpt.MTPTUtils;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

import mekanism.api.Coord4D;
import mekanism.api.security.SecurityMode;
import mekanism.common.content.teleporter.TeleporterFrequency;
import mekanism.common.tile.TileEntityTeleporter;
import mekanism.common.util.WorldUtils;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = TeleporterFrequency.class)
public class TeleporterFrequencyMixin
{
	/**
	 * Shift BY 1 places the hook one instruction after the equals call; ordinal 2 binds the third
	 * Coord4D local, and coord is the position passed to getClosestCoords.
	 */
	@Inject(method = "getClosestCoords", at = @At(value = "INVOKE", target = "Lmekanism/api/Coord4D;equals(Ljava/lang/Object;)Z", shift = At.Shift.BY, by = 1), remap = false)
	public void getClosestCoordsMixin(Coord4D coord, CallbackInfoReturnable<Coord4D> cir, @Local(name = "closest") Coord4D closest, @Local(name = "iterCoord", ordinal = 2) LocalRef<Coord4D> iterCoord)
	{
		iterCoord.set(mekanismTeleporterTweaks$getTrustedTeleporter(iterCoord.get(), closest, coord));
	}

	@Unique
	private Player mekanismTeleporterTweaks$getPlayerAtPosition(ServerLevel level, BlockPos pos)
	{
		List<ServerPlayer> players = level.m_6907_();
		for (Player player : players)
		{
			if (player.m_20183_().equals(pos))
			{
				return player;
			}
		}
		return null;
	}

	@Unique
	private boolean mekanismTeleporterTweaks$isServerSide(MinecraftServer server)
	{
		System.out.println(server.m_6982_());
		return server.m_6982_();
	}

	@Unique
	private static ServerPlayer mekanismTeleporterTweaks$getNearestPlayer(ServerLevel level, BlockPos pos) {
		List<ServerPlayer> players = level.m_6907_();
		ServerPlayer nearestPlayer = null;
		double nearestDistance = Double.MAX_VALUE;

		for (ServerPlayer player : players) {
			double distance = player.m_20238_(Vec3.m_82512_(pos));
			if (distance < nearestDistance) {
				nearestDistance = distance;
				nearestPlayer = player;
			}
		}

		if (nearestDistance > 2.0) {
			return null;
		}

		return nearestPlayer;
	}

	/**
	 * Returns coord if the identified player may use its teleporter, and closest otherwise. Each
	 * early return below returns coord, so that Mekanism's own choice stands.
	 */
	@SuppressWarnings("DataFlowIssue")
    @Unique
	public Coord4D mekanismTeleporterTweaks$getTrustedTeleporter(Coord4D coord, Coord4D closest, Coord4D playerCoord)
	{
		// Without a running server the candidate stands unchanged.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
		{
			return coord;
		}
		if (!server.m_130010_())
		{
			return coord;
		}
		// Read before coord is checked, but used only as the last source for the UUID.
		Player player = MTPTUtils.getPlayerClient();
		// A null candidate is replaced by the current closest, which may itself be null.
		if (coord == null)
		{
			return closest;
		}
		ServerLevel level = server.m_129880_(coord.dimension);
		if (level == null)
		{
			return coord;
		}
		// The cast assumes the block entity at coord is a teleporter; the requireNonNull calls in
		// the return throw if none is found.
		TileEntityTeleporter tile = (TileEntityTeleporter) WorldUtils.getTileEntity(level, coord.getPos());
		ServerLevel playerLevel = server.m_129880_(playerCoord.dimension);

		// The UUID is taken from the first source that yields a player: a player standing exactly
		// at playerCoord, then the nearest player within 2.0, then the client player, the host on
		// a shared server. If none yields a player, it is null.
		UUID uuid;
		// Each lookup runs twice, once to test for a player and once to read its UUID.
		if (playerLevel != null && mekanismTeleporterTweaks$getPlayerAtPosition(playerLevel, playerCoord.getPos()) != null)
		{
			uuid = Objects.requireNonNull(mekanismTeleporterTweaks$getPlayerAtPosition(playerLevel, playerCoord.getPos())).m_20148_();
		}
		else if (playerLevel != null && mekanismTeleporterTweaks$getNearestPlayer(playerLevel, playerCoord.getPos()) != null)
		{
			uuid = Objects.requireNonNull(mekanismTeleporterTweaks$getNearestPlayer(playerLevel, playerCoord.getPos())).m_20148_();
		}
		else if (player != null)
		{
			uuid = player.m_20148_();
		}
		else
		{
			// Worked cases for the return below: mode TRUSTED with the uuid in the trusted set
			// gives coord; mode TRUSTED with the uuid neither trusted nor owner gives closest;
			// mode PRIVATE with a non-owner gives closest; mode PUBLIC gives coord.
			uuid = null;
		}

		// fall back to the closest coordinate if the player may not use this teleporter
		return (Objects.requireNonNull(tile).getSecurity().getMode().equals(SecurityMode.PRIVATE) && !Objects.requireNonNull(tile).getSecurity().getFrequency().ownerMatches(uuid)) || (Objects.requireNonNull(tile).getSecurity().getMode().equals(SecurityMode.TRUSTED) && (!Objects.requireNonNull(tile).getSecurity().getFrequency().getTrustedUUIDs().contains(uuid) && !Objects.requireNonNull(tile).getSecurity().getFrequency().ownerMatches(uuid))) ? closest : coord;
	}
}
