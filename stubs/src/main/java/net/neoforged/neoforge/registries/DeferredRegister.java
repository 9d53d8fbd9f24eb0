// Stand-in for the loader's deferred register: collects entries and makes them, in order, when the registry event of its registry is posted.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    
    private final ResourceKey<? extends Registry<T>> registryKey;
    protected final String namespace;
    private final List<DeferredHolder<T, ? extends T>> entries = new ArrayList<>();
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> factories = new LinkedHashMap<>();
    
    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
    }
    
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry.key(), namespace);
    }
    
    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        return new DeferredRegister<>(registryKey, namespace);
    }
    
    public static Blocks createBlocks(String namespace) {
        return new Blocks(namespace);
    }
    
    public static Items createItems(String namespace) {
        return new Items(namespace);
    }
    
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        // Unlike NeoForge, which throws on a name already registered here or on any registration
        // after the event has fired, this stub accepts both, and an entry added late is simply
        // never bound.
        return add(new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name)), factory);
    }
    
    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Supplier<? extends I> factory) {
        entries.add(holder);
        factories.put(holder, factory);
        return holder;
    }
    
    public void register(IEventBus bus) {
        // NeoForge throws when a register is attached to a second bus, while this stub just adds
        // one more listener for each call.
        bus.addListener(RegisterEvent.class, this::onRegister);
    }
    
    public Collection<DeferredHolder<T, ? extends T>> getEntries() {
        return Collections.unmodifiableList(entries);
    }
    
    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (!event.getRegistry().key().equals(registryKey))
            return;
        var registry = (Registry<T>) event.getRegistry();
        factories.forEach((holder, factory) -> ((DeferredHolder<T, T>) holder).bind(registry.register(holder.getId(), factory.get())));
    }
    
    public static class Blocks extends DeferredRegister<Block> {
        
        protected Blocks(String namespace) {
            super(net.minecraft.core.registries.Registries.BLOCK, namespace);
        }
        
        public <B extends Block> DeferredBlock<B> registerBlock(String name, Function<BlockBehaviour.Properties, ? extends B> factory, Supplier<BlockBehaviour.Properties> properties) {
            return add(new DeferredBlock<>(Identifier.fromNamespaceAndPath(namespace, name)), () -> factory.apply(properties.get()));
        }
        
    }
    
    public static class Items extends DeferredRegister<Item> {
        
        protected Items(String namespace) {
            super(net.minecraft.core.registries.Registries.ITEM, namespace);
        }
        
        public DeferredItem<BlockItem> registerSimpleBlockItem(String name, Supplier<? extends Block> block) {
            return add(new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name)), () -> new BlockItem(block.get(), new Item.Properties()));
        }
        
        public <I extends Item> DeferredItem<I> registerItem(String name, Function<Item.Properties, ? extends I> factory) {
            return add(new DeferredItem<>(Identifier.fromNamespaceAndPath(namespace, name)), () -> factory.apply(new Item.Properties()));
        }
        
    }
    
}
