package alnetro.realisticphysics.internal.util;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

import alnetro.realisticphysics.RealisticPhysics;
import alnetro.realisticphysics.internal.util.logging.ModLogger;

/**
 * This utility class is used for resolving block states and blocks from
 * strings, tags, and namespaces.
 */
public class BlockResolver {

    private final static ModLogger LOGGER = RealisticPhysics.getLogger();

    private final static String TAG_PREFIX = "#";
    private final static String NAMESPACE_PREFIX = "<";
    private final static String NAMESPACE_SUFFIX = ">";

    /**
     * Accepts three key forms: "#name" for a block tag, "<name>" for a namespace, and
     * "namespace:path" for a single block. Keys are trimmed first so surrounding spaces do not
     * defeat the prefix checks. Duplicates across keys collapse in the returned set.
     */
    public static Set<ResourceLocation> resolveLocations(Set<String> keys) {

        Set<ResourceLocation> locationSet = new HashSet<>();

        for (String blockId : keys) {

            blockId = blockId.trim();

            if (blockId.startsWith(TAG_PREFIX)) {
                // A tag that cannot be found is logged and skipped, so the remaining keys are
                // still resolved.
                try {
                    String tag = blockId.substring(1);
                    locationSet.addAll(resolveLocationsFromTag(tag));

                } catch (IllegalArgumentException ex) {
                    LOGGER.error(ex.getMessage());
                }

            } else if (blockId.startsWith(NAMESPACE_PREFIX) && blockId.endsWith(NAMESPACE_SUFFIX)) {
                // Strips one character from each end. A namespace with no registered blocks adds
                // nothing and raises no error here.
                String namespace = blockId.substring(1, blockId.length() - 1);
                locationSet.addAll(resolveLocationsFromNamespace(namespace));

            } else {
                try {
                    Block block = resolveBlockFromId(blockId);
                    locationSet.add(ForgeRegistries.BLOCKS.getKey(block));

                } catch (IllegalArgumentException ex) {
                    LOGGER.error(ex.getMessage());
                }
            }
        }

        return locationSet;
    }

    /**
     * Resolves block states from a set of keys.
     * Each key can either be a block ID, a tag reference, or a namespace reference.
     * The keys are processed in the following way:
     * - Tags are resolved to the blocks contained within that tag.
     * - Namespaces are resolved to all blocks within that namespace.
     * - All other keys are treated as direct block IDs.
     *
     * @param keys A set of keys representing block IDs, tags, or namespaces to
     *             resolve.
     * @return A Set<BlockState> representing the possible BlockStates for the given
     *         keys.
     */
    public static Set<BlockState> resolveStates(Set<String> keys) {

        Set<BlockState> blockStates = new HashSet<>();

        for (String blockId : keys) {

            blockId = blockId.trim();

            if (blockId.startsWith(TAG_PREFIX)) {
                try {
                    String tag = blockId.substring(1);

                    Set<Block> blocks = resolveBlocksFromTag(tag);
                    for (Block block : blocks) {
                        // Every entry of m_49965_().m_61056_() is added, so one key can contribute
                        // many states.
                        blockStates.addAll(block.m_49965_().m_61056_());
                    }

                } catch (IllegalArgumentException ex) {
                    LOGGER.error(ex.getMessage());
                }

            } else if (blockId.startsWith(NAMESPACE_PREFIX) && blockId.endsWith(NAMESPACE_SUFFIX)) {
                String namespace = blockId.substring(1, blockId.length() - 1);

                Set<Block> blocks = resolveBlocksFromNamespace(namespace);
                if (blocks.isEmpty())
                    LOGGER.warn("No blocks were resolved for namespace '" + namespace + "'.");

                for (Block block : blocks) {
                    blockStates.addAll(block.m_49965_().m_61056_());
                }

            } else {
                try {
                    blockStates.addAll(resolveBlockStates(blockId));

                } catch (IllegalArgumentException ex) {
                    LOGGER.error(ex.getMessage());
                }
            }
        }

        return blockStates;
    }

