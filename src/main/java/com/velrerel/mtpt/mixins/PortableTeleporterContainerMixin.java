/*
 * Narrows the result of a Set.isEmpty call inside the portable teleporter container's tracker
 * lambda, so that it stays true only when the player who opened the container may use the
 * frequency's closest teleporter. The constructor hook stores the opener's inventory, and the
 * tracker hook later reads the player from it, so the tracker hook relies on the constructor hook
 * having run first. The check finds the frequency's closest coordinates to the player, loads that
 * dimension's level and reads the teleporter's security settings.
 */
package com.velrerel.mtpt.mixins;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import java.util.Objects;

import mekanism.api.Coord4D;
import mekanism.api.security.SecurityMode;
import mekanism.common.content.teleporter.TeleporterFrequency;
import mekanism.common.inventory.container.item.PortableTeleporterContainer;
import mekanism.common.tile.TileEntityTeleporter;
import mekanism.common.util.WorldUtils;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PortableTeleporterContainer.class, remap = true)
public class PortableTeleporterContainerMixin
{
	/**
	 * Holds the inventory of the player who opened this container.
	 */
	@Unique
	private Inventory mekanismTeleporterTweaks$inv = null;

	/**
	 * Runs at the constructor's tail, so the field is set before any tracker lambda reads it.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	public void initMixin(int id, Inventory inv, InteractionHand hand, ItemStack stack, CallbackInfo ci)
	{
		mekanismTeleporterTweaks$inv = inv;
	}

	/**
	 * Worked cases: original true, mode TRUSTED, player neither trusted nor owner gives false;
	 * original true, mode PRIVATE or PUBLIC gives true; original false always gives false.
	 */
	@ModifyExpressionValue(method = "lambda$addContainerTrackers$2", at = @At(value = "INVOKE", target = "Ljava/util/Set;isEmpty()Z"), remap = false)
	public boolean addContainerTrackersMixin(boolean original, @Local TeleporterFrequency freq)
	{
		Player player = mekanismTeleporterTweaks$inv.f_35978_;
		Coord4D closest = freq.getClosestCoords(new Coord4D(player));
		MinecraftServer server = player.m_20194_();
		// Without a server or a closest teleporter there is nothing to check, so the original
		// value passes through.
		if (server == null || closest == null)
		{
			return original;
		}
		ServerLevel level = server.m_129880_(closest.dimension);
		if (level == null)
		{
			return original;
		}
		@SuppressWarnings("DataFlowIssue")
		TileEntityTeleporter tile = (TileEntityTeleporter) WorldUtils.getTileEntity(level, closest.getPos());
		// A missing tile at the closest position throws NullPointerException, and the owner must
		// be non-null whenever the player is not in the trusted set.
		return original && (!Objects.requireNonNull(tile).getSecurity().getMode().equals(SecurityMode.TRUSTED)
				|| Objects.requireNonNull(tile).getSecurity().getFrequency().getTrustedUUIDs().contains(player.m_20148_()) || Objects.requireNonNull(Objects.requireNonNull(tile).getSecurity().getFrequency().getOwner()).equals(player.m_20148_()));
	}
}
