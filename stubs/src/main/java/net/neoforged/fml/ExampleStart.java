// Stand-in for the mod loader's start: does the loader's part for this one mod, once per JVM, and prints what the game's log would show.
package net.neoforged.fml;

import com.mojang.brigadier.CommandDispatcher;

import java.lang.invoke.MethodHandles;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

import team.creative.littletiles.LittleTiles;
import team.creative.littletiles.client.LittleRecipePreviewRenderer;
import team.creative.littletiles.client.LittleTilePreviewRenderer;
import team.creative.littletiles.client.LittleTilesClientEvents;

public final class ExampleStart {
    
    private static IEventBus modBus;
    private static RegisterKeyMappingsEvent keyMappings;
    private static CommandDispatcher<CommandSourceStack> commands;
    
    private ExampleStart() {}
    
    /**
     * Loads the game's own blocks and items, constructs the mod with its bus, subscribes its
     * listener classes to both buses and posts the start events in the game's order.
     */
    public static synchronized void start() {
        if (modBus != null)
            return;
        try {
            MethodHandles.lookup().ensureInitialized(Blocks.class);
            MethodHandles.lookup().ensureInitialized(Items.class);
        } catch (IllegalAccessException exception) {
            throw new IllegalStateException(exception);
        }
        modBus = BusBuilder.builder().build();
        new LittleTiles(modBus, new ModContainer());
        // The listener classes are named here by hand and put on both buses, where the game's
        // loader finds them by their EventBusSubscriber mark.
        for (var subscriber : List.of(LittleTilesClientEvents.class, LittleTilePreviewRenderer.class, LittleRecipePreviewRenderer.class)) {
            modBus.register(subscriber);
            NeoForge.EVENT_BUS.register(subscriber);
        }
        BuiltInRegistries.ALL.forEach(registry -> modBus.post(new RegisterEvent(registry)));
        modBus.post(new RegisterPayloadHandlersEvent());
        keyMappings = modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        commands = new CommandDispatcher<>();
        // Posted once at start with a fresh dispatcher, while the game posts it each time a server
        // builds its commands.
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }
    
    public static RegisterKeyMappingsEvent keyMappings() {
        return keyMappings;
    }
    
    public static CommandDispatcher<CommandSourceStack> commands() {
        return commands;
    }
    
    public static void main(String[] args) {
        start();
        BuiltInRegistries.ALL.forEach(ExampleStart::printEntries);
        BuiltInRegistries.CREATIVE_MODE_TAB.stream().filter(tab -> BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab).getNamespace().equals(LittleTiles.MOD_ID))
                .forEach(tab -> System.out.println("Creative tab " + tab.getDisplayName().getString() + " with icon " + BuiltInRegistries.ITEM.getKey(tab.getIconItem()
                        .getItem()) + " lists " + tab.getDisplayItems().stream()
                        .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).toString()).toList()));
        PayloadRegistrar.types().forEach(type -> System.out.println("Registered payload " + type));
        commands.rootLiterals().forEach(name -> System.out.println("Registered command /" + name));
        keyMappings.mappings().forEach(mapping -> System.out.println("Registered key mapping " + mapping.getName()));
    }
    
    private static <T> void printEntries(Registry<T> registry) {
        registry.stream().map(registry::getKey).filter(id -> id.getNamespace().equals(LittleTiles.MOD_ID))
                .forEach(id -> System.out.println("Registered " + registry.key().location().getPath() + " " + id));
    }
    
}
