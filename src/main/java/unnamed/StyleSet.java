/*
 * Holds a set of SVG presentation properties (paint, stroke, opacity, font, text layout, margins,
 * visibility and similar) as public fields, alongside a long bit mask, propertyFlags, that records
 * which of them have been given a value. createDefault builds a fully populated starting set.
 * applyProperty takes one property name and its string value, parses the value with helpers in
 * SvgParserState, FontProperty, FontVariant or DelegatingHolder, stores the result and ORs that
 * property's bit into the mask. Applying the same property twice keeps the later value while its
 * bit simply stays set. clone copies the whole set, giving the copy its own dash array.
 */
package unnamed;

import java.util.List;
import java.util.regex.Pattern;

public final class StyleSet implements Cloneable {
    public FontStyle fontStyle;
    public FloatMode floatMode;
    public TextDirection direction;
    public TextAlign textAlign;
    public Boolean kerning;
    public FontFamilyValue fontFamily;
    public String marginTop;
    public String marginRight;
    public String marginBottom;
    public Boolean displayBlock;
    public Boolean visibleFlag;
    /**
     * textColor, floodColor and stopColor are set by applyProperty to the shared
     * CurrentColor.INSTANCE when the value is currentColor, and to a parsed colour otherwise.
     */
    public Colour textColor;
    public Float colorOpacity;
    public String clipPath;
    public FillRule fillRule;
    public String markerStart;
    public Colour floodColor;
    public Float floodOpacity;
    public Colour stopColor;
    public Float stopOpacity;
    public VectorEffect vectorEffect;
    public ColorRendering colorInterpolation;
    public UnicodeBidi unicodeBidi;
    public FontVariant fontVariant;
    public DisplayMode whiteSpace;
    public FontProperty fontWeight;
    public FontProperty fontStretch;
    public FontProperty lineHeight;
    public Colour fill;
    public FontProperty letterSpacing;
    public FillRule fillRuleValue;
    public FontProperty wordSpacing;
    public FontProperty textDecoration;
    public Float fillOpacity;
    public DelegatingHolder textShadow;
    public Colour clipRule;
    public LengthValue strokeDashOffset;
    public LengthValue strokeDashWidth;
    public Float strokeOpacity;
    public Float viewportWidth;
    public LengthValue strokeWidth;
    public LineCap strokeLinecap;
    public LineJoin strokeLinejoin;
    public Float strokeMiterLimit;
    /**
     * null means no dash pattern: it is the default, and applyProperty stores null for the value
     * none while still setting the bit; clone copies this array itself.
     */
    public LengthValue[] strokeDashArray;
    public LengthValue strokeOffset;
    public Float opacity;
    public PaintValue stroke;
    /**
     * null by default and filled by applyProperty from parseFontFamilies; clone shares this same
     * List with the copy, so changes to its contents show in both.
     */
    public List fontFamilies;
    public LengthValue fontSize;
    public Float fontWeightNumber;
    /**
     * Bit mask of the properties that have been assigned; each applyProperty case ORs in its own
     * bit (case 43 ORs the union of the bits of cases 44, 45 and 46), and nothing here clears a
     * bit, so apart from createDefault's whole assignment the mask only grows. A plain new
     * StyleSet() starts it at 0.
     */
    public long propertyFlags = 0;