    /**
     * Resolves a set of blocks from a set of keys.
     * This method first resolves the block states from the given keys and then
     * extracts
     * the blocks from those block states.
     *
     * @param keys A set of keys representing block IDs, tags, or namespaces to
     *             resolve.
     * @return A Set<Block> containing the resolved blocks.
     */
    public static Set<Block> resolveBlocks(Set<String> keys) {
        // Expands keys to states and then maps them back to blocks. The set collapses the many
        // states of one block into a single entry.
        Set<BlockState> states = resolveStates(keys);
        Set<Block> blocks = new HashSet<>();

        for (BlockState state : states) {
            blocks.add(state.m_60734_());
        }

        return blocks;
    }

    public static Set<ResourceLocation> resolveLocationsFromTag(String tag) throws IllegalArgumentException {

        // The text after '#' must exactly equal the string form of a registered tag's f_203868_().
        // Each lookup scans every registered block tag name.
        List<TagKey<Block>> registeredBlockTags = Objects.requireNonNull(ForgeRegistries.BLOCKS.tags())
                .getTagNames()
                .toList();

        Optional<TagKey<Block>> tagKey = registeredBlockTags
                .stream()
                .filter(t -> t.f_203868_().toString().equals(tag))
                .findFirst();

        // Thrown as IllegalArgumentException so the callers' catch blocks log it and continue with
        // the next key.
        if (tagKey.isEmpty()) {
            throw new IllegalArgumentException("Block tag '" + tag + "' was not found!");
        }

        ITag<Block> blockTag = Objects.requireNonNull(ForgeRegistries.BLOCKS.tags())
                .getTag(tagKey.get());

        return blockTag.stream()
                .map(ForgeRegistries.BLOCKS::getKey)
                .collect(Collectors.toSet());
    }

    public static Set<ResourceLocation> resolveLocationsFromNamespace(String namespace) {
        return ForgeRegistries.BLOCKS.getKeys().stream()
                .filter(k -> k.m_135827_().equals(namespace))
                .collect(Collectors.toSet());
    }

    public static Set<Block> resolveBlocksFromTag(String tag) throws IllegalArgumentException {

        Collection<ResourceLocation> blockLocations = resolveLocationsFromTag(tag);

        Set<Block> blockSet = new HashSet<>();

        for (ResourceLocation location : blockLocations) {
            Block block = ForgeRegistries.BLOCKS.getValue(location);
            // Locations whose registry lookup returns null are dropped rather than added.
            if (block != null)
                blockSet.add(block);
        }

        return blockSet;
    }

    public static Set<Block> resolveBlocksFromNamespace(String namespace) {
        Set<ResourceLocation> blockLocations = resolveLocationsFromNamespace(namespace);
        Set<Block> blocks = new HashSet<>();

        for (ResourceLocation location : blockLocations) {
            blocks.add(ForgeRegistries.BLOCKS.getValue(location));
        }

        return blocks;
    }

    public static Set<BlockState> resolveBlockStates(String blockId) throws IllegalArgumentException {
        Block block = resolveBlockFromId(blockId);
        ImmutableList<BlockState> possibleStates = block.m_49965_().m_61056_();
        return new HashSet<>(possibleStates);
    }

    public static Block resolveBlockFromId(String blockId) throws IllegalArgumentException {

        // Exactly one ':' is required, so both "stone" and "a:b:c" are rejected and no default
        // namespace is applied.
        String[] split = blockId.split(":");

        if (split.length != 2) {
            throw new IllegalArgumentException("Block ID '" + blockId + "' is not a valid format.");
        }

        ResourceLocation location = new ResourceLocation(split[0], split[1]);
        Block block = ForgeRegistries.BLOCKS.getValue(location);

        // A registry lookup for an unknown ID can return a default block rather than null, so the
        // returned block's key must also match the requested location.
        if (block == null || !location.equals(ForgeRegistries.BLOCKS.getKey(block))) {
            throw new IllegalArgumentException("Block with ID '" + blockId + "' was not found!");
        }

        return block;
    }
}
