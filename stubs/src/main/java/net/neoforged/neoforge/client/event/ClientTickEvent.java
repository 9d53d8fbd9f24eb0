// Stand-in for the loader's client tick events: the host posts Post at the end of each client tick.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public final class ClientTickEvent {

    private ClientTickEvent() {}

    public static class Post extends Event {}
}