    /**
     * Builds a set with every property at its starting value: fill and stroke PaintValue.DEFAULT,
     * all six opacities 1, stroke width 1, miter limit 4, butt caps and miter joins, no dash
     * array, 12pt font size, weight 400, left-to-right text with start alignment, and display,
     * visibility and kerning on. The LengthValue objects for stroke width and font size are
     * created fresh on each call, while the DEFAULT constants are the same shared instances every
     * time.
     */
    public static StyleSet createDefault() {
        StyleSet styleSet = new StyleSet();
        styleSet.fill = PaintValue.DEFAULT;
        styleSet.fillRuleValue = FillRule.NonZero;
        styleSet.fillOpacity = (float) 1;
        styleSet.clipRule = null;
        styleSet.strokeOpacity = (float) 1;
        styleSet.viewportWidth = null;
        styleSet.strokeWidth = new LengthValue((float) 1);
        styleSet.strokeLinecap = LineCap.Butt;
        styleSet.strokeLinejoin = LineJoin.Miter;
        styleSet.strokeMiterLimit = 4.0f;
        styleSet.strokeDashArray = null;
        styleSet.strokeOffset = LengthValue.DEFAULT;
        styleSet.opacity = (float) 1;
        styleSet.stroke = PaintValue.DEFAULT;
        styleSet.fontFamilies = null;
        styleSet.fontSize = new LengthValue(12.0f, LengthUnit.pt);
        styleSet.fontWeightNumber = 400.0f;
        styleSet.fontStyle = FontStyle.normal;
        styleSet.floatMode = FloatMode.None;
        styleSet.direction = TextDirection.LTR;
        styleSet.textAlign = TextAlign.Start;
        styleSet.kerning = Boolean.TRUE;
        styleSet.fontFamily = null;
        styleSet.marginTop = null;
        styleSet.marginRight = null;
        styleSet.marginBottom = null;
        styleSet.displayBlock = Boolean.TRUE;
        styleSet.visibleFlag = Boolean.TRUE;
        styleSet.textColor = PaintValue.DEFAULT;
        styleSet.colorOpacity = (float) 1;
        styleSet.clipPath = null;
        styleSet.fillRule = FillRule.NonZero;
        styleSet.markerStart = null;
        styleSet.floodColor = null;
        styleSet.floodOpacity = (float) 1;
        styleSet.stopColor = null;
        styleSet.stopOpacity = (float) 1;
        styleSet.vectorEffect = VectorEffect.None;
        styleSet.colorInterpolation = ColorRendering.auto;
        styleSet.unicodeBidi = UnicodeBidi.auto;
        styleSet.fontVariant = FontVariant.normal;
        styleSet.whiteSpace = DisplayMode.auto;
        styleSet.fontWeight = FontProperty.DEFAULT_FONT_WEIGHT;
        styleSet.fontStretch = FontProperty.DEFAULT_FONT_STRETCH;
        styleSet.lineHeight = FontProperty.DEFAULT_LINE_HEIGHT;
        styleSet.letterSpacing = FontProperty.DEFAULT_LETTER_SPACING;
        styleSet.wordSpacing = FontProperty.DEFAULT_WORD_SPACING;
        styleSet.textDecoration = FontProperty.DEFAULT_TEXT_DECORATION;
        styleSet.textShadow = null;
        styleSet.strokeDashOffset = LengthValue.DEFAULT;
        styleSet.strokeDashWidth = LengthValue.DEFAULT;
        // Starts the mask at a fixed nonzero value instead of 0, so some properties already count
        // as given before any applyProperty call.
        styleSet.propertyFlags = -1159984767303681L;
        return styleSet;
    }

