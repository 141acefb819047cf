/*
 * Rewrites the parts of an existing name that match a regular expression. apply passes the name,
 * pattern and destChars to StringUtils.replaceCharactersByRegex and returns its result, so how
 * matches and the replacement text are handled is up to that helper; build and buildSample return
 * null. pattern and destChars are the @Expose fields that buildExtras writes to JSON. The
 * no-argument constructor leaves both null until the setters run.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.helpers.StringUtils;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class ReplaceRegexUnit extends BaseUnit
{

	@Expose
	private String pattern;

	@Expose
	private String destChars;

	public ReplaceRegexUnit()
	{
		super();
		type = TYPE_REPLACE_BY_REGEX;
	}

	public ReplaceRegexUnit(String pattern, String dest)
	{
		super();
		type = TYPE_REPLACE_BY_REGEX;
		this.pattern = pattern;
		destChars = dest;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		return StringUtils.replaceCharactersByRegex(old, pattern, destChars);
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
		return "Replace by Regex";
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
		return pattern;
	}

	public void setPattern(String pattern)
	{
		this.pattern = pattern;
	}

	public String getDestChars()
	{
		return destChars;
	}

	public void setDestChars(String value)
	{
		destChars = value;
	}

}
