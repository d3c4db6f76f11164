/*
 * Wraps a native text object for one PDFPage and gives its text, highlight rectangles in device
 * space, and the character or word under a device point. The constructor sets flag 16 on the page,
 * parses it and takes its display and device-to-page matrices once; release clears the same flag,
 * so the two calls must be paired. Points are mapped from device to page space in a reused buffer
 * before the native lookup, and rectangles come back in page space and are mapped through the
 * display matrix. Word selection widens from the hit character with isWordBoundary, which here
 * tests characters only, not lines.
 */
package com.pelveno.core.select;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.std.PDFPage;

public class PDFTextPage{

	private final long mHandle;
	private final Matrix mDisplayMatrix;
	private final Matrix mDeviceToPage;
	private final PDFPage mParent;

	/**
	 * Serialises getRects, whose count and per-index reads must not be interleaved with another
	 * thread's.
	 */
	private final Object mRectsLock = new Object();
	/**
	 * Scratch point reused by both point lookups; each call overwrites it.
	 */
	private final float[] mPoint = new float[2];

	private static final char[] SPLIT_LATIN_CHARS = {
		' ' , '　', '\n', '\r', '\t', ',', '.', '\''
		, '"', ';', ':', '<', '>', '?', '\\', '|', '['
		, '{', ']', '}', '`', '~', '!', '@', '#', '$'
		, '/', '^', '&', '*', '(', ')', '=', '+'
	};

