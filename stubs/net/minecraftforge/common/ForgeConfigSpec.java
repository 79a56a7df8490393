// Stand-in for Forge's ForgeConfigSpec: a boolean config value held in memory.
package net.minecraftforge.common;

public class ForgeConfigSpec {

    public static class BooleanValue {
        private boolean value;

        public BooleanValue(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(Boolean value) {
            this.value = value;
        }
    }
}
