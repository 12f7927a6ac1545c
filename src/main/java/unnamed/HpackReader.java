/*
 * Decodes HPACK header blocks from a buffered byte source. readInt reads prefix-coded integers and
 * readByteString reads string literals, which may be Huffman coded. getHeader resolves an index
 * against the static table first and then the dynamic table. insertEntry records each header and
 * keeps the dynamic table within maxDynamicTableSize, calling evictEntries to drop the oldest
 * entries. The dynamic table fills from the end of its array toward index 0, and headIndex,
 * dynamicTableCount and dynamicTableSize must change together on every insert or eviction.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Logger;

public final class HpackReader {
    /**
     * Every header passed to insertEntry is appended here, including entries too large to keep in
     * the dynamic table.
     */
    public final ArrayList headerList = new ArrayList();
    /**
     * Newest entry sits at headIndex + 1 and the oldest at the last array slot.
     */
    public HeaderField[] dynamicTable = new HeaderField[8];
    /**
     * Next free slot; an empty table has headIndex equal to length - 1.
     */
    public int headIndex = this.dynamicTable.length - 1;
    public int dynamicTableCount = 0;
    /**
     * Sum of hpackSize over the live dynamic entries, held at or below maxDynamicTableSize by
     * insertEntry.
     */
    public int dynamicTableSize = 0;
    public final int maxTableSize;
    public int maxDynamicTableSize;
    public final BufferedByteSource source;

    public HpackReader(ByteSource byteSource) {
        // 4096 bytes is the HPACK default header table size.
        int defaultSize = 4096;
        this.maxTableSize = defaultSize;
        this.maxDynamicTableSize = defaultSize;
        Logger logger = Http2Log.logger;
        this.source = new BufferedByteSource(byteSource);
    }

    /**
     * Drops the oldest entries from the array's end until bytesToRecover bytes are freed or the
     * table is empty, then returns how many were dropped. Example: two tail entries of size 40
     * with bytesToRecover = 50 evicts both and moves headIndex up by 2.
     */
    public final int evictEntries(int bytesToRecover) {
        int entriesToEvict = 0;
        if (bytesToRecover > 0) {
            int index = this.dynamicTable.length - 1;
            int head;
            while (true) {
                head = this.headIndex;
                if (index < head || bytesToRecover <= 0) {
                    break;
                }
                HeaderField entry = this.dynamicTable[index];
                int entrySize = entry.hpackSize;
                bytesToRecover -= entrySize;
                this.dynamicTableSize -= entrySize;
                this.dynamicTableCount--;
                entriesToEvict++;
                index--;
            }
            HeaderField[] table = this.dynamicTable;
            int from = head + 1;
            int to = from + entriesToEvict;
            // Slides the surviving entries up by the evicted count, so the oldest live entry again
            // ends at the last array slot with no holes.
            System.arraycopy(table, from, table, to, this.dynamicTableCount);
            this.headIndex += entriesToEvict;
            return entriesToEvict;
        }
        return entriesToEvict;
    }

    /**
     * Indexes 0 through STATIC_TABLE.length - 1 hit the static table. Higher indexes count into
     * the dynamic table from the newest entry, so with static length S, index S maps to headIndex
     * + 1.
     */
    public final ByteSequence getHeader(int index) throws IOException {
        if (index < 0 || index > HpackTables.STATIC_TABLE.length - 1) {
            int dynamicIndex = this.headIndex + 1 + (index - HpackTables.STATIC_TABLE.length);
            if (dynamicIndex < 0 || dynamicIndex >= this.dynamicTable.length) {
                throw new IOException("Header index too large " + (index + 1));
            }
            return this.dynamicTable[dynamicIndex].name;
        }
        return HpackTables.STATIC_TABLE[index].name;
    }

    public final void insertEntry(HeaderField entry) {
        this.headerList.add(entry);
        int maxSize = this.maxDynamicTableSize;
        int entrySize = entry.hpackSize;
        // An entry larger than the whole limit empties the table and is not stored.
        if (entrySize > maxSize) {
            Arrays.fill(this.dynamicTable, (Object) null);
            this.headIndex = this.dynamicTable.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableSize = 0;
            return;
        }
        // Evicts just enough old entries for the new one to fit; a zero or negative argument
        // evicts nothing.
        evictEntries((this.dynamicTableSize + entrySize) - maxSize);
        int newCount = this.dynamicTableCount + 1;
        HeaderField[] table = this.dynamicTable;
        // A full array doubles, with the old contents copied into its upper half. Example: a full
        // 8-slot table becomes 16 slots holding entries in 8..15, with headIndex 7.
        if (newCount > table.length) {
            HeaderField[] doubled = new HeaderField[table.length * 2];
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.headIndex = this.dynamicTable.length - 1;
            this.dynamicTable = doubled;
        }
        int slot = this.headIndex;
        this.headIndex = slot - 1;
        this.dynamicTable[slot] = entry;
        this.dynamicTableCount++;
        this.dynamicTableSize += entrySize;
    }

    /**
     * Reads an HPACK string literal. The top bit of the first byte flags Huffman coding, and its
     * low seven bits begin the length integer decoded by readInt.
     */
    public final ByteSequence readByteString() {
        BufferedByteSource source = this.source;
        byte firstByte = source.readByte();
        int index = 0;
        boolean huffmanEncoded = (firstByte & 128) == 128;
        int length = readInt(firstByte & 255, 127);
        if (!huffmanEncoded) {
            return source.readByteString(length);
        }
        Huffman huffman = Huffman.INSTANCE;
        long byteCount = length;
        source.require(byteCount);
        byte[] encoded = source.buffer.readByteArray(byteCount);
        huffman.getClass();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        HuffmanNode root = huffman.root;
        HuffmanNode node = root;
        int current = 0;
        int bits = 0;
        while (true) {
            if (index < encoded.length) {
                // Appends one byte. Only the low bits of current matter, because every lookup
                // shifts and masks down to 8 bits.
                current = (current << 8) | (encoded[index] & 255);
                bits += 8;
                while (bits >= 8) {
                    // Each tree level is a 256-way table indexed by the next 8 unread bits. A leaf
                    // consumes only its terminalBits, leaving the rest for the next symbol; an
                    // inner node consumes all 8 bits and descends.
                    node = ((HuffmanNode[]) node.children)[(current >>> (bits - 8)) & 255];
                    if (((HuffmanNode[]) node.children) == null) {
                        output.write(node.symbol);
                        bits -= node.terminalBits;
                        node = root;
                    } else {
                        bits -= 8;
                    }
                }
                index++;
            } else {
                // Flush the remaining bits that still form a complete symbol.
                while (bits > 0) {
                    // Left-aligns the remaining bits into a zero-padded byte for the lookup. A
                    // non-leaf, or a leaf needing more bits than remain, means the rest is padding
                    // and is dropped.
                    HuffmanNode leaf = ((HuffmanNode[]) node.children)[(current << (8 - bits)) & 255];
                    if (((HuffmanNode[]) leaf.children) != null) {
                        break;
                    }
                    int leafBits = leaf.terminalBits;
                    if (leafBits > bits) {
                        break;
                    }
                    output.write(leaf.symbol);
                    bits -= leafBits;
                    node = root;
                }
                return ByteSequence.of(output.toByteArray());
            }
        }
    }

    /**
     * Decodes an HPACK prefix integer. A value below prefixMask fits in the prefix. Otherwise
     * seven-bit groups follow, lowest first, with the top bit marking continuation, and prefixMask
     * serves as the running total. Example with mask 31: bytes 31, 154, 10 give 31 + 26 + (10 <<
     * 7) = 1337.
     */
    public final int readInt(int firstByte, int prefixMask) {
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        int shift = 0;
        while (true) {
            BufferedByteSource source = this.source;
            byte nextByte = source.readByte();
            int value = nextByte & 255;
            if ((nextByte & 128) == 0) {
                return (value << shift) + prefixMask;
            }
            prefixMask += (nextByte & 127) << shift;
            shift += 7;
        }
    }
}
