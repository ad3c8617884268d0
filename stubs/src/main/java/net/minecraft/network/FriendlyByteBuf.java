// Stand-in for Minecraft's FriendlyByteBuf: a growing byte buffer; an item is written as its count and name.
package net.minecraft.network;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class FriendlyByteBuf {
    private byte[] data = new byte[64];
    private int writeIndex, readIndex;

    public void writeByte(int b) {
        if (writeIndex == data.length) data = Arrays.copyOf(data, data.length * 2);
        data[writeIndex++] = (byte) b;
    }

    /**
     * Unlike Netty's ByteBuf, reading past the written bytes is not caught here.
     */
    public byte readByte() { return data[readIndex++]; }

    public void writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
    }

    public long readLong() {
        long value = 0;
        for (int i = 0; i < 8; i++) value = value << 8 | (readByte() & 0xFF);
        return value;
    }

    public FriendlyByteBuf m_130130_(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) writeByte(value & 0x7F | 0x80);
        writeByte(value);
        return this;
    }

    public int m_130242_() {
        int value = 0;
        // There is no five-byte limit here, where Minecraft throws on a longer VarInt.
        for (int shift = 0; ; shift += 7) {
            byte b = readByte();
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }

    public FriendlyByteBuf m_130068_(Enum<?> value) { return m_130130_(value.ordinal()); }

    public <T extends Enum<T>> T m_130066_(Class<T> type) { return type.getEnumConstants()[m_130242_()]; }

    /**
     * Minecraft writes a presence flag, the item's registry id, a count byte and its tag in place
     * of this count-and-name form.
     */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        m_130130_(stack.m_41613_());
        if (stack.m_41619_()) return this;
        String name = stack.m_41720_().toString();
        m_130130_(name.length());
        name.chars().forEach(this::writeByte);
        return this;
    }

    public ItemStack m_130267_() {
        int count = m_130242_();
        if (count == 0) return ItemStack.f_41583_;
        char[] name = new char[m_130242_()];
        for (int i = 0; i < name.length; i++) name[i] = (char) readByte();
        return new ItemStack(Items.byName(new String(name)), count);
    }

    public <T> void m_236828_(Collection<T> values, BiConsumer<FriendlyByteBuf, T> writer) {
        m_130130_(values.size());
        values.forEach(value -> writer.accept(this, value));
    }

    public <T> List<T> m_236845_(Function<FriendlyByteBuf, T> reader) {
        List<T> values = new ArrayList<>();
        for (int size = m_130242_(); values.size() < size; ) values.add(reader.apply(this));
        return values;
    }
}
