/*
 * Rewrites the result of MTPTUtils.getPlayerClient so that callers get the Player held by the
 * Minecraft client instance instead of null.
 */
package com.velrerel.mtpt.mixins;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;
import com.velrerel.mtpt.MTPTUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(value = MTPTUtils.class)
public class MTPTUtilsMixin
{
	/**
	 * The original null result is discarded; remap is off since the target is this mod's own
	 * method.
	 */
	@ModifyReturnValue(method = "getPlayerClient", at = @At("RETURN"), remap = false)
	private static Player getPlayerClientMixin(Player original)
	{
		return Minecraft.m_91087_().f_91074_;
	}
}
