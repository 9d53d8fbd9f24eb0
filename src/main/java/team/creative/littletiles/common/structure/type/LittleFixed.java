/*
 * Plain structure kind with id "fixed" and no interaction of its own; every other built-in kind
 * extends it.
 */
package team.creative.littletiles.common.structure.type;

import team.creative.littletiles.common.structure.LittleStructure;
import team.creative.littletiles.common.structure.LittleStructureData;

public class LittleFixed extends LittleStructure {
    
    public LittleFixed(LittleStructureData data) {
        super(data);
    }
    
    @Override
    public String type() {
        return "fixed";
    }
    
}
