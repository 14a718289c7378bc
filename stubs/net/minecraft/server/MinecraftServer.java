// Stand-in for Minecraft's server; the last one built is the running one.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Unlike Minecraft, m_130010_ only checks that this is the latest server built, and m_6982_ only
 * reads mtpt.side.
 */
public class MinecraftServer {
	public final Map<String, ServerLevel> levels = new HashMap<>();

	public MinecraftServer() {
		ServerLifecycleHooks.currentServer = this;
	}

	public ServerLevel m_129880_(String dimension) {
		return levels.get(dimension);
	}

	public boolean m_130010_() {
		return ServerLifecycleHooks.getCurrentServer() == this;
	}

	public boolean m_6982_() {
		return "server".equals(System.getProperty("mtpt.side"));
	}
}
