/*
 * Deletes several literal substrings, given as one comma-separated string, from an existing name.
 * apply splits deleteChars, trims each piece and removes all of its occurrences in list order;
 * build and buildSample return null. deleteChars is the @Expose field that buildExtras writes.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class RemoveMultipleUnit extends BaseUnit
{

	@Expose
	private String deleteChars;

	public RemoveMultipleUnit()
	{
		super();
		type = TYPE_REMOVE_MULTIPLE;
	}

	public RemoveMultipleUnit(String chars)
	{
		super();
		type = TYPE_REMOVE_MULTIPLE;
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
		if(deleteChars==null) return old;
		// split drops trailing empty pieces, so a string of only commas gives an empty array and
		// returns early.
		String[] deleteGroups = deleteChars.split(",");
		if(deleteGroups.length==0) return old;
		for(String str : deleteGroups){
			if(str==null || str.isEmpty()) continue;
			str = str.trim();
			// Removals run in order on the updated name, so one can create a match for a later
			// piece: "abcbd" with "c,bb" becomes "abbd", then "ad".
			old = old.replace(str, "");
		}
		return old;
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
