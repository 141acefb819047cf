/*
 * Replaces every occurrence of one literal string in an existing name with another. apply uses
 * String.replace, so replaceSrcChars is plain text and not a pattern, and each non-overlapping
 * match is changed from left to right; build and buildSample return null. The two strings are the
 * @Expose fields that buildExtras writes.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class ReplaceUnit extends BaseUnit
{

	@Expose
	private String replaceSrcChars;

	@Expose
	private String replaceDstChars;

	public ReplaceUnit()
	{
		super();
		type = TYPE_REPLACE;
	}

	public ReplaceUnit(String src, String dest)
	{
		super();
		type = TYPE_REPLACE;
		replaceSrcChars = src;
		replaceDstChars = dest;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		// Example: "a_b_c" with "_" and " " gives "a b c"; an empty source puts the destination
		// before, between and after every character.
		return old.replace(replaceSrcChars, replaceDstChars);
	}

	@Override
	public String build(StorageFile info, int index, Context context)
	{
		return null;
	}

	@Override
	public String buildSample(StorageFile info, int index, Context context)
	{
		return null;
	}

	@Override
	public String getDisplayText()
	{
		return "Replace";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public String getReplaceSrcChars()
	{
		return replaceSrcChars;
	}

	public void setReplaceSrcChars(String value)
	{
		replaceSrcChars = value;
	}

	public String getReplaceDstChars()
	{
		return replaceDstChars;
	}

	public void setReplaceDstChars(String value)
	{
		replaceDstChars = value;
	}

}
