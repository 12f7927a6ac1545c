/*
 * Plays two roles through the same fields: a character scanner over a trimmed source string for
 * path and length syntax, and a PathSink that records path commands as opcode bytes plus a float
 * array for later replay. The String constructor sets up parsing with a FloatScanner in buffer.
 * The no-arg constructor leaves input and buffer null, so a byte[] and a float[] with nonzero
 * lengths must be assigned before any command is recorded. replay walks the recorded opcodes in
 * order and passes their floats to another sink. Calling a method from the other role on one
 * instance throws ClassCastException.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

/**
 * When parsing, input holds the source string and buffer the number scanner;
 * when recording a path, input holds the command bytes and buffer the coordinates.
 */
public class PathParser implements PathSink {
    /**
     * When parsing, this is the index of the next unread character; when recording, it is the
     * number of opcodes written.
     */
    public int position;
    public Object buffer;

        public PathParser(String source) {
        this.position = 0;
        this.buffer = new FloatScanner();
        // Trimming means input never starts or ends with whitespace, and end is the trimmed
        // length.
        String trimmed = source.trim();
        this.input = trimmed;
        this.end = trimmed.length();
    }

        /**
         * Only space, LF, CR and tab count; any other character, such as a form feed, is treated
         * as part of a token.
         */
        public static boolean isWhitespace(int ch) {
        return ch == ' ' || ch == '\n' || ch == '\r' || ch == '\t';
    }

    public Serializable input;

    /**
     * When parsing, this is the length of the trimmed source; when recording, it is the number of
     * floats written, which is also the next free slot.
     */
    public int end;

    
    @Override
    public void quadTo(float cx, float cy, float x, float y) {
        // Each command writes its opcode and then a fixed number of floats, here 3 and 4, and
        // replay must read the same count for each opcode.
        addCommand((byte)3);
        ensureCapacity(4);
        float[] array = (float[])buffer;
        array[end] = cx;
        array[end + 1] = cy;
        array[end + 2] = x;
        array[end + 3] = y;
        end += 4;
    }

    @Override
    public void lineTo(float x, float y) {
        addCommand((byte)0);
        ensureCapacity(2);
        float[] array = (float[])buffer;
        array[end] = x;
        array[end + 1] = y;
        end += 2;
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x, float y) {
        addCommand((byte)2);
        ensureCapacity(6);
        float[] array = (float[])buffer;
        array[end] = x1;
        array[end + 1] = y1;
        array[end + 2] = x2;
        array[end + 3] = y2;
        array[end + 4] = x;
        array[end + 5] = y;
        end += 6;
    }

    @Override
    public void close() {
        // Opcode 8 carries no floats.
        addCommand((byte)8);
    }


    @Override
    public void arcTo(float rx, float ry, float xRotation,
                                    boolean largeArc, boolean sweep,
                                    float x, float y) {
        // Arc opcodes run from 4 to 7: bit 1 marks largeArc and bit 0 marks sweep, so
        // largeArc=true with sweep=false gives 6; replay's default branch decodes these bits.
        byte type = 4;
        if (largeArc) type |= 2;
        if (sweep) type |= 1;
        addCommand(type);
        ensureCapacity(5);
        float[] array = (float[])buffer;
        array[end] = rx;
        array[end + 1] = ry;
        array[end + 2] = xRotation;
        array[end + 3] = x;
        array[end + 4] = y;
        end += 5;
    }


    @Override
    public void moveTo(float x, float y) {
        addCommand((byte)1);
        ensureCapacity(2);
        float[] array = (float[])buffer;
        array[end] = x;
        array[end + 1] = y;
        end += 2;
    }



    public void addCommand(byte command) {
        // The byte array doubles when full, for example from 8 to 16 slots; a zero-length array
        // would stay empty and the write would fail.
        if (position == ((byte[])input).length) {
            byte[] newBuffer = new byte[((byte[])input).length * 2];
            System.arraycopy(((byte[])input), 0, newBuffer, 0, ((byte[])input).length);
            input = newBuffer;
        }
        ((byte[])input)[position++] = command;
    }



