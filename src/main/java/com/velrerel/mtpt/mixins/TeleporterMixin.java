/*
 * Filters the entity list that canTeleport gets from getToTeleport, removing each player whom the
 * teleporter at closestCoords in targetWorld does not trust. Non-player entities always stay. Only
 * TRUSTED mode removes anyone, so other modes keep every player.
 */
package com.velrerel.mtpt.mixins;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.List;
import java.util.Objects;

import mekanism.api.Coord4D;
import mekanism.api.security.SecurityMode;
import mekanism.common.tile.TileEntityTeleporter;
import mekanism.common.util.WorldUtils;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(TileEntityTeleporter.class)
public class TeleporterMixin
{
	@ModifyExpressionValue(method = "canTeleport", at = @At(value = "INVOKE", target = "Lmekanism/common/tile/TileEntityTeleporter;getToTeleport(Z)Ljava/util/List;"), remap = false)
	private List<Entity> getTrustedEntity(List<Entity> original, @Local Level targetWorld, @Local Coord4D closestCoords)
	{
		// removeIf edits the list returned by getToTeleport in place, so that list must be
		// mutable.
		original.removeIf(entity -> {
			if (mekanismTeleporterTweaks$isPlayer(entity))
			{
				// select the closest teleporter
				@SuppressWarnings("DataFlowIssue")
				TileEntityTeleporter tile = WorldUtils.getTileEntity(TileEntityTeleporter.class, targetWorld, closestCoords.getPos());
				// if tile mode is trusted, and the player is not trusted
				return (Objects.requireNonNull(tile).getSecurity().getMode().equals(SecurityMode.TRUSTED) && (!Objects.requireNonNull(tile).getSecurity().getFrequency().getTrustedUUIDs().contains(entity.m_20148_()) && !Objects.requireNonNull(Objects.requireNonNull(tile).getSecurity().getFrequency().getOwner()).equals(entity.m_20148_())));
			}
			// Non-player entities are never removed.
			return false;
		});
		return original;
	}

	@Unique
	private static boolean mekanismTeleporterTweaks$isPlayer(Entity entity)
	{
		return entity instanceof Player;
	}
}
