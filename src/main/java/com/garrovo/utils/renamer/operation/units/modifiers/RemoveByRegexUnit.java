/*
 * Deletes every part of an existing name that matches a stored regular expression. apply passes
 * the name, mPattern and an empty replacement to StringUtils.replaceCharactersByRegex, so the
 * matching rules come from that helper; build and buildSample return null. mPattern is the one
 * field declared here, and buildExtras writes it.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.helpers.StringUtils;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class RemoveByRegexUnit extends BaseUnit
{

	@Expose
	private String mPattern;

	public RemoveByRegexUnit()
	{
		super();
		type = TYPE_REMOVE_BY_REGEX;
	}

	public RemoveByRegexUnit(String pattern)
	{
		super();
		type = TYPE_REMOVE_BY_REGEX;
		mPattern = pattern;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		// A null pattern, as left by the no-argument constructor, returns the name unchanged
		// without reaching the helper.
		return mPattern!=null ? StringUtils.replaceCharactersByRegex(old, mPattern, "") : old;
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
		return "Rm. By Reg.";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public String getPattern()
	{
		return mPattern;
	}

	public void setPattern(String pattern)
	{
		mPattern = pattern;
	}

}