        /**
         * Moves past the current character and returns the one after it, or -1. For example, with
         * end 5, position 3 becomes 4 and the character at 4 is returned; position 4 becomes 5 and
         * -1 is returned.
         */
        public int nextChar() {
        if (position == end) {
            return -1;
        }
        if (++position < end) {
            return ((String)input).charAt(position);
        } else {
            return -1;
        }
    }

        /**
         * Returns the current character and then advances, the reverse order of nextChar; it
         * returns null at the end.
         */
        public Integer readChar() {
        if (position == end) {
            return null;
        } else {
            int ch = ((String)input).charAt(position);
            position += 1;
            return ch;
        }
    }


    public void ensureCapacity(int required) {
        // Grows by a single doubling, so this is enough only if the array started with at least 6
        // slots, the largest count any command writes.
        if (((float[])buffer).length < end + required) {
            float[] newBuffer = new float[((float[])buffer).length * 2];
            System.arraycopy(((float[])buffer), 0, newBuffer, 0, ((float[])buffer).length);
            buffer = newBuffer;
        }
    }

    public boolean isAtEnd() {
        return position == end;
    }

    public boolean consumeChar(char expected) {
        boolean result = position < end && ((String)input).charAt(position) == expected;
        if (result) {
            position++;
        }
        return result;
    }

    public boolean consumeString(String string) {
        int stringLength = string.length();

        // The bounds test comes first so substring never runs past end; for example, with position
        // 8, end 10 and "abc", 8 <= 7 fails and nothing is consumed.
        boolean result = position <= end - stringLength &&
                ((String)input).substring(position, position + stringLength).equals(string);
        if (result) {
            position += stringLength;
        }
        return result;
    }

    /** Skips whitespace and a single comma */
    public boolean skipSeparator() {
        skipWhitespace();
        if (position == end) {
            return false;
        }
        // Returns false when no comma is found, but any leading whitespace has already been
        // consumed.
        if (((String)input).charAt(position) != ',') {
            return false;
        }
        position++;
        skipWhitespace();
        return true;
    }

    /** Skips whitespace. */
    public void skipWhitespace() {
        while (position < end && isWhitespace(((String)input).charAt(position))) {
            position++;
        }
    }

    public float parseFloatOr(float defaultValue) {
        // A NaN argument returns NaN without moving position, so chained calls stop after the
        // first failure; any other value is not returned, and the result comes from readFloat.
        if (Float.isNaN(defaultValue)) return Float.NaN;
        skipSeparator();
        return readFloat();
    }

    public float readSeparatedFloat() {
        skipSeparator();
        FloatScanner scanner = (FloatScanner)buffer;
        // On success, scanner.position holds the index just past the number; on NaN, position
        // stays where skipSeparator left it.
        float result = scanner.parseNumber(position, end, (String)input);
        if (!Float.isNaN(result)) {
            position = scanner.position;
        }
        return result;
    }

    /**
     * A null argument passes through as null without consuming input. Only a single '0' or '1' is
     * read, so "01" is read as two separate flags.
     */
    public Boolean parseFlag(Object defaultValue) {
        if (defaultValue == null) return null;
        skipSeparator();
        if (position == end) return null;
        char ch = ((String)input).charAt(position);
        if (ch == '0' || ch == '1') {
            ++position;
            return ch == '1';
        }
        return null;
    }




    /** Reads a float value */
    public float readFloat() {
        FloatScanner scanner = (FloatScanner)buffer;
        float result = scanner.parseNumber(position, end, (String)input);
        if (!Float.isNaN(result)) {
            position = scanner.position;
        }
        return result;
    }




