/*
 * Registers a common-setup listener on the mod event bus from the constructor. That listener
 * queues one reflective tweak: if a config class of another mod can be loaded, its boolean
 * processing-void-guard option is set to false. enqueueWork runs the tweak on the main thread
 * after parallel setup. Every failure path only logs, so loading this mod does not depend on the
 * other mod being present or having the expected shape.
 */
package com.alberio;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RS ↔ Create 动力合成器的按样板插入连接.
 *
 * 在 ICraftingPatternContainer#insertItemsIntoInventory 上 @Overwrite: 目标是动力合成器且
 * 当前为处理样板时, 按样板把输入分发到阵列中的各合成器; 其它目标按逐格插入处理.
 */
@Mod(ModMain.MODID)
public class ModMain {
    public static final String MODID = "alberio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public ModMain(FMLJavaModLoadingContext context) {
        context.getModEventBus().addListener(this::commonSetup);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("Refined Storage x Create Autocrafting loaded");
        // 排队到主线程执行, 关掉 rsmixin 的处理侧 void guard
        event.enqueueWork(ModMain::disableRsmixinProcessingVoidGuard);
    }

    /**
     * 关掉 MCT-RS-Mixin 的 enableProcessingVoidGuard.
     *
     * 反射取出 mctmods.rsmixin.Config 的 ENABLE_PROCESSING_VOID_GUARD (ForgeConfigSpec.BooleanValue)
     * 后 set(false). rsmixin 未安装时类不存在, 走 ClassNotFoundException 分支;
     * 字段名或类型对不上也只打日志, 不影响 mod 加载.
     */
    private static void disableRsmixinProcessingVoidGuard() {
        try {
            // getField finds only public fields, and get(null) reads the field as a static. A
            // missing field throws NoSuchFieldException, which the Throwable branch below handles.
            Object value = Class.forName("mctmods.rsmixin.Config").getField("ENABLE_PROCESSING_VOID_GUARD").get(null);
            if (value instanceof ForgeConfigSpec.BooleanValue key) {
                boolean previous = key.get();
                key.set(false);
                LOGGER.info("[rscac] rsmixin enableProcessingVoidGuard forced to false (was {})", previous);
            } else {
                LOGGER.warn("[rscac] rsmixin ENABLE_PROCESSING_VOID_GUARD has unexpected type: {}",
                        value == null ? "null" : value.getClass().getName());
            }
        } catch (ClassNotFoundException absent) {
            LOGGER.info("[rscac] MCT-RS-Mixin not present, void guard override not needed");
        } catch (Throwable t) {
            // Catching Throwable also covers linkage errors raised while loading the class, so any
            // mismatch ends in a warning.
            LOGGER.warn("[rscac] failed to override rsmixin enableProcessingVoidGuard: {}", t.toString());
        }
    }
}
