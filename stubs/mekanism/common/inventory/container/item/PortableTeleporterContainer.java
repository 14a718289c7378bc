// Stand-in for Mekanism's portable teleporter menu.
package mekanism.common.inventory.container.item;

import java.util.*;
import java.util.function.Supplier;

import mekanism.api.Coord4D;
import mekanism.common.content.teleporter.TeleporterFrequency;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class PortableTeleporterContainer {
	public final List<Supplier<Object>> trackers = new ArrayList<>();
	public TeleporterFrequency frequency;
	private final Player holder;

	public PortableTeleporterContainer(int id, Inventory inv, InteractionHand hand, ItemStack stack) {
		holder = inv.f_35978_;
		addContainerTrackers();
	}

	protected void addContainerTrackers() {
		trackers.add(() -> holder);
		trackers.add(() -> frequency);
		trackers.add(() -> {
			TeleporterFrequency freq = frequency;
			if (freq == null) {
				return "no frequency";
			}
			// Only the link is checked here; Mekanism's menu also weighs energy before reporting
			// ready.
			Set<String> missing = freq.getClosestCoords(new Coord4D(holder)) == null ? Set.of("link") : Set.of();
			return missing.isEmpty() ? "ready" : "not ready";
		});
	}
}