    /**
     * Applies one property to styleSet, with key selecting the case through PropertyId and value
     * as the raw text; value must not be null since value.length() runs first. An empty value or
     * the literal inherit leaves styleSet unchanged. isInheritableProperty gates some cases: those
     * for the font shorthand, font variant, weight, stretch, line height, letter and word spacing,
     * text decoration, text shadow, unicodeBidi and whiteSpace act only when it is false, the
     * floodColor and floodOpacity cases only when it is true, and the others ignore it.
     */
    public static void applyProperty(StyleSet styleSet, String key, String value, boolean isInheritableProperty) {
        if (value.length() != 0 && !value.equals("inherit")) {
            // Cases are the ordinals of PropertyId
            int propertyIndex = PropertyId.fromString(key).ordinal();
            TextDirection textDirection = null;
            VectorEffect vectorEffect = null;
            UnicodeBidi unicodeBidi = null;
            FontProperty lineHeight = null;
            // Cases treat an unusable value in one of two ways: where the result is checked for
            // null, the field is still overwritten with null but no bit is added; where the parser
            // throws SvgParseException (cases 87, 85, 82), the field keeps its previous value and
            // no bit is added. Cases such as 17 and 56 that neither check nor catch add the bit
            // whatever was stored.
            switch (propertyIndex) {
                case 17:
                    styleSet.fill = SvgParserState.parsePaint(value);
                    styleSet.propertyFlags |= 1;
                    return;
                case 18:
                    styleSet.fillRuleValue = SvgParserState.parseFillRule(value);
                    if (styleSet.fillRuleValue != null) {
                        styleSet.propertyFlags |= 2;
                        return;
                    }
                    return;
                case 19:
                    styleSet.fillOpacity = SvgParserState.parseOpacity(value);
                    if (styleSet.fillOpacity != null) {
                        styleSet.propertyFlags |= 4;
                        return;
                    }
                    return;
                case 80:
                    styleSet.clipRule = SvgParserState.parsePaint(value);
                    styleSet.propertyFlags |= 8;
                    return;
                case 86:
                    styleSet.strokeOpacity = SvgParserState.parseOpacity(value);
                    if (styleSet.strokeOpacity != null) {
                        styleSet.propertyFlags |= 16;
                        return;
                    }
                    return;
                // parseLength signals failure by throwing, so on bad input strokeWidth keeps its
                // earlier value, for example the 1 from createDefault, and the 32 bit is not
                // added.
                case 87:
                    try {
                        styleSet.strokeWidth = SvgParserState.parseLength(value);
                        styleSet.propertyFlags |= 32;
                        return;
                    } catch (SvgParseException unused) {
                        return;
                    }
                case 83:
                    styleSet.strokeLinecap = SvgParserState.parseLineCap(value);
                    if (styleSet.strokeLinecap != null) {
                        styleSet.propertyFlags |= 64;
                        return;
                    }
                    return;
                case 84:
                    styleSet.strokeLinejoin = SvgParserState.parseLineJoin(value);
                    if (styleSet.strokeLinejoin != null) {
                        styleSet.propertyFlags |= 128;
                        return;
                    }
                    return;
                case 85:
                    try {
                        styleSet.strokeMiterLimit = SvgParserState.parseFloat(value);
                        styleSet.propertyFlags |= 256;
                        return;
                    } catch (SvgParseException unused2) {
                        return;
                    }
                // none is handled before parsing so it yields a null array with the bit set, which
                // tells an explicit none apart from a failed parseLengthList, where the array is
                // also null but the bit is not added.
                case 81:
                    if ("none".equals(value)) {
                        styleSet.strokeDashArray = null;
                        styleSet.propertyFlags |= 512;
                        return;
                    }
                    styleSet.strokeDashArray = SvgParserState.parseLengthList(value);
                    if (styleSet.strokeDashArray != null) {
                        styleSet.propertyFlags |= 512;
                        return;
                    }
                    return;
                case 82:
                    try {
                        styleSet.strokeOffset = SvgParserState.parseLength(value);
                        styleSet.propertyFlags |= 1024;
                        return;
                    } catch (SvgParseException unused3) {
                        return;
                    }
                // Unlike cases 19 and 86, there is no null check here: if parseOpacity returns
                // null, opacity becomes null and the 2048 bit is still set.
                case 56:
                    styleSet.opacity = SvgParserState.parseOpacity(value);
                    styleSet.propertyFlags |= 2048;
                    return;
                case 5:
                    styleSet.stroke = SvgParserState.parseColour(value);
                    styleSet.propertyFlags |= 4096;
                    return;
                // parseFontShorthand receives the whole StyleSet instead of returning a value;
                // this case stores nothing and adds no bit itself, and does nothing at all when
                // isInheritableProperty is true.
                case 20:
                    if (!isInheritableProperty) {
                        SvgParserState.parseFontShorthand(styleSet, value);
                        return;
                    }
                    return;
                case 21:
                    styleSet.fontFamilies = SvgParserState.parseFontFamilies(value);
                    if (styleSet.fontFamilies != null) {
                        styleSet.propertyFlags |= 8192;
                        return;
                    }
                    return;
                case 23:
                    styleSet.fontSize = SvgParserState.parseFontSize(value);
                    if (styleSet.fontSize != null) {
                        styleSet.propertyFlags |= 16384;
                        return;
                    }
                    return;
                // Two weight slots exist: this case fills the Float fontWeightNumber and is not
                // gated, while case 29 fills the FontProperty fontWeight only when
                // isInheritableProperty is false.
                case 26:
                    styleSet.fontWeightNumber = SvgParserState.parseFontWeight(value);
                    if (styleSet.fontWeightNumber != null) {
                        styleSet.propertyFlags |= 32768;
                        return;
                    }
                    return;
                case 25:
                    styleSet.fontStyle = SvgParserState.parseFontStyle(value);
                    if (styleSet.fontStyle != null) {
                        styleSet.propertyFlags |= 65536;
                        return;
                    }
                    return;
                case 24:
                    // The parsed number is not stored; only the flag is set
                    Float number = SvgParserState.parseNumber(value);
                    if (number != null) {
                        styleSet.propertyFlags |= 2251799813685248L;
                        return;
                    }
                    return;
                case 91:
                    styleSet.floatMode = SvgParserState.parseFloatMode(value);
                    if (styleSet.floatMode != null) {
                        styleSet.propertyFlags |= 131072;
                        return;
                    }
                    return;
                // Only the exact lowercase strings ltr and rtl are accepted; anything else, for
                // example RTL, leaves direction null and adds no bit.
                case 8:
                    Pattern pattern = SvgParserState.PATTERN;
                    if (value.equals("ltr")) {
                        textDirection = TextDirection.LTR;
                    } else if (value.equals("rtl")) {
                        textDirection = TextDirection.RTL;
                    }
                    styleSet.direction = textDirection;
                    if (styleSet.direction != null) {
                        styleSet.propertyFlags |= 68719476736L;
                        return;
                    }
                    return;
                case 90:
                    styleSet.textAlign = SvgParserState.parseTextAlign(value);
                    if (styleSet.textAlign != null) {
                        styleSet.propertyFlags |= 262144;
                        return;
                    }
                    return;
                case 58:
                    styleSet.kerning = SvgParserState.parseKerning(value);
                    if (styleSet.kerning != null) {
                        styleSet.propertyFlags |= 524288;
                        return;
                    }
                    return;
                // One parsed string fills all three margin fields, and 14680064 is the sum 2097152
                // + 4194304 + 8388608 of the bits set by cases 44, 45 and 46, so the result
                // matches applying those three cases with the same value.
                case 43:
                    value = SvgParserState.parseStringValue(value);
                    styleSet.marginTop = value;
                    styleSet.marginRight = value;
                    styleSet.marginBottom = value;
                    styleSet.propertyFlags |= 14680064;
                    return;
                case 44:
                    styleSet.marginTop = SvgParserState.parseStringValue(value);
                    styleSet.propertyFlags |= 2097152;
                    return;
                case 45:
                    styleSet.marginRight = SvgParserState.parseStringValue(value);
                    styleSet.propertyFlags |= 4194304;
                    return;
                case 46:
                    styleSet.marginBottom = SvgParserState.parseStringValue(value);
                    styleSet.propertyFlags |= 8388608;
                    return;
                // Wrapping the value in | and searching the |-delimited list accepts only whole
                // entries; a value containing | (char 124) is rejected first, since for example
                // inline|block would become |inline|block| and match across two entries.
                // displayBlock becomes true for every listed value except none, and an unlisted
                // value changes nothing.
                case 15:
                    if (value.indexOf(124) < 0) {
                        StringBuilder stringBuilder = new StringBuilder("|");
                        stringBuilder.append(value);
                        stringBuilder.append("|");
                        if ("|inline|block|list-item|run-in|compact|marker|table|inline-table|table-row-group|table-header-group|table-footer-group|table-row|table-column-group|table-column|table-cell|table-caption|none|".contains(stringBuilder.toString())) {
                            styleSet.displayBlock = Boolean.valueOf(true ^ value.equals("none"));
                            styleSet.propertyFlags |= 16777216;
                            return;
                        }
                        return;
                    }
                    return;
                // Uses the same whole-entry check; visibleFlag becomes true only for visible, so
                // hidden and collapse both store false.
                case 109:
                    if (value.indexOf(124) < 0) {
                        StringBuilder stringBuilder2 = new StringBuilder("|");
                        stringBuilder2.append(value);
                        stringBuilder2.append("|");
                        if ("|visible|hidden|collapse|".contains(stringBuilder2.toString())) {
                            styleSet.visibleFlag = Boolean.valueOf(value.equals("visible"));
                            styleSet.propertyFlags |= 33554432;
                            return;
                        }
                        return;
                    }
                    return;
                // currentColor is matched before parsing and maps to the shared
                // CurrentColor.INSTANCE; every other value goes to parseColour, and the bit is
                // added either way.
                case 78:
                    if (value.equals("currentColor")) {
                        styleSet.textColor = CurrentColor.INSTANCE;
                    } else {
                        styleSet.textColor = SvgParserState.parseColour(value);
                    }
                    styleSet.propertyFlags |= 67108864;
                    return;
                case 79:
                    styleSet.colorOpacity = SvgParserState.parseOpacity(value);
                    styleSet.propertyFlags |= 134217728;
                    return;
                // Separate from case 21: this fills the single FontFamilyValue fontFamily with the
                // 1048576 bit, while case 21 fills the fontFamilies list with the 8192 bit.
                case 1:
                    styleSet.fontFamily = SvgParserState.parseFontFamily(value);
                    if (styleSet.fontFamily != null) {
                        styleSet.propertyFlags |= 1048576;
                        return;
                    }
                    return;
                case 2:
                    styleSet.clipPath = SvgParserState.parseStringValue(value);
                    styleSet.propertyFlags |= 268435456;
                    return;
                // Writes fillRule, a different field from the fillRuleValue set by case 18, and
                // adds its bit without the null check that case 18 applies.
                case 4:
                    styleSet.fillRule = SvgParserState.parseFillRule(value);
                    styleSet.propertyFlags |= 536870912;
                    return;
                case 50:
                    styleSet.markerStart = SvgParserState.parseStringValue(value);
                    styleSet.propertyFlags |= 1073741824;
                    return;
                // Acts only when isInheritableProperty is true, the reverse of the font cases;
                // otherwise the value is ignored and no bit is added. currentColor is handled as
                // in case 78.
                case 74:
                    if (!isInheritableProperty) {
                        return;
                    }
                    if (value.equals("currentColor")) {
                        styleSet.floodColor = CurrentColor.INSTANCE;
                    } else {
                        styleSet.floodColor = SvgParserState.parseColour(value);
                    }
                    styleSet.propertyFlags |= 2147483648L;
                    return;
                case 75:
                    if (!isInheritableProperty) {
                        return;
                    }
                    styleSet.floodOpacity = SvgParserState.parseOpacity(value);
                    styleSet.propertyFlags |= 4294967296L;
                    return;
                case 107:
                    if (value.equals("currentColor")) {
                        styleSet.stopColor = CurrentColor.INSTANCE;
                    } else {
                        styleSet.stopColor = SvgParserState.parseColour(value);
                    }
                    styleSet.propertyFlags |= 8589934592L;
                    return;
                case 108:
                    styleSet.stopOpacity = SvgParserState.parseOpacity(value);
                    styleSet.propertyFlags |= 17179869184L;
                    return;
                // Accepts only none and non-scaling-stroke; any other value leaves vectorEffect
                // null and adds no bit.
                case 95:
                    Pattern pattern2 = SvgParserState.PATTERN;
                    if (value.equals("none")) {
                        vectorEffect = VectorEffect.None;
                    } else if (value.equals("non-scaling-stroke")) {
                        vectorEffect = VectorEffect.NonScalingStroke;
                    }
                    styleSet.vectorEffect = vectorEffect;
                    if (styleSet.vectorEffect != null) {
                        styleSet.propertyFlags |= 34359738368L;
                        return;
                    }
                    return;
                case 40:
                    styleSet.colorInterpolation = SvgParserState.parseColorRendering(value);
                    if (styleSet.colorInterpolation != null) {
                        styleSet.propertyFlags |= 137438953472L;
                        return;
                    }
                    return;
                // Only auto and isolate are recognised, and only when isInheritableProperty is
                // false; other values leave unicodeBidi null with no bit added.
                case 41:
                    if (!isInheritableProperty) {
                        Pattern pattern3 = SvgParserState.PATTERN;
                        if (value.equals("auto")) {
                            unicodeBidi = UnicodeBidi.auto;
                        } else if (value.equals("isolate")) {
                            unicodeBidi = UnicodeBidi.isolate;
                        }
                        styleSet.unicodeBidi = unicodeBidi;
                        if (styleSet.unicodeBidi != null) {
                            styleSet.propertyFlags |= 274877906944L;
                            return;
                        }
                        return;
                    }
                    return;
                case 54:
                    if (!isInheritableProperty) {
                        styleSet.fontVariant = FontVariant.fromString(value);
                        if (styleSet.fontVariant != null) {
                            styleSet.propertyFlags |= 549755813888L;
                            return;
                        }
                        return;
                    }
                    return;
                case 27:
                    if (!isInheritableProperty) {
                        styleSet.whiteSpace = FontProperty.parseDisplayMode(value);
                        if (styleSet.whiteSpace != null) {
                            styleSet.propertyFlags |= 562949953421312L;
                            return;
                        }
                        return;
                    }
                    return;
                case 28:
                    if (!isInheritableProperty) {
                        FontProperty.applyShorthand(styleSet, value);
                        return;
                    }
                    return;
                case 29:
                    if (!isInheritableProperty) {
                        styleSet.fontWeight = FontProperty.parseFontWeight(value);
                        if (styleSet.fontWeight != null) {
                            styleSet.propertyFlags |= 1099511627776L;
                            return;
                        }
                        return;
                    }
                    return;
                case 30:
                    if (!isInheritableProperty) {
                        styleSet.fontStretch = FontProperty.parseFontStretch(value);
                        if (styleSet.fontStretch != null) {
                            styleSet.propertyFlags |= 2199023255552L;
                            return;
                        }
                        return;
                    }
                    return;
                // normal selects the shared DEFAULT_LINE_HEIGHT; any other value is parsed into a
                // new FontProperty built from it, and when parseInto returns false lineHeight is
                // set to null with no bit added.
                case 31:
                    if (!isInheritableProperty) {
                        FontProperty fontProperty = FontProperty.DEFAULT_TEXT_DECORATION;
                        if (value.equals("normal")) {
                            lineHeight = FontProperty.DEFAULT_LINE_HEIGHT;
                        } else {
                            FontProperty fontProperty2 = new FontProperty(FontProperty.DEFAULT_LINE_HEIGHT);
                            if (FontProperty.parseInto(fontProperty2, value)) {
                                lineHeight = fontProperty2;
                            }
                        }
                        styleSet.lineHeight = lineHeight;
                        if (styleSet.lineHeight != null) {
                            styleSet.propertyFlags |= 4398046511104L;
                            return;
                        }
                        return;
                    }
                    return;
                case 32:
                    if (!isInheritableProperty) {
                        styleSet.letterSpacing = FontProperty.parseLetterSpacing(value);
                        if (styleSet.letterSpacing != null) {
                            styleSet.propertyFlags |= 8796093022208L;
                            return;
                        }
                        return;
                    }
                    return;
                case 33:
                    if (!isInheritableProperty) {
                        styleSet.wordSpacing = FontProperty.parseWordSpacing(value);
                        if (styleSet.wordSpacing != null) {
                            styleSet.propertyFlags |= 17592186044416L;
                            return;
                        }
                        return;
                    }
                    return;
                case 22:
                    if (!isInheritableProperty) {
                        styleSet.textDecoration = FontProperty.parseTextDecoration(value);
                        if (styleSet.textDecoration != null) {
                            styleSet.propertyFlags |= 35184372088832L;
                            return;
                        }
                        return;
                    }
                    return;
                case 34:
                    if (!isInheritableProperty) {
                        styleSet.textShadow = DelegatingHolder.parseTextShadow(value);
                        if (styleSet.textShadow != null) {
                            styleSet.propertyFlags |= 1125899906842624L;
                            return;
                        }
                        return;
                    }
                    return;
                // parseLengthOrNull reports failure by returning null, unlike parseLength in case
                // 82, so a bad value clears strokeDashOffset instead of keeping the old one.
                case 42:
                    styleSet.strokeDashOffset = SvgParserState.parseLengthOrNull(value);
                    if (styleSet.strokeDashOffset != null) {
                        styleSet.propertyFlags |= 4503599627370496L;
                        return;
                    }
                    return;
                case 99:
                    styleSet.strokeDashWidth = SvgParserState.parseLengthOrNull(value);
                    if (styleSet.strokeDashWidth != null) {
                        styleSet.propertyFlags |= 9007199254740992L;
                        return;
                    }
                    return;
                // PropertyId ordinals with no case here are ignored without error.
                default:
                    return;
            }
        }
    }

    /**
     * super.clone() copies every field shallowly, so parsed objects, the fontFamilies list and the
     * dash array's elements stay shared; only strokeDashArray gets a new array, so replacing its
     * slots in the copy leaves the original's array intact. A null array stays null.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        StyleSet styleSet = (StyleSet) super.clone();
        LengthValue[] lengthValueArr = this.strokeDashArray;
        if (lengthValueArr != null) {
            styleSet.strokeDashArray = (LengthValue[]) lengthValueArr.clone();
        }
        return styleSet;
    }
}
