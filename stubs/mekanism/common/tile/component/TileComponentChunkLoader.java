// Stand-in for Mekanism's TileComponentChunkLoader.
package mekanism.common.tile.component;

public class TileComponentChunkLoader {
    public void refreshChunkTickets() {
    }
}
