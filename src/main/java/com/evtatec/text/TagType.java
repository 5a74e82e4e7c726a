/*
 * Fixed set of thirteen tag kinds, each wrapping the matching VO_TAG_TYPE value through
 * TypeSafeEnum. The class is not final and its constructor is protected, so subclasses can define
 * further kinds alongside these constants.
 */
package com.evtatec.text;

import com.evtatec.internal.engine.TypeSafeEnum;
import com.evtatec.internal.text.VO_TAG_TYPE;

/**
 * The TagType class defines the different type of Tag analyzed by 
 * the recognition engine.
 * 
 */
public class TagType extends TypeSafeEnum {
	/**
	 * Fixed version, so Java serialization accepts instances written with this same class layout.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each constant is built once, when the class loads, from its VO_TAG_TYPE counterpart; a new
	 * kind follows the same pattern.
	 */
	public static final TagType TEXT_LINE                   = new TagType(VO_TAG_TYPE.TEXT_LINE);
	public static final TagType TEXT_BLOCK                  = new TagType(VO_TAG_TYPE.TEXT_BLOCK);
	public static final TagType CORRECTION_BLOCK            = new TagType(VO_TAG_TYPE.CORRECTION_BLOCK);
	public static final TagType ERASURE                     = new TagType(VO_TAG_TYPE.ERASURE);
	public static final TagType ERASED_TEXT                 = new TagType(VO_TAG_TYPE.ERASED_TEXT);
	public static final TagType STRIKETHROUGH               = new TagType(VO_TAG_TYPE.STRIKETHROUGH);
	public static final TagType DOUBLE_STRIKETHROUGH        = new TagType(VO_TAG_TYPE.DOUBLE_STRIKETHROUGH);
	public static final TagType CROSS_OUT                   = new TagType(VO_TAG_TYPE.CROSS_OUT);
	public static final TagType SCRATCH_OUT                 = new TagType(VO_TAG_TYPE.SCRATCH_OUT);
	public static final TagType INSERTED_TEXT               = new TagType(VO_TAG_TYPE.INSERTED_TEXT);
	public static final TagType MISSING_PEN_LIFT            = new TagType(VO_TAG_TYPE.MISSING_PEN_LIFT);
	public static final TagType EMPHASIZED_CHARACTER        = new TagType(VO_TAG_TYPE.EMPHASIZED_CHARACTER);
	public static final TagType TEXT_COLUMN                 = new TagType(VO_TAG_TYPE.TEXT_COLUMN);
	
	/**
	 * Hands the wrapped enum value straight to TypeSafeEnum; only subclasses and package code can
	 * call it.
	 */
	protected TagType(TypeSafeEnum theEnum) {
		super(theEnum);
	}
}
