// Stand-in for the config of the other mod whose processing void guard ModMain turns off.
package mctmods.rsmixin;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static ForgeConfigSpec.BooleanValue ENABLE_PROCESSING_VOID_GUARD = new ForgeConfigSpec.BooleanValue(true);
}
