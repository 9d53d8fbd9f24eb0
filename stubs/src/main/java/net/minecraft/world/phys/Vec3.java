// Stand-in for the game's vector of three doubles.
package net.minecraft.world.phys;

public class Vec3 {
    
    public final double x;
    public final double y;
    public final double z;
    
    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    public Vec3 add(double dx, double dy, double dz) {
        return new Vec3(x + dx, y + dy, z + dz);
    }
    
}
