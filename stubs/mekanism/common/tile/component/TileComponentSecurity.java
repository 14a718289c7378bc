// Stand-in for Mekanism's security component, here also its own frequency.
package mekanism.common.tile.component;

import java.util.*;

import mekanism.api.security.SecurityMode;

public class TileComponentSecurity {
	public SecurityMode mode = SecurityMode.PUBLIC;
	private final UUID owner;
	private final Set<UUID> trusted = new HashSet<>();

	public TileComponentSecurity(UUID owner) {
		this.owner = owner;
	}

	public SecurityMode getMode() {
		return mode;
	}

	public TileComponentSecurity getFrequency() {
		return this;
	}

	public UUID getOwner() {
		return owner;
	}

	public Set<UUID> getTrustedUUIDs() {
		return trusted;
	}

	public boolean ownerMatches(UUID player) {
		return owner.equals(player);
	}
}
