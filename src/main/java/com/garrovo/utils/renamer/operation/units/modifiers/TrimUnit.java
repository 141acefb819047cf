/*
 * Removes spaces from an existing name in one of two ways, chosen by trimType; build and
 * buildSample return null. trimType is public, defaults to 0 with the no-argument constructor, and
 * is the @Expose field that buildExtras writes.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class TrimUnit extends BaseUnit
{

	@Expose
	public int trimType;


	public TrimUnit()
	{
		super();
		type = TYPE_TRIM;
	}

	public TrimUnit(int trimType)
	{
		super();
		type = TYPE_TRIM;
		this.trimType = trimType;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	/**
	 * Example: "  a b  " gives "a b" with type 1 and "ab" with any other type; String.trim also
	 * drops tabs and other characters up to U+0020 at the ends, while the other path removes only
	 * the plain space.
	 */
	@Override
	public String apply(String old, Context context)
	{
		// type 1 trims around the name, any other type removes all spaces
		return trimType == 1 ? old.trim() : old.replace(" ", "");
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
		return "Trim";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public int getTrimType()
	{
		return trimType;
	}

	public void setTrimType(int trimType)
	{
		this.trimType = trimType;
	}

}
