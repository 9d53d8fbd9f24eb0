package team.creative.littletiles.common.structure.type;

import team.creative.littletiles.common.structure.LittleStructureData;

/**
 * Table structure that reports id "table" and inherits the base interact, so a use returns false.
 */
public final class LittleTable extends LittleFixed {
    
    public LittleTable(LittleStructureData data) {
        super(data);
    }
    
    @Override
    public String type() {
        return "table";
    }
    
}