	/**
	 * Looked up with Character.UnicodeBlock.of on the code point from native_getUnicode; Basic
	 * Latin letters and digits are in no listed block, so they never end a word.
	 */
	private static Character.UnicodeBlock[] SPLIT_UNICODE_BLOCKS = null;
	static{
		SPLIT_UNICODE_BLOCKS = new Character.UnicodeBlock[]{
			//Latin Area
			Character.UnicodeBlock.IPA_EXTENSIONS,
			Character.UnicodeBlock.SPACING_MODIFIER_LETTERS,
			Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS,

			//General Punctuation
			Character.UnicodeBlock.GENERAL_PUNCTUATION,
			Character.UnicodeBlock.SUPERSCRIPTS_AND_SUBSCRIPTS,
			Character.UnicodeBlock.CURRENCY_SYMBOLS,
			Character.UnicodeBlock.COMBINING_MARKS_FOR_SYMBOLS,
			Character.UnicodeBlock.LETTERLIKE_SYMBOLS,
			Character.UnicodeBlock.NUMBER_FORMS,
			Character.UnicodeBlock.ARROWS,
			Character.UnicodeBlock.LATIN_1_SUPPLEMENT,
			Character.UnicodeBlock.MATHEMATICAL_OPERATORS,
			Character.UnicodeBlock.MISCELLANEOUS_TECHNICAL,
			Character.UnicodeBlock.CONTROL_PICTURES,
			Character.UnicodeBlock.OPTICAL_CHARACTER_RECOGNITION,
			Character.UnicodeBlock.ENCLOSED_ALPHANUMERICS,
			Character.UnicodeBlock.BOX_DRAWING,
			Character.UnicodeBlock.BLOCK_ELEMENTS,
			Character.UnicodeBlock.GEOMETRIC_SHAPES,
			Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS,
			Character.UnicodeBlock.DINGBATS,
			Character.UnicodeBlock.BRAILLE_PATTERNS,

			//CJK
			Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION,
			Character.UnicodeBlock.ENCLOSED_CJK_LETTERS_AND_MONTHS,

			Character.UnicodeBlock.HIGH_SURROGATES,
			Character.UnicodeBlock.HIGH_PRIVATE_USE_SURROGATES,
			Character.UnicodeBlock.LOW_SURROGATES,
			Character.UnicodeBlock.PRIVATE_USE_AREA,

			Character.UnicodeBlock.ALPHABETIC_PRESENTATION_FORMS,
			Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_A,
			Character.UnicodeBlock.COMBINING_HALF_MARKS,
			Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS,
			Character.UnicodeBlock.SMALL_FORM_VARIANTS,
			Character.UnicodeBlock.ARABIC_PRESENTATION_FORMS_B,
			Character.UnicodeBlock.SPECIALS,
			Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS,
			Character.UnicodeBlock.DESERET,
			Character.UnicodeBlock.BYZANTINE_MUSICAL_SYMBOLS,
			Character.UnicodeBlock.MUSICAL_SYMBOLS,
			Character.UnicodeBlock.MATHEMATICAL_ALPHANUMERIC_SYMBOLS,
			Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B,
			Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT,
			Character.UnicodeBlock.TAGS,
			Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_A,
			Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_A,
			Character.UnicodeBlock.SUPPLEMENTAL_ARROWS_B,
			Character.UnicodeBlock.MISCELLANEOUS_MATHEMATICAL_SYMBOLS_B,
			Character.UnicodeBlock.SUPPLEMENTAL_MATHEMATICAL_OPERATORS,
			Character.UnicodeBlock.KATAKANA_PHONETIC_EXTENSIONS,
			Character.UnicodeBlock.VARIATION_SELECTORS,
			Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_A,
			Character.UnicodeBlock.SUPPLEMENTARY_PRIVATE_USE_AREA_B,

			Character.UnicodeBlock.KHMER_SYMBOLS,
			Character.UnicodeBlock.PHONETIC_EXTENSIONS,
			Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_ARROWS,
			Character.UnicodeBlock.YIJING_HEXAGRAM_SYMBOLS,
			Character.UnicodeBlock.TAI_XUAN_JING_SYMBOLS,
			Character.UnicodeBlock.VARIATION_SELECTORS_SUPPLEMENT,
			Character.UnicodeBlock.ANCIENT_GREEK_MUSICAL_NOTATION,

			Character.UnicodeBlock.COMBINING_DIACRITICAL_MARKS_SUPPLEMENT,
			Character.UnicodeBlock.MODIFIER_TONE_LETTERS,
			Character.UnicodeBlock.SUPPLEMENTAL_PUNCTUATION,
			Character.UnicodeBlock.VERTICAL_FORMS,
			Character.UnicodeBlock.CUNEIFORM_NUMBERS_AND_PUNCTUATION,
			Character.UnicodeBlock.COUNTING_ROD_NUMERALS,
			Character.UnicodeBlock.ANCIENT_SYMBOLS,
			Character.UnicodeBlock.PHAISTOS_DISC,
			Character.UnicodeBlock.MAHJONG_TILES,
			Character.UnicodeBlock.DOMINO_TILES,
			Character.UnicodeBlock.COMMON_INDIC_NUMBER_FORMS,
			Character.UnicodeBlock.RUMI_NUMERAL_SYMBOLS,
			Character.UnicodeBlock.ENCLOSED_ALPHANUMERIC_SUPPLEMENT,
			Character.UnicodeBlock.ENCLOSED_IDEOGRAPHIC_SUPPLEMENT,
			Character.UnicodeBlock.MISCELLANEOUS_SYMBOLS_AND_PICTOGRAPHS,
			Character.UnicodeBlock.TRANSPORT_AND_MAP_SYMBOLS,
			Character.UnicodeBlock.ALCHEMICAL_SYMBOLS,
		};
	}

	/**
	 * The page is parsed before native_new, and the matrices are read once here, so later changes
	 * to the page's matrices are not seen by this object.
	 */
	public PDFTextPage(PDFPage page){
		mParent = page;
		page.refFlagSet(16);
		page.parsePage(true);
		mHandle = native_new(page.getHandle());
		mDisplayMatrix = page.getPageMatrix();
		mDeviceToPage = page.getDeviceToPageMatrix();
	}

	/**
	 * Undoes the constructor: frees the native object, then clears flag 16 on the parent page.
	 */
	public final void release(){
		native_delete(mHandle);
		mParent.refFlagReset(16);
	}

	public final PDFPage getPage(){
		return mParent;
	}

	public final int getPageNumber(){
		return mParent.getPageNum();
	}

