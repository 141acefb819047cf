/*
 * Supplies a fixed piece of text as one segment of a new file name. build returns the stored mText
 * for every file and index, ignoring both, and buildSample calls build so the preview matches the
 * real result; apply, the hook for changing an existing name, returns null here. buildExtras
 * writes the @Expose fields to JSON, so mText is what gets saved and restored.
 */
package com.garrovo.utils.renamer.operation.units.format;

import android.content.Context;

import com.garrovo.utils.renamer.R;
import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class AddTextUnit extends BaseUnit
{

	@Expose
	private String mText;

	public AddTextUnit()
	{
		super();
		type = TYPE_TEXT;
	}

	public AddTextUnit(String txt)
	{
		super();
		type = TYPE_TEXT;
		mText = txt;
	}

	@Override
	public int getTypeImage()
	{
		return R.drawable.ic_text;
	}

	@Override
	public String apply(String old, Context context)
	{
		return null;
	}

	@Override
	public String build(StorageFile info, int index, Context context)
	{
		return mText;
	}

	@Override
	public String buildSample(StorageFile info, int index, Context context)
	{
		return build(info, index, context);
	}

	@Override
	public String getDisplayText()
	{
		return mText;
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public String getText()
	{
		return mText;
	}

	public void setText(String text)
	{
		mText = text;
	}
}
