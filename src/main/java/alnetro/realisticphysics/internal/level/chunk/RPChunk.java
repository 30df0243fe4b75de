/*
 * Wraps one game chunk for the physics code, answering block and section queries by delegating to
 * that chunk and pairing each block state with a physics definition from the level's catalogs. The
 * section wrappers are built once, in the constructor, with one per index. getSection is therefore
 * a plain array lookup and throws for any index outside zero to the section count minus one.
 */
package alnetro.realisticphysics.internal.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

import alnetro.realisticphysics.internal.level.LevelPhysics;
import alnetro.realisticphysics.internal.level.block.BlockDefinition;
import alnetro.realisticphysics.internal.level.block.RPBlockContext;

public class RPChunk implements RPChunkAccessor {

    private final ChunkAccess chunk;
    private final LevelPhysics levelPhysics;

    /**
     * One wrapper per section index, created in the constructor and never replaced afterwards.
     */
    private final RPChunkSection[] sections;

    public RPChunk(ChunkAccess chunk, LevelPhysics levelPhysics) {
        this.chunk = chunk;
        this.levelPhysics = levelPhysics;
        this.sections = new RPChunkSection[this.chunk.m_151559_()];

        for (int i = 0; i < sections.length; i++) {
            sections[i] = new RPChunkSection(this.chunk.m_183278_(i));
        }
    }

    @Override
    public RPChunkSection getSection(int index) {
        return this.sections[index];
    }

    @Override
    public int getSectionIndexFromSectionY(int sectionY) {
        return this.chunk.m_151566_(sectionY);
    }

    @Override
    public int getSectionYFromSectionIndex(int index) {
        return this.chunk.m_151568_(index);
    }

    @Override
    public int getSectionIndex(BlockPos pos) {
        // Shifting right by 4 floors the coordinate to a section number, so 17 gives 1 and -1
        // gives -1; that number is then mapped to an array index.
        return this.getSectionIndexFromSectionY(pos.m_123342_() >> 4);
    }

    @Override
    public ChunkAccess getChunk() {
        return this.chunk;
    }

    @Override
    public ChunkPos pos() {
        return this.chunk.m_7697_();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return this.chunk.m_8055_(pos);
    }

    @Override
    public RPBlockContext getBlockContext(BlockPos pos) {
        BlockState blockState = this.getBlockState(pos);
        // Fluid definitions are checked first, so a state listed in both catalogs gets its fluid
        // definition; the block catalog is consulted only when the fluid lookup returns null.
        BlockDefinition blockDef = this.levelPhysics.fluidDefinitions().get(blockState);

        if (blockDef == null) {
            blockDef = this.levelPhysics.blockDefinitions().get(blockState);
        }

        return new RPBlockContext(pos, blockState, blockDef);
    }

    @Override
    public int getSectionsCount() {
        return this.chunk.m_151559_();
    }

    @Override
    public int getMinSection() {
        return this.chunk.m_151560_();
    }

    @Override
    public int getMaxSection() {
        return this.chunk.m_151561_();
    }
}