    /** Reads a length value */
    public LengthValue readLength() {
        // A number with no unit becomes px, so "12" gives 12 px and "5%" gives 5 percent; a
        // missing number returns null.
        float number = readFloat();
        if (Float.isNaN(number)) return null;
        LengthUnit unit = readUnit();
        return unit == null ? new LengthValue(number, LengthUnit.px) : new LengthValue(number, unit);
    }

    /** Reads a token up to the next whitespace */
    public String readToken() {
        return readTokenUntil(false, ' ');
    }

    /**
     * Reads a single- or double-quoted string.
     *
     * @return the text between the quotes, or null
     */
    public String readQuotedString() {
        if (isAtEnd()) return null;
        int start = position;
        int ch = ((String)input).charAt(start);
        if (ch != '\'' && ch != '"') return null;
        // Scans for the same quote character that opened the string, with no escape handling; for
        // example, 'a"b' returns a"b.
        do {
            ch = nextChar();
        } while (ch != -1 && ch != (int)((String)input).charAt(start));
        if (ch == -1) {
            // No closing quote, so position goes back to the opening quote and nothing is
            // consumed.
            position = start;
            return null;
        } else {
            // Steps past the closing quote; the substring excludes both quotes.
            ++position;
            return ((String)input).substring(start + 1, position - 1);
        }
    }

        public String readTokenUntil(boolean allowSpaces, char endDelimiter) {
        if (isAtEnd()) return null;
        int ch = ((String)input).charAt(position);
        // && binds before ||, so an opening delimiter stops the read even when allowSpaces is
        // true; an empty token returns null, not "".
        if (!allowSpaces && isWhitespace(ch) || ch == endDelimiter) return null;
        int start = position;
        do {
            ch = nextChar();
        } while (ch != -1 && ch != endDelimiter && (allowSpaces || !isWhitespace(ch)));

        // Position is left on the delimiter or whitespace, not past it.
        return ((String)input).substring(start, position);
    }


    /** Reads '%' or a two-letter unit, or returns null */
    public LengthUnit readUnit() {
        if (isAtEnd()) return null;
        if (((String)input).charAt(position) == '%') {
            ++position;
            return LengthUnit.percent;
        }
        // Needs two characters left. The letters are lowercased before lookup, so "PX" matches px;
        // unknown letters leave position unchanged.
        if (position > end - 2) return null;
        try {
            LengthUnit unit = LengthUnit.valueOf(((String)input).substring(position, position + 2).toLowerCase(Locale.US));
            position += 2;
            return unit;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }


    /**
     * Java evaluates arguments left to right, so each floatPosition++ hands the floats back in the
     * order they were written. Every byte other than 0, 1, 2, 3 and 8 is decoded as an arc.
     */
    public void replay(PathSink sink) {
        int floatPosition = 0;
        for (int i = 0; i < position; i++) {
            switch (((byte[])input)[i]) {
                case 0:
                    sink.lineTo(((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++]);
                    break;
                case 1:
                    sink.moveTo(((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++]);
                    break;
                case 2:
                    sink.cubicTo(((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++],
                            ((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++],
                            ((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++]);
                    break;
                case 3:
                    sink.quadTo(((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++],
                            ((float[])buffer)[floatPosition++], ((float[])buffer)[floatPosition++]);
                    break;
                case 8:
                    sink.close();
                    break;
                default:
                    boolean largeArc = (((byte[])input)[i] & 2) != 0;
                    boolean sweep = (((byte[])input)[i] & 1) != 0;
                    sink.arcTo(((float[])buffer)[floatPosition++],
                            ((float[])buffer)[floatPosition++],
                            ((float[])buffer)[floatPosition++],
                            largeArc,
                            sweep,
                            ((float[])buffer)[floatPosition++],
                            ((float[])buffer)[floatPosition++]);
                    break;
            }
        }
    }

    /**
     * Leaves input and buffer null and position and end at 0, ready for recording once the arrays
     * are assigned.
     */
    public PathParser() {
    }

}
