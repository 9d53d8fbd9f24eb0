package team.creative.littletiles.common.math;

/**
 * Cell box on a grid. Min corners are inclusive and max corners are exclusive, so a single cell
 * at (3, 0, 5) is (3, 0, 5, 4, 1, 6).
 */
public record LittleBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
    
    public int sizeX() {
        return maxX - minX;
    }
    
    public int sizeY() {
        return maxY - minY;
    }
    
    public int sizeZ() {
        return maxZ - minZ;
    }
    
}
