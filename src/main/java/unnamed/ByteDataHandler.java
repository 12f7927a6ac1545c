/*
 * Collects small unrelated helpers behind one class, with the int field kind picking the branch in
 * several methods. For Glide, build() makes a ByteArrayLoader whose converter is a second instance
 * of this class, which turns byte arrays into ByteBuffer or InputStream data, and encode() writes
 * a ByteBuffer to a file. The static helpers decode a base64 image data URL and delete text around
 * the caret in an editor together with any emoji spans there. onTouchUp removes the current
 * sticker from a StickerView, and getSignatures reads package signatures.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.Editable;
import android.text.Selection;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ByteBufferUtil;
import com.sollalix.business.flyers.ui.view.sticker.StickerView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

/**
 * Implements many listener and loader interfaces at once. Only convert(byte[]), copyBytes, getDataClass
 * and build switch on kind; every other member behaves the same for every kind.
 */
public class ByteDataHandler implements ModelLoaderFactory, ByteArrayLoader.Converter, StickerListener, Encoder, DownloadListener {
    /**
     * Fixed at construction. Kind 1 yields ByteBuffer data, kind 2 builds loaders that use kind 1,
     * kind 8 copies with Arrays.copyOfRange, and every other value takes the default branches.
     */
    public final int kind;

    public ByteDataHandler(int i) {
        this.kind = i;
    }

    /**
     * The flag is ignored: kind is always 18, which lands in the default branch of every switch.
     */
    public ByteDataHandler(boolean z) {
        this.kind = 18;
    }

    /**
     * Accepts only input that starts with "data:image" and has ";base64" directly before the first
     * comma. Everything after that comma is decoded with default Base64 flags. For
     * "data:image/png;base64,..." the comma is at index 21 and decoding starts at 22. Bad base64
     * makes Base64.decode throw IllegalArgumentException, like the three checks here.
     */
    public static ByteArrayInputStream decodeDataUrl(String inputString) {
        byte[] decode;
        if (!inputString.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }
        // 44 is the char code of ','. Only the first comma splits the header from the payload.
        int indexOf = inputString.indexOf(44);
        if (indexOf == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }
        if (!inputString.substring(0, indexOf).endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }
        decode = Base64.decode(inputString.substring(indexOf + 1), 0);
        return new ByteArrayInputStream(decode);
    }

    /**
     * Deletes the text around a collapsed selection together with any {@link EmojiSpan}
     * it touches. When {@code z} is set, the lengths are counted in code points and a broken
     * surrogate pair cancels the deletion.
     */
    public static boolean deleteSpannedText(
            InputConnection inputConnection,
            Editable editable,
            int i,
            int i2,
            boolean z) {
        // The method stays false unless the emoji branch below deletes something.
        boolean z2 = false;
        if (editable == null
                || inputConnection == null
                || i < 0
                || i2 < 0) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Only a collapsed caret qualifies. A missing selection or a selected range returns false
        // without touching the text.
        if (selectionStart == -1
                || selectionEnd == -1
                || selectionStart != selectionEnd) {
            return false;
        }
        int end;
        if (z) {
            // Walks i code points back from the caret. i3 records that a low surrogate was just
            // passed, so the next char must be its high half. Example: in "a😀" with the caret at 3
            // and i=1, index 2 is a low surrogate (i3 becomes 1), and index 1 is the high half, so
            // max drops to 0 and selectionStart ends at 1.
            int max = Math.max(i, 0);
            int length = editable.length();
            backward:
            {
                if (selectionStart >= 0
                        && length >= selectionStart
                        && max >= 0) {
                    invalidBackward:
                    while (true) {
                        int i3 = 0;
                        while (true) {
                            if (max == 0) {
                                break backward;
                            }
                            // Running past index 0 is allowed only between whole characters, and
                            // the start is then clamped to 0. Running past it in the middle of a
                            // pair counts as broken.
                            if (--selectionStart < 0) {
                                if (i3 != 0) {
                                    break invalidBackward;
                                }
                                selectionStart = 0;
                                break backward;
                            }
                            char charAt = editable.charAt(selectionStart);
                            if (i3 != 0) {
                                if (!Character.isHighSurrogate(charAt)) {
                                    break invalidBackward;
                                }
                                max--;
                                break;
                            }
                            if (!Character.isSurrogate(charAt)) {
                                max--;
                                continue;
                            }
                            if (Character.isHighSurrogate(charAt)) {
                                break invalidBackward;
                            }
                            // low surrogate: expect its high surrogate next
                            i3 = 1;
                        }
                    }
                }
                // Reached only through a broken pair or a failed range check. The -1 makes the
                // method return false at the check below.
                selectionStart = -1;
            }
            // Mirrors the backward walk, moving i2 code points forward from the caret. i4 marks a
            // high surrogate whose low half must follow. Hitting the end of the text between
            // characters stops there, with end left at editable.length().
            int remaining = Math.max(i2, 0);
            end = editable.length();
            forward:
            {
                if (selectionEnd >= 0
                        && end >= selectionEnd
                        && remaining >= 0) {
                    invalidForward:
                    while (true) {
                        int i4 = 0;
                        while (true) {
                            if (remaining == 0) {
                                end = selectionEnd;
                                break forward;
                            }
                            if (selectionEnd >= end) {
                                if (i4 != 0) {
                                    break invalidForward;
                                }
                                break forward;
                            }
                            char charAt2 = editable.charAt(selectionEnd);
                            if (i4 != 0) {
                                if (!Character.isLowSurrogate(charAt2)) {
                                    break invalidForward;
                                }
                                remaining--;
                                selectionEnd++;
                                break;
                            }
                            if (!Character.isSurrogate(charAt2)) {
                                remaining--;
                                selectionEnd++;
                                continue;
                            }
                            if (Character.isLowSurrogate(charAt2)) {
                                break invalidForward;
                            }
                            // high surrogate: expect its low surrogate next
                            selectionEnd++;
                            i4 = 1;
                        }
                    }
                }
                end = -1;
            }
            // Any broken surrogate pair on either side cancels the whole deletion.
            if (selectionStart == -1 || end == -1) {
                return false;
            }
        } else {
            // Without z, the counts are UTF-16 units clamped to the text. For example, a caret at
            // 5 with i=10 gives a start of 0.
            selectionStart = Math.max(selectionStart - i, 0);
            end = Math.min(selectionEnd + i2, editable.length());
        }
        // Text is deleted only if a EmojiSpan touches the range. Otherwise the method returns
        // false and the text stays. The range widens to cover every such span fully.
        EmojiSpan[] rxArr = editable.getSpans(selectionStart, end, EmojiSpan.class);
        if (rxArr != null && rxArr.length > 0) {
            for (EmojiSpan span : rxArr) {
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                selectionStart = Math.min(spanStart, selectionStart);
                end = Math.max(spanEnd, end);
            }
            int max2 = Math.max(selectionStart, 0);
            int min2 = Math.min(end, editable.length());
            // The batch wraps the single delete so the connection sees one edit.
            inputConnection.beginBatchEdit();
            editable.delete(max2, min2);
            inputConnection.endBatchEdit();
            z2 = true;
        }
        return z2;
    }

