/*
 * Declares the Forge mod entry class, holding only the mod id and a shared logger.
 */
package com.velrerel.mtpt;

import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod(MTPTMain.MODID)
public class MTPTMain
{
    public static final String MODID = "mtpt";
    public static final Logger LOGGER = LogUtils.getLogger();
}
