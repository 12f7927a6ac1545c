/*
 * Text sticker that lays its text out in a StaticLayout and draws it under the sticker's matrix,
 * with an optional shadow and one of four stroke styles, and turns its styling into TextJson
 * models. draw applies the matrix, lets drawText paint the shadow and stroke passes, and then
 * draws the layout once more with the fill paint that drawText restored. getWidth and getHeight
 * measure the text with the shared paint, or use the background drawable's size when the text is
 * empty. Both add twice the last stroke width in pixels. buildLayout has to run after the text,
 * paint and measuredBounds are set, because every draw path uses layout.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

import com.sollalix.business.flyers.R;

public final class TextSticker extends Sticker {
	public String text;
	/**
	 * Null until buildLayout succeeds; once it exists, getWidth and getHeight measure from it
	 * rather than from raw character widths.
	 */
	public StaticLayout layout;
	public Layout.Alignment layoutAlignment;
	public float lineSpacingMultiplier;
	public float lineSpacingExtra;
	/**
	 * Equals 128 dp in pixels; buildLayout only checks that it is positive.
	 */
	public final float maxWidthPx;
	/**
	 * The pixel stroke width last worked out by drawText; getWidth and getHeight grow by twice
	 * this value.
	 */
	public float strokeWidthPx;
	public final Context context;
	public Drawable background;
	public final TextPaint paint;
	/**
	 * buildLayout runs only while this rect has positive width and height; setDrawable refreshes
	 * it.
	 */
	public final Rect measuredBounds;
	public final Rect boundsRect;
	/**
	 * Ten pixels added to the width and height measured before any layout exists.
	 */
	public final int padding;
	public String fontName;
	public float textSize;
	public float lineSpacing;
	public float letterSpacing;
	public int textAlignment;
	public int textStyle;
	/**
	 * Percentage from 0 to 100, turned into an alpha by multiplying by 2.55.
	 */
	public float opacity = 100;
	public int shadowColor;
	public float shadowRadius;
	public boolean underline;
	/**
	 * 1 is a solid stroke, 2 dashes, 3 dots and 4 triangles; the models record only types 1 to 3.
	 */
	public int strokeType;
	public boolean strokeEnabled;
	public int strokeColor;
	public int strokeOpacity;
	/**
	 * Stroke width in user units; drawText scales it by text size into strokeWidthPx.
	 */
	public float strokeWidth;

	public TextSticker(Activity context) {
		this.padding = 10;
		this.lineSpacingMultiplier = 1.0F;
		this.lineSpacingExtra = 0.0F;
		this.lineSpacing = 0;
		this.letterSpacing = 0;
		this.opacity = 100;
		this.shadowRadius = 0;
		this.underline = false;
		Paint clearPaint = new Paint();
		textStyle = 0;
		strokeType = 1;
		strokeEnabled = false;
		strokeColor = Color.BLACK;
		strokeOpacity = 100;
		strokeWidth = 7.69f;
		strokeWidthPx = 0;
		shadowColor = Color.BLACK;
		this.context = context;
		this.background = null;
		// The background must be set before the size calls below: with the text still null,
		// getWidth and getHeight return this drawable's intrinsic size.
		this.background = ContextColors.getDrawable(context, R.drawable.sticker_transparent_background);
		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		this.paint = new TextPaint(1);
		this.boundsRect = new Rect(0, 0, this.getWidth(), this.getHeight());
		this.measuredBounds = new Rect(0, 0, this.getWidth(), this.getHeight());
		new Rect(0, 0, this.getWidth(), this.getHeight());
		TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 6, context.getResources().getDisplayMetrics());
		maxWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) 128, context.getResources().getDisplayMetrics());
		this.layoutAlignment = Layout.Alignment.ALIGN_CENTER;
		clearPaint.setColor(Color.TRANSPARENT);
	}
	/**
	 * Returns the colour with its alpha set to the smaller of its own alpha percentage (truncated
	 * to an int) and opacity, scaled back to 0–255. For example, an opaque colour (100 %) at
	 * opacity 40 gets alpha round(40 × 2.55) = 102.
	 */
	public static int applyOpacityToColor(float opacity, int color) {
		double c;
		int alphaPercent;
		alphaPercent = (int) (Color.alpha(color) / 2.55);
		if (alphaPercent < opacity) {
			c = Math.round(alphaPercent * 2.55);
		} else {
			c = Math.round(opacity * 2.55);
		}
		return Color.argb((int) c, Color.red(color), Color.green(color), Color.blue(color));
	}
	/**
	 * Captures the full styling, plus the id, rotation angle, the nine matrix values and the
	 * re-edited flag, so the sticker can be rebuilt later.
	 */
	public final TextJson toModel() {
		TextJson model = new TextJson();
		model.setId(id);
		model.setText(text);
		model.setSize(textSize);
		model.setColor(AppUtils2.toHexColor(paint.getColor()));
		model.setTextAlign(textAlignment);
		model.setFontName(fontName);
		model.setTextAlign(textAlignment);
		model.setOpacity((int) opacity);
		Matrix motionMatrix = matrix;
		model.setAngle((double) getRotation(motionMatrix));
		// Each later setShadowColor call replaces the one before it, so the model keeps the
		// toHexColor(shadowColor) value set near the end.
		int shadowColorWithoutAlpha = shadowColor & 0x00FFFFFF;
		String shadowColorHexString = String.format("#%06X", shadowColorWithoutAlpha);
		model.setShadowColor(shadowColorHexString);
		model.setShadowRadius((double) shadowRadius);
		model.setShadowDistance(shadowRadius);
		model.setShadowColor(String.format("#%06X", Color.TRANSPARENT));
		model.setLine_spacing(lineSpacing);
		model.setLatter_spacing(letterSpacing);
		model.setUnderline(underline);
		model.setTextStyle(textStyle);
		model.setReEdited(Boolean.TRUE);
		float matrix[] = new float[9];
		motionMatrix.getValues(matrix);
		model.setShadowEnable(0);
		model.setShadowColor(AppUtils2.toHexColor(shadowColor));
		TextStroke textStroke = new TextStroke();
		if(strokeEnabled) {
			textStroke.setIsStrokeEnable(1);
		}
		else {
			textStroke.setIsStrokeEnable(0);
		}
		textStroke.setStrokeColor(AppUtils2.toHexColor(strokeColor));
		textStroke.setStrokeOpacity(strokeOpacity);
		// Type 4 sets none of the line, dash or dots flags.
		switch (strokeType) {
			case 1: {
				textStroke.setStrokeLine(1);
				break;
			}
			case 2: {
				textStroke.setStrokeDash(1);
				break;
			}
			case 3:{
				textStroke.setStrokeDots(1);
				break;
			}
		}
		textStroke.setStrokeWidth(strokeWidth);
		model.setTextStroke(textStroke);
		model.setValues(matrix);
		return model;
	}
	/**
	 * Draws only the shadow and stroke passes. It then leaves the paint set to fill style,
	 * fillColor and opacity, so the caller's next layout.draw paints the fill on top.
	 */
	public final void drawText(Canvas canvas) {
		Paint p = this.paint;
		if(shadowRadius!=0) {
			p.setShader(null);
			p.setStyle(Paint.Style.FILL);
			// Blur is radius/10 and each offset radius/20: radius 40 gives blur 4 and offsets 2.
			// The shadow takes shadowColor scaled by opacity.
			p.setShadowLayer ((shadowRadius * 0.01F) * 10f, (shadowRadius * 0.01f) *5 , (shadowRadius * 0.01f) *5, applyOpacityToColor(opacity, shadowColor));
			this.layout.draw(canvas);
		}
		else
		{
			// A zero radius removes any earlier shadow layer from the shared paint.
			p.setShadowLayer (0f, 0, 0, Color.BLACK);
		}
		p.setShader(null);

		if (strokeEnabled) {
			switch (strokeType) {
				case 1: {
					p.clearShadowLayer();
					p.setStyle(Paint.Style.STROKE);
					p.setStrokeJoin(Paint.Join.MITER);
					p.setPathEffect(null);

					// The stroke alpha is capped by both strokeOpacity and opacity, and by
					// strokeColor's own alpha inside applyOpacityToColor.
					if (strokeOpacity < opacity) {
						p.setColor(applyOpacityToColor(strokeOpacity, strokeColor));
					} else {
						p.setColor(applyOpacityToColor(opacity, strokeColor));
					}
					// Integer division keeps the dp value whole. For example, text size 60 with
					// the default width 7.69 gives (int)461.4 = 461, and 461 / 60 = 7 dp.
					strokeWidthPx = AssetUtils.dpToPx(context, ((int) (p.getTextSize() * strokeWidth)) / 60);
					// A zero width skips the stroke pass, but strokeWidthPx has already been
					// updated for sizing.
					if (strokeWidth != 0.0f) {
						p.setStrokeWidth(strokeWidthPx);
						p.setShader(null);
						this.layout.draw(canvas);
					}
					break;
				}
				case 2: {
					p.clearShadowLayer();
					p.setStyle(Paint.Style.STROKE);
					p.setStrokeJoin(Paint.Join.MITER);
					if (strokeOpacity < opacity) {
						p.setColor(applyOpacityToColor(strokeOpacity, strokeColor));
					} else {
						p.setColor(applyOpacityToColor(opacity, strokeColor));
					}

					// Dashes are 3/60 of the text size and gaps 1/60, in dp. At text size 60 that
					// is a 3 dp dash and a 1 dp gap.
					float[] intervals = new float[]{AssetUtils.dpToPx(context, ((p.getTextSize() * 3) / 60f)), AssetUtils.dpToPx(context, ((p.getTextSize() * 1) / 60f))};
					DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);
					p.setPathEffect(dashPathEffect);
					strokeWidthPx = AssetUtils.dpToPx(context, ((int) (p.getTextSize() * strokeWidth)) / 60);
					if (strokeWidth != 0.0f) {
						p.setStrokeWidth(strokeWidthPx);
						p.setShader(null);
						this.layout.draw(canvas);
					}
					break;
				}
				case 3: {
					p.clearShadowLayer();
					p.setStyle(Paint.Style.STROKE);
					p.setStrokeJoin(Paint.Join.MITER);
					if (strokeOpacity < opacity) {
						p.setColor(applyOpacityToColor(strokeOpacity, strokeColor));
					} else {
						p.setColor(applyOpacityToColor(opacity, strokeColor));
					}
					// Dots use equal dash and gap lengths of one sixtieth of the text size.
					float dashDotSize = AssetUtils.dpToPx(context, ((p.getTextSize() * 1) / 60f));
					float[] intervals = new float[]{dashDotSize, dashDotSize};
					DashPathEffect dashPathEffect = new DashPathEffect(intervals, 0);

					p.setPathEffect(dashPathEffect);
					// Unlike types 1 and 2, this converts the width to pixels first, then scales
					// by text size and truncates before dividing by 60.
					float scaledStrokeWidth = AssetUtils.dpToPx(context, strokeWidth);
					strokeWidthPx = (int) (p.getTextSize() * scaledStrokeWidth) / 60;
					if (strokeWidth != 0) {
						p.setStrokeWidth(strokeWidthPx);
						p.setShader(null);
						this.layout.draw(canvas);
					}
					break;
				}
				case 4: {
					//beak style dash
					p.clearShadowLayer();
					p.setStyle(Paint.Style.STROKE);
					int red = Color.red(strokeColor);
					int green = Color.green(strokeColor);
					int blue = Color.blue(strokeColor);
					// Each triangle is strokeWidth across and is stamped every strokeWidth pixels
					// along the glyph outlines, rotated to follow the path. strokeWidthPx is not
					// updated here.
					float beakSize = strokeWidth;

					Path tringular = new Path();
					tringular.moveTo(-beakSize / 2, -beakSize / 2);
					tringular.lineTo(beakSize / 2, -beakSize / 2);
					tringular.lineTo(0, beakSize / 2);
					tringular.close();

					PathDashPathEffect beak = new PathDashPathEffect(tringular, strokeWidth, 0.0f, PathDashPathEffect.Style.ROTATE);
					p.setPathEffect(beak);
					// Same opacity cap as the other stroke types, written with Math.min.
					p.setColor(applyOpacityToColor(Math.min(strokeOpacity, opacity), strokeColor));
					p.setShader(null);
					this.layout.draw(canvas);
					break;
				}
			}
		}
		// Restores the fill state that draw's final layout.draw relies on.
		p.setStyle(Paint.Style.FILL);
		p.setPathEffect(null);
		p.setARGB(Color.alpha(fillColor), Color.red(fillColor), Color.green(fillColor), Color.blue(fillColor));
		// Opacity replaces fillColor's own alpha; for example, opacity 50 gives round-down
		// (int)127.5 = 127.
		p.setAlpha((int) (opacity * 2.55));
	}
	/**
	 * Leaves layout unchanged, possibly null, unless the text is non-empty and measuredBounds and
	 * maxWidthPx are positive. The wrap width is getWidth(): before a layout exists that is the
	 * summed character widths plus padding, and after that it is the widest line.
	 */
	public final void buildLayout() {
		int width = this.measuredBounds.width();
		int height = this.measuredBounds.height();
		if (this.text != null && this.text.length() > 0 && height > 0 && width > 0 && this.maxWidthPx > (float) 0) {
			// Android O and later build through StaticLayout.Builder; older versions use the
			// constructor. Both include font padding.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.text != null) {
				StaticLayout.Builder builder = PlatformCompat.obtainStaticLayoutBuilder(this.text, this.text.length(), this.paint, this.getWidth());
				PlatformCompat.setBuilderAlignment(builder, this.layoutAlignment);
				PlatformCompat.setBuilderLineSpacing(builder, this.lineSpacingExtra, this.lineSpacingMultiplier);
				PlatformCompat.enableIncludePad(builder);
				StaticLayout layout = builder.build();
				this.layout = layout;
			} else {
				this.layout = new StaticLayout(this.text, this.paint, this.getWidth(), this.layoutAlignment, this.lineSpacingMultiplier, this.lineSpacingExtra, true);
			}
		}
	}
	public final void setShadow(float radius, int color) {
		try {
			// Uses the same scaling as drawText, which applies the stored radius and colour again
			// on each draw.
			this.paint.setShadowLayer((radius * 0.01f) * 10f, (radius * 0.01f) * 5, (radius * 0.01f) * 5, color);
			this.shadowRadius = radius;
			this.shadowColor = color;
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * 2 centres the text, 3 aligns it to the opposite edge, and any other value aligns it
	 * normally. buildLayout must run again before the change shows.
	 */
	public final void setAlignment(int alignment) {
		try {
			this.textAlignment = alignment;
			this.layoutAlignment = Layout.Alignment.ALIGN_NORMAL;
			switch (alignment) {
				case 2: {
					this.layoutAlignment = Layout.Alignment.ALIGN_CENTER;
					break;
				}
				case 3: {
					this.layoutAlignment = Layout.Alignment.ALIGN_OPPOSITE;
					break;
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	/**
	 * The fill style is set before the colour, and opacity overrides fillColor's own alpha.
	 */
	public final void setFillColor(int fillColor) {
		this.paint.setStyle(Paint.Style.FILL);
		this.fillColor = fillColor;
		this.paint.setARGB(Color.alpha(fillColor), Color.red(this.fillColor), Color.green(this.fillColor), Color.blue(this.fillColor));
		this.paint.setAlpha((int) (this.opacity * 2.55));
	}
	/**
	 * Same styling as toModel but with the given text, and without the id, angle, matrix values or
	 * re-edited flag.
	 */
	public final TextJson toModelWithText(String text) {
		TextJson model = new TextJson();
		model.setText(text);
		model.setSize(this.textSize);
		model.setColor(AppUtils2.toHexColor(this.paint.getColor()));
		model.setTextAlign(this.textAlignment);
		model.setFontName(this.fontName);
		model.setOpacity((int) this.opacity);
		int shadowColorWithoutAlpha = this.shadowColor & 0x00FFFFFF;
		String shadowColorHexString = String.format("#%06X", shadowColorWithoutAlpha);
		model.setShadowColor(shadowColorHexString);
		model.setShadowRadius((double) this.shadowRadius);
		model.setShadowDistance(this.shadowRadius);
		model.setUnderline(this.underline);
		model.setTextStyle(this.textStyle);
		model.setLine_spacing(this.lineSpacing);
		model.setLatter_spacing(this.letterSpacing);
		model.setShadowEnable(0);
		model.setShadowColor(AppUtils2.toHexColor(this.shadowColor));
		TextStroke textStroke = new TextStroke();
		if(this.strokeEnabled) {
			textStroke.setIsStrokeEnable(1);
		}
		else {
			textStroke.setIsStrokeEnable(0);
		}
		textStroke.setStrokeColor(AppUtils2.toHexColor(this.strokeColor));
		textStroke.setStrokeOpacity(this.strokeOpacity);
		switch (this.strokeType) {
			case 1: {
				textStroke.setStrokeLine(1);
				break;
			}
			case 2: {
				textStroke.setStrokeDash(1);
				break;
			}
			case 3:{
				textStroke.setStrokeDots(1);
				break;
			}
		}
		textStroke.setStrokeWidth(this.strokeWidth);
		model.setTextStroke(textStroke);
		return model;
	}

	@Override
	public final void draw(Canvas canvas) {
		// restoreToCount in finally undoes the matrix concat even if drawing throws, for example
		// with a null layout.
		int saveCount = canvas.save();
		try {
			canvas.concat(this.matrix);
			// The shadow and stroke passes come first, so the fill drawn next covers them.
			this.drawText(canvas);
			int left = this.measuredBounds.left;
			this.layout.draw(canvas);
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	@Override
	public final Drawable getDrawable() {
		return this.background;
	}

	@Override
	public final int getHeight() {
		int h;
		if (this.text != null && this.text.length() > 0) {
			Rect bounds = new Rect();
			int n =this.text.length();
			this.paint.getTextBounds(this.text, 0, n, bounds);
			Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
			// Before a layout exists, the height is one font line (bottom − top + leading) plus
			// padding, however many newlines the text holds.
			h = (int)(fontMetrics.bottom - fontMetrics.top + fontMetrics.leading);
			this.paint.measureText(this.text);
			if (this.layout == null) {
				h = h + this.padding;
			} else {
				h = this.layout.getHeight();
			}
		} else {
			h = this.background.getIntrinsicHeight();
		}

		// Stroke growth on both sides: a stroke of 3.4 px adds round(6.8) = 7.
		return h + Math.round(this.strokeWidthPx * 2.0F);
	}

	@Override
	public final String getText() {
		return this.text;
	}

	@Override
	public final int getWidth() {
		int woh;
		if (this.text != null && this.text.length() > 0) {
			Rect bounds = new Rect();
			int letterCount = this.text.length();
			float[] charWidths = new float[letterCount];
			int countReturned = this.paint.getTextWidths(this.text, 0, letterCount, charWidths);
			this.paint.getTextBounds(this.text, 0, this.text.length(), bounds);
			// With a layout, the width is the widest line split on "\n" and measured with the
			// paint.
			if (this.layout != null) {
				String text = this.text;
				int max = 0;
				if (!(text == null || text.isEmpty())) {
					String[] lines = text.split("\n");
					for (String line : lines) {
						float length = this.paint.measureText(line);
						int capitalLength = Math.abs(Math.round(length));
						if (capitalLength > max) {
							max = capitalLength;
						}
					}
				}
				woh = max;
			} else {
				int text2 = 0;
				int i = 0;
				// Each character width plus 0.5 is rounded. For example, widths 10.2 and 9.6 give
				// 11 + 10 = 21, and then 31 with padding.
				while (i < countReturned) {
					float count = charWidths[i] + 0.5f;
					i++;
					text2 += Math.round(count);
				}
				woh = text2 + this.padding;
			}
		} else {
			woh = this.background.getIntrinsicWidth();
		}
		return woh + Math.round(this.strokeWidthPx * 2.0F);
	}

	@Override
	public final void release() {
		if (this.background != null) {
			this.background = null;
		}
	}

	@Override
	public final Sticker setAlpha(int opacity) {
		// Takes a 0–100 percentage: setAlpha(40) gives paint alpha 102.
		paint.setAlpha((int) (opacity * 2.55));
		this.opacity = opacity;
		return this;
	}

	@Override
	public final Sticker setDrawable(Drawable drawable) {
		this.background = drawable;
		// Both rects take the current measured size; buildLayout depends on measuredBounds having
		// positive area.
		int w = this.getWidth();
		int h = this.getHeight();
		this.boundsRect.set(0, 0, w, h);
		this.measuredBounds.set(0, 0, this.getWidth(), this.getHeight());
		return this;
	}

	@Override
	public final Sticker setDrawableWithSize(Drawable drawable, float maxWidth, float maxHeight) {
		this.background = drawable;
		return this;
	}
}