    /**
     * Touch down and move do nothing. Only onTouchUp acts.
     */
    @Override // unnamed.StickerListener
    public void onTouchDown(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // unnamed.StickerListener
    public void onTouchMove(StickerView stickerView, MotionEvent motionEvent) {
    }

    @Override // unnamed.DownloadListener
    public void onProgress(DownloadProgress downloadProgress) {
        Objects.toString(downloadProgress);
    }

    /**
     * Deletes the sticker that was current when the touch ended, but only when interaction is not
     * blocked and the sticker is in stickerList. A null currentSticker is removed only if the list
     * holds a null entry.
     */
    @Override // unnamed.StickerListener
    public void onTouchUp(StickerView stickerView, MotionEvent motionEvent) {
        Sticker currentSticker = stickerView.currentSticker;
        if (!stickerView.isInteractionBlocked()) {
            ArrayList stickerList = stickerView.stickerList;
            if (stickerList.contains(currentSticker)) {
                stickerList.remove(currentSticker);
                StickerOperationListener onStickerOperationListener2 = stickerView.onStickerOperationListener;
                if (onStickerOperationListener2 != null) {
                    onStickerOperationListener2.onStickerDeleted(currentSticker);
                }
                // Re-read after the listener runs. If the listener selected another sticker, that
                // selection is kept.
                if (stickerView.currentSticker == currentSticker) {
                    stickerView.currentSticker = null;
                }
                stickerView.resetIconPositions();
                stickerView.invalidate();
            }
        }
    }

    /**
     * Kind 1 gives a ByteBuffer and every other kind an InputStream, matching getDataClass. Neither
     * wrapper copies the array.
     */
    @Override // com.bumptech.glide.load.model.ByteArrayLoader.Converter
    public Object convert(byte[] bArr) {
        switch (this.kind) {
            case 1:
                return ByteBuffer.wrap(bArr);
            default:
                return new ByteArrayInputStream(bArr);
        }
    }

    /**
     * Returns i2 bytes starting at offset i, and both branches agree for ranges inside the array.
     * For a range that runs past the end they differ: with a 4-byte array, i=2 and i2=4, kind 8
     * returns [b2, b3, 0, 0] because copyOfRange pads with zeros, while the default branch throws
     * IndexOutOfBoundsException.
     */
    public byte[] copyBytes(byte[] bArr, int i, int i2) {
        switch (this.kind) {
            case 8:
                return Arrays.copyOfRange(bArr, i, i2 + i);
            default:
                byte[] bArr2 = new byte[i2];
                System.arraycopy(bArr, i, bArr2, 0, i2);
                return bArr2;
        }
    }

    /**
     * obj must be a ByteBuffer, or the cast throws. A write failure returns false, and it is
     * logged only when the tag allows debug level (3 is Log.DEBUG).
     */
    @Override // com.bumptech.glide.load.Encoder
    public boolean encode(Object obj, File file, Options options) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            ByteBufferUtil.toFile(byteBuffer, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e);
            }
            return false;
        }
    }

    @Override // com.bumptech.glide.load.model.ByteArrayLoader.Converter
    public Class getDataClass() {
        switch (this.kind) {
            case 1:
                return ByteBuffer.class;
            default:
                return InputStream.class;
        }
    }

    /**
     * 64 is PackageManager.GET_SIGNATURES. An unknown package name throws NameNotFoundException.
     */
    public Signature[] getSignatures(PackageManager packageManager, String str)
            throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    /**
     * multiFactory is not used. Every call returns a new loader with its own new converter.
     */
    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        switch (this.kind) {
            case 2:
                // The kind 1 converter makes loaders from this factory deliver ByteBuffer.
                return new ByteArrayLoader(new ByteDataHandler(1));
            default:
                // The kind 3 converter takes the default branches, so the data is an InputStream.
                return new ByteArrayLoader(new ByteDataHandler(3));
        }
    }

    @Override // com.bumptech.glide.load.model.ModelLoaderFactory
    public void teardown() {
        // The loaders hold nothing that needs releasing.
    }
}
