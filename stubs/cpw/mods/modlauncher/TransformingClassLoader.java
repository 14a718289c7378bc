// Stand-in for Forge's mod launcher: as the system class loader, it applies the mixins.
package cpw.mods.modlauncher;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Unlike the mod launcher, this loader runs only the mixin transformer, and only on classes the
 * parent finds at file: URLs; Mixin boots at the first such class.
 */
public class TransformingClassLoader extends ClassLoader {
	public TransformingClassLoader(ClassLoader parent) {
		super(parent);
	}

	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			URL url = getParent().getResource(name.replace('.', '/') + ".class");
			if (findLoadedClass(name) != null || url == null || !url.getProtocol().equals("file")) {
				return super.loadClass(name, resolve);
			}
			try (InputStream in = url.openStream()) {
				if (MixinService.transformer == null) {
					boot();
				}
				byte[] bytes = MixinService.transformer.transformClassBytes(name, name, in.readAllBytes());
				return defineClass(name, bytes, 0, bytes.length);
			} catch (Exception e) {
				throw new ClassNotFoundException(name, e);
			}
		}
	}

	private static void boot() throws ReflectiveOperationException {
		MixinBootstrap.init();
		MixinEnvironment.getDefaultEnvironment().setSide("server".equals(System.getProperty("mtpt.side")) ? Side.SERVER : Side.CLIENT);
		Mixins.addConfiguration("mtpt.mixins.json");
		MixinExtrasBootstrap.init();
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, Phase.INIT);
		gotoPhase.invoke(null, Phase.DEFAULT);
	}
}