	public final String getText(int start, int end){
		return native_getText(mHandle, start, end);
	}

	/**
	 * Each rect is read by index from the counted range and mapped from page to device space in
	 * place, so callers get device-space rects.
	 */
	public final RectF[] getRects(final int start, final int end){
		synchronized (mRectsLock){
			final int count = native_countRects(mHandle, start, end);
			final RectF[] dest = new RectF[count];
			for(int i = 0; i < count; i++){
				dest[i] = new RectF();
				native_getRect(mHandle, i, dest[i]);
				mDisplayMatrix.mapRect(dest[i]);
			}
			return dest;
		}
	}

	public final int getCharPosAtPoint(final float x, final float y, final boolean checkEdge){
		mPoint[0] = x;
		mPoint[1] = y;
		mDeviceToPage.mapPoints(mPoint);
		// With checkEdge, the page width and height are passed as the max and min arguments;
		// otherwise 0 and 10 are passed.
		return native_getCPAtPoint(mHandle, mPoint[0], mPoint[1], checkEdge ? mParent.getWidth() : 0, checkEdge ? mParent.getHeight() : 10);
	}

	/**
	 * Same hit test as getCharPosAtPoint, then the same left and right walk as the reflow version;
	 * there is no line test, so a word can run across a line break unless a newline or space
	 * character sits between the lines.
	 */
	public final int[] getCharRangeAtPoint(final float x, final float y, final boolean checkEdge){
		mPoint[0] = x;
		mPoint[1] = y;
		mDeviceToPage.mapPoints(mPoint);
		int cpPos = native_getCPAtPoint(mHandle, mPoint[0], mPoint[1], checkEdge ? mParent.getWidth() : 0, checkEdge ? mParent.getHeight() : 10);
		if(cpPos < 0)return null;
		int cpEnd = cpPos + 1;
		if(isWordBoundary(cpPos))return new int[]{
			cpPos, cpEnd
		};
		final int count = native_getCharCount(mHandle);
		while(cpPos >= 0 && !isWordBoundary(cpPos))cpPos--;
		// Steps forward from the boundary, or from -1, to the word's first character.
		cpPos++;
		while(cpEnd < count && !isWordBoundary(cpEnd))cpEnd++;
		return new int[]{
			cpPos, cpEnd
		};
	}

	/**
	 * The rectangle goes to native code as given, without the device-to-page mapping the point
	 * methods apply; the native result and whatever it writes into dest are passed straight back.
	 */
	public final int getCharRangeIndex(float left, float top, float right, float bottom, int[] dest){
		return native_getCharRangeIndex(mHandle, left, top, right, bottom, dest);
	}

	public final boolean isWordBoundary(int charPos){
		final int ch = native_getUnicode(mHandle, charPos);
		// A negative code point is treated as part of the word.
		if(ch < 0)return false;

		final int count = SPLIT_LATIN_CHARS.length;
		for(int i = 0; i < count; i++){
			if(ch == SPLIT_LATIN_CHARS[i])
				return true;
		}
		final Character.UnicodeBlock target = Character.UnicodeBlock.of(ch);
		final int cmax = SPLIT_UNICODE_BLOCKS.length;
		for(int i = 0; i < cmax; i++){
			// Any listed block ends a word except LATIN_1_SUPPLEMENT, where only non-letters do: é
			// joins the word and × ends it.
			if(target == SPLIT_UNICODE_BLOCKS[i])
				return target != Character.UnicodeBlock.LATIN_1_SUPPLEMENT || !Character.isLetter(ch);
		}
		return false;
	}

	private native long native_new(long handle);
	private native void native_delete(long handle);
	private native String native_getText(long handle, int start, int end);
	private native int native_getCharCount(long handle);
	private native int native_getCPAtPoint(long handle, float x, float y, float max, float min);
	private native int native_getCharRangeIndex(long handle, float left, float top, float right, float bottom, int[] dest);
	private native int native_countRects(long handle, int start, int end);
	private native void native_getRect(long handle, int position, RectF rect);
	private native int native_getUnicode(long handle, int position);

}
