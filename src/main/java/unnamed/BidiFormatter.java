/*
 * Computes the first and last strong text direction of a string, honouring Unicode explicit
 * embeddings, and wraps text with direction marks so it displays correctly in a left-to-right or
 * right-to-left context. Both scans return -1 for left-to-right, 1 for right-to-left and 0 when no
 * strong character decides. wrap asks the supplied heuristic for the text's direction, uses the
 * scans to decide whether marks must come before and after the text, and adds an embedding around
 * the text when its direction differs from the context's. The two shared instances differ only in
 * context direction.
 */
package unnamed;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final String leftToRightMark = Character.toString('\u200e');

    public static final String rightToLeftMark = Character.toString('\u200f');
    public static final BidiFormatter ltr;
    public static final BidiFormatter rtl;

    static {
        TextDirectionHeuristic dir = TextDirectionHeuristics.DEFAULT;
        // Flag value 2 turns on the leading mark in wrap; the trailing mark is appended whatever
        // the flags.
        ltr = new BidiFormatter(false, 2, dir);
        rtl = new BidiFormatter(true, 2, dir);
    }

    public final boolean isRtl;
    public final int flags;
    public final TextDirectionHeuristic heuristic;

    public BidiFormatter(boolean isRtlContext, int flags, TextDirectionHeuristic textDirectionHeuristic) {
        this.isRtl = isRtlContext;
        this.flags = flags;
        this.heuristic = textDirectionHeuristic;
    }

    /**
     * Scans forward for the first strong character. LRE and LRO (codes 14 and 15) open a level
     * with direction -1, RLE and RLO (16 and 17) open one with direction 1, and PDF (18) closes
     * it. For example, U+202B followed by 'x' gives level 1 and direction 1, so the result is 1.
     */
    public static int firstStrongDirection(CharSequence str) {
        TextDirectionState state = new TextDirectionState(str);
        state.index = 0;
        int firstNonEmptyLevel = 0;
        int levelDirection = 0;
        int level = 0;
        while (true) {
            int index = state.index;
            // The scan ends at the end of the text or at the first character found inside an
            // embedding, because firstNonEmptyLevel is then nonzero.
            if (index >= state.length || firstNonEmptyLevel != 0) {
                break;
            }
            char charAt = state.text.charAt(index);
            state.lastChar = charAt;

            byte b;
            // A surrogate pair is read as one code point and moves the index past both chars. A
            // char below 0x700 is taken from the precomputed table instead of the library lookup.
            if (Character.isHighSurrogate(charAt)) {
                int codePointAt = Character.codePointAt(state.text, state.index);
                int start = state.index;
                state.index = Character.charCount(codePointAt) + start;
                b = Character.getDirectionality(codePointAt);
            } else {
                state.index++;
                char c = state.lastChar;
                if (c < 0x700) {
                    byte[] cache = TextDirectionState.directionCache;
                    b = cache[c];
                } else {
                    b = Character.getDirectionality(c);
                }
            }

            // Codes follow Character's directionality constants: 0 is left-to-right, 1 and 2 are
            // right-to-left, and 9 is boundary neutral, which is skipped. A strong character at
            // level 0 decides at once. Inside an embedding it falls through and ends the scan.
            if (b == 0) {
                if (level == 0) {
                    return -1;
                }
            } else if (b == 1 || b == 2) {
                if (level == 0) {
                    return 1;
                }
            } else if (b == 9) {
                continue;
            } else {
                switch (b) {
                    case 14:
                    case 15:
                        level++;
                        levelDirection = -1;
                        continue;
                    case 16:
                    case 17:
                        level++;
                        levelDirection = 1;
                        continue;
                    case 18:
                        level--;
                        levelDirection = 0;
                        continue;
                    default:
                        break;
                }
            }
            firstNonEmptyLevel = level;
        }

        // Only neutral text sat at the outer level, so nothing decides the direction.
        if (firstNonEmptyLevel == 0) {
            return 0;
        }
        // The innermost embedding still open gives the answer directly.
        if (levelDirection != 0) {
            return levelDirection;
        }

        // Otherwise the scan walks back to the opener whose level matches. For LRE RLE PDF x, the
        // walk raises the level to 2 at PDF, lowers it to 1 at RLE and returns -1 at LRE.
        while (state.index > 0) {
            byte a = state.previousDirectionality();
            switch (a) {
                case 14:
                case 15:
                    if (firstNonEmptyLevel == level) return -1;
                    level--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyLevel == level) return 1;
                    level--;
                    break;
                case 18:
                    level++;
                    break;
                default:
                    break;
            }
        }
        return 0;
    }

    /**
     * Scans backward from the end. i2 counts embedding depth, and PDF raises it because it is met
     * before its opener. i3 records the depth of the last non-neutral character. A strong
     * character at depth 0 decides at once, and an opener at depth i3 returns its own direction.
     * For U+202B, 'x', U+202C, PDF sets i2 to 1, 'x' sets i3 to 1, and RLE then matches and
     * returns 1.
     */
    public static int lastStrongDirection(CharSequence charSequence) {
        TextDirectionState state = new TextDirectionState(charSequence);
        int i = state.length;
        state.index = i;
        int i2 = 0;
        int i3 = 0;
        while (state.index > 0) {
            byte a = state.previousDirectionality();
            if (a != 0) {
                if (a == 1 || a == 2) {
                    if (i2 == 0) {
                        return 1;
                    }
                    if (i3 != 0) {
                        continue;
                    }
                    i3 = i2;
                } else if (a != 9) {
                    switch (a) {
                        case 14:
                        case 15:
                            if (i3 == i2) return -1;
                            i2--;
                            break;
                        case 16:
                        case 17:
                            if (i3 == i2) return 1;
                            i2--;
                            break;
                        case 18:
                            i2++;
                            break;
                        default:
                            // A weak or neutral character records its depth only when no depth has
                            // been recorded yet.
                            if (i3 == 0) i3 = i2;
                            break;
                    }
                }
            } else {
                if (i2 == 0) return -1;
                if (i3 != 0) continue;
                i3 = i2;
            }
        }
        return 0;
    }

    public final SpannableStringBuilder wrap(CharSequence str, TextDirectionHeuristic textDirectionHeuristic) {
        // Null text gives null, not an empty builder.
        if (str == null) return null;

        // The text's direction comes from the heuristic passed in, not from the heuristic field.
        boolean isRtlText = textDirectionHeuristic.isRtl(str, str.length());
        SpannableStringBuilder spannable = new SpannableStringBuilder();

        // Mark before the text
        if ((this.flags & 2) != 0) {
            TextDirectionHeuristic h = isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            boolean openingIsRtl = h.isRtl(str, str.length());

            String mark;
            // A left-to-right context gets LRM before text that opens right-to-left, and a
            // right-to-left context gets RLM before text that opens left-to-right. Otherwise an
            // empty mark is appended.
            if (!this.isRtl && (openingIsRtl || firstStrongDirection(str) == 1)) {
                mark = leftToRightMark;
            } else if (this.isRtl && (!openingIsRtl || firstStrongDirection(str) == -1)) {
                mark = rightToLeftMark;
            } else {
                mark = "";
            }

            spannable.append(mark);
        }

        // Embedding when the text direction differs from the context
        if (isRtlText != this.isRtl) {
            // U+202B (RLE) or U+202A (LRE) opens an embedding that matches the text, and U+202C
            // (PDF) closes it, so the wrapped text keeps its own order.
            spannable.append(isRtlText ? '\u202B' : '\u202A');
            spannable.append(str);
            spannable.append('\u202C');
        } else {
            spannable.append(str);
        }

        // Mark after the text
        TextDirectionHeuristic h2 = isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
        boolean closeIsRtl = h2.isRtl(str, str.length());
        String mark;

        // The same rule applies at the end, using the last strong direction instead of the first.
        if (!this.isRtl && (closeIsRtl || lastStrongDirection(str) == 1)) {
            mark = leftToRightMark;
        } else if (this.isRtl && (!closeIsRtl || lastStrongDirection(str) == -1)) {
            mark = rightToLeftMark;
        } else {
            mark = "";
        }

        spannable.append(mark);

        return spannable;
    }
}
