// Stand-in for the game's camera render state: the camera position in world units (host-settable).
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

public class CameraRenderState {

    public Vec3 pos = new Vec3(0, 0, 0);
}
