// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public boolean m_128441_(String key) { return tags.containsKey(key); }
    public void m_128359_(String key, String value) { tags.put(key, value); }
    public String m_128461_(String key) { return tags.get(key) instanceof String s ? s : ""; }
    public void m_128356_(String key, long value) { tags.put(key, value); }
    public long m_128454_(String key) { return tags.get(key) instanceof Long l ? l : 0L; }
    public void m_128365_(String key, CompoundTag tag) { tags.put(key, tag); }

    /** A missing compound reads as a new one that is not put into this tag. */
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag t ? t : new CompoundTag(); }
}
