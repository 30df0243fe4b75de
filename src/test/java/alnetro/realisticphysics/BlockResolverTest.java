/*
 * Checks BlockResolver against three registered blocks and one bound tag. Plain ids, #tags and
 * <namespace> keys resolve to locations, blocks and every state, while keys that are malformed or
 * name nothing are skipped without failing the rest.
 */
package alnetro.realisticphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import alnetro.realisticphysics.internal.util.BlockResolver;

class BlockResolverTest {

    private static final ResourceLocation STONE = new ResourceLocation("minecraft", "stone");
    private static final ResourceLocation STAIRS = new ResourceLocation("minecraft", "oak_stairs");
    private static final ResourceLocation ROCK = new ResourceLocation("mymod", "moon_rock");

    private static final Block stone = new Block();
    // Four facings by two halves: eight states.
    private static final Block stairs = new Block(BlockStateProperties.f_61374_, BlockStateProperties.f_61402_);
    private static final Block rock = new Block();

    @BeforeAll
    static void register() {
        ForgeRegistries.BLOCKS.register(STONE, stone);
        ForgeRegistries.BLOCKS.register(STAIRS, stairs);
        ForgeRegistries.BLOCKS.register(ROCK, rock);
        // Binds the tag before any test, so "#minecraft:stairs" resolves to the stairs block
        // alone.
        ForgeRegistries.BLOCKS.tags().bind(new TagKey<>(new ResourceLocation("minecraft", "stairs")), List.of(stairs));
    }

    @Test
    void idsTagsAndNamespacesResolveToTheirBlocksAndEveryState() {
        // The stone key has spaces on both sides and still has to resolve; <mymod> stands for
        // every block registered under that namespace, which here is only moon_rock.
        Set<String> keys = Set.of(" minecraft:stone ", "#minecraft:stairs", "<mymod>");

        assertEquals(Set.of(STONE, STAIRS, ROCK), BlockResolver.resolveLocations(keys));
        assertEquals(Set.of(stone, stairs, rock), BlockResolver.resolveBlocks(keys));
        Set<BlockState> states = BlockResolver.resolveStates(keys);
        // Ten states: one each for stone and moon_rock, which have no properties, plus eight for
        // the stairs.
        assertEquals(10, states.size());
        assertEquals(Set.copyOf(stairs.m_49965_().m_61056_()),
                BlockResolver.resolveStates(Set.of("#minecraft:stairs")));
    }

    @Test
    void malformedOrUnknownKeysAreSkippedWhileTheOthersResolve() {
        // Only minecraft:stone yields anything. The rest are malformed (a:b:c), unregistered
        // (dirt, the logs tag) or name a namespace with no blocks, and none of them makes the
        // resolve throw.
        Set<String> keys = Set.of("stone", "a:b:c", "minecraft:dirt", "#minecraft:logs", "<nobody>", "minecraft:stone");

        assertEquals(Set.of(STONE), BlockResolver.resolveLocations(keys));
        assertEquals(Set.of(stone), BlockResolver.resolveBlocks(keys));
        assertEquals(Set.of(TestPlugins.state(stone)), BlockResolver.resolveStates(keys));
    }
}
