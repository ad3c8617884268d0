// Stand-in for Minecraft's AttributeSupplier: the stand-in has no attribute values.
package net.minecraft.world.entity.ai.attributes;

public class AttributeSupplier {
    public static class Builder {
        /**
         * The builder here adds nothing; Minecraft's records attributes such as max health.
         */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(); }
    }
}
