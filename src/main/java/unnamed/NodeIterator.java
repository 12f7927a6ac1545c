/*
 * Walks a doubly linked chain of Node objects, in the direction the direction value selects, and
 * keeps its position valid when nodes are removed. end holds the node to return next, and start
 * holds the node to stop after.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends NodeListener implements Iterator {
    public final int direction;
    public Node start;
    public Node end;

    public NodeIterator(Node start, Node last, int direction) {
        this.direction = direction;
        this.start = last;
        this.end = start;
    }

    public final Node next(Node p) {
        switch(this.direction) {
            // A direction of 0 follows previous links here and next links in prev. Any other value
            // does the opposite.
            case 0: return p.previous;
            default: return p.next;
        }
    }

    public final Node prev(Node p) {
        switch(this.direction) {
            case 0: return p.next;
            default: return p.previous;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.end != null;
    }

    @Override
    public final Object next() {
        Node p = this.end;
        Node last = this.start;
        // Example: when the returned node is start, or start is null, end becomes null and the
        // walk ends after this node.
        this.end = p != last && last != null ? this.prev(p) : null;
        return p;
    }

    @Override
    public final void onNodeRemoved(Node p) {
        // Removing the only node left clears both ends, so hasNext turns false.
        if (this.start == p && p == this.end) {
            this.end = null;
            this.start = null;
        }

        if (this.start == p) {
            this.start = this.next(this.start);
        }

        // If the cursor node is removed, the cursor moves on exactly as next() would move it.
        if (this.end == p) {
            Node node = this.end;
            Node last = this.start;
            this.end = node != last && last != null ? this.prev(node) : null;
        }
    }
}
