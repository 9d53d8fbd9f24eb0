// Stand-in for the game's data component type: a key for values kept on an item stack, with the codec that stores them.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class DataComponentType<T> {
    
    private final Codec<T> codec;
    
    private DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }
    
    public static <T> Builder<T> builder() {
        return new Builder<>();
    }
    
    /**
     * The codec that stores the value with the stack.
     */
    public Codec<T> codec() {
        return codec;
    }
    
    public static class Builder<T> {
        
        private Codec<T> codec;
        
        public Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }
        
        /**
         * The stand-in client shares the server's stacks, so nothing is sent.
         */
        public Builder<T> networkSynchronized(StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec) {
            return this;
        }
        
        public DataComponentType<T> build() {
            return new DataComponentType<>(codec);
        }
        
    }
    
}
