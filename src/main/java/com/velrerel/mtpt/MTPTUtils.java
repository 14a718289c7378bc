/*
 * Static hook for the client player that returns null unless a mixin rewrites its return value.
 */
package com.velrerel.mtpt;

import net.minecraft.world.entity.player.Player;

public class MTPTUtils
{
	public static Player getPlayerClient()
	{
		return null;
	}
}
