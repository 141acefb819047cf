/*
 * Deletes every occurrence of one literal string from an existing name. apply uses String.replace,
 * so deleteChars is matched as plain text and not as a pattern, and a null deleteChars returns the
 * name unchanged. build and buildSample return null, and deleteChars is the @Expose field that
 * buildExtras writes.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class RemoveUnit extends BaseUnit
{

	@Expose
	private String deleteChars;

	public RemoveUnit()
	{
		super();
		type = TYPE_REMOVE;
	}

	public RemoveUnit(String chars)
	{
		super();
		type = TYPE_REMOVE;
		deleteChars = chars;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		// Example: "a-b-c" with "-" gives "abc"; matches are found left to right without
		// overlapping.
		return deleteChars!=null ? old.replace(deleteChars, "") : old;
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
		return "Remove";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public String getDeleteChars()
	{
		return deleteChars;
	}

	public void setDeleteChars(String deleteChars)
	{
		this.deleteChars = deleteChars;
	}
}
