/*
 * Keeps items in one priority queue per vertical chunk section, indexed from zero, and creates
 * each queue the first time an item is added to its section. add rejects duplicates within a
 * section. poll chooses work by the player's height: it searches from one section below the player
 * upward first, then the rest. With accuratePriority it compares the heads of every searched
 * section; without it, the first non-empty section in index order wins.
 */
package alnetro.realisticphysics.internal.util;

import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Objects;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.stream.Stream;

import net.minecraft.world.entity.player.Player;

import alnetro.realisticphysics.internal.level.chunk.RPChunkAccessor;

@SuppressWarnings("unchecked")
public class PriorityChunkQueue<T> {

    private final Comparator<T> comparator;
    private final PriorityBlockingQueue<T>[] queues;
    private final int minSection;
    private final boolean accuratePriority;

    public PriorityChunkQueue(RPChunkAccessor chunk, Comparator<T> comparator, boolean accuratePriority) {
        this.minSection = chunk.getMinSection();
        this.accuratePriority = accuratePriority;
        this.comparator = comparator;
        // Length is getMaxSection() minus getMinSection(). Indices outside that range throw
        // ArrayIndexOutOfBoundsException in contains, stream and add.
        this.queues = new PriorityBlockingQueue[chunk.getMaxSection() - minSection];
    }

    public boolean contains(T item, int chunkSection) {
        PriorityBlockingQueue<T> queue = queues[chunkSection];
        if (queue != null)
            return queue.contains(item);
        return false;
    }

    public Stream<T> stream(int chunkSection) {
        PriorityBlockingQueue<T> queue = queues[chunkSection];
        return queue == null ? Stream.empty() : queue.stream();
    }

    public Stream<T> stream() {
        // Sections are joined in ascending index order, but within a section items follow the
        // queue's stream order, not priority order.
        return Arrays.stream(queues).filter(Objects::nonNull).flatMap(Collection::stream);
    }

    public boolean add(T item, int chunkSection) {
        PriorityBlockingQueue<T> queue = queues[chunkSection];
        if (queue == null)
            queues[chunkSection] = queue = new PriorityBlockingQueue<>(64, comparator);
        // The duplicate check is per section only, so the same item can still sit in two different
        // sections.
        if (!queue.contains(item)) {
            queue.add(item);
            return true;
        }
        return false;
    }

    public T poll(Player player) {
        T item = poll(player, true);
        if (item == null)
            item = poll(player, false);
        return item;
    }

    public T poll(Player player, boolean highPriority) {
        // The player's m_20183_().m_123342_() value shifted right by 4 (dividing by 16 and
        // rounding down), minus minSection, gives this array index.
        int section = (player.m_20183_().m_123342_() >> 4) - minSection;
        int maxSection = queues.length - 1;
        if (highPriority) {
            // Example: with section 5 and 24 queues this scans indices 4 to 23, and if that finds
            // nothing the low pass scans 0 to 3.
            T task = tryGet(section - 1, queues.length - 1);
            if (task != null)
                return task;
            else
                maxSection = section - 2;
        }
        return tryGet(0, maxSection);
    }

    private T tryGet(int start, int end) {
        T best = null;
        int bestSection = -1;
        // Clamping lets callers pass out-of-range bounds; if start ends up above end, nothing is
        // scanned and null is returned.
        start = Math.max(0, start);
        end = Math.min(queues.length - 1, end);
        for (int i = start; i <= end; i++) {
            PriorityBlockingQueue<T> queue = queues[i];
            if (queue != null && !queue.isEmpty())
                if (!accuratePriority) {
                    return queue.poll();
                } else {
                    T peek = queue.peek();
                    // Strict greater-than keeps the lower-index section when two heads compare
                    // equal.
                    if (best == null || comparator.compare(best, peek ) > 0){
                        best = peek;
                        bestSection = i;
                    }
                }
        }
        if (best != null)
            return queues[bestSection].poll();
        return null;
    }

    public void clear() {
        for (PriorityBlockingQueue<T> queue : queues)
            if (queue != null)
                queue.clear();
    }

    public int size() {
        int size = 0;
        for (PriorityBlockingQueue<T> queue : queues)
            if (queue != null)
                size += queue.size();
        return size;
    }

    public boolean isEmpty() {
        for (PriorityBlockingQueue<T> queue : queues)
            if (queue != null && !queue.isEmpty())
                return false;
        return true;
    }
}
