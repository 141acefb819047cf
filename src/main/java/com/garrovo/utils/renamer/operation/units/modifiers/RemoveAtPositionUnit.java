/*
 * Deletes characters from an existing name by position, using start and end as counts or as
 * bounds, with -1 marking a field as unused. apply picks one of three cases by which of the two is
 * -1; build and buildSample return null. Both fields carry @Expose for buildExtras.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class RemoveAtPositionUnit extends BaseUnit
{

	@Expose
	private int start;

	@Expose
	private int end;

	public RemoveAtPositionUnit()
	{
		super();
		type = TYPE_REMOVE_AT_POSITION;
	}

	public RemoveAtPositionUnit(int start, int end)
	{
		super();
		type = TYPE_REMOVE_AT_POSITION;
		this.start = start;
		this.end = end;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		// When both fields are -1 no case matches and the name comes back unchanged.
		final int SKIP_CHARS = -1;
		// Start only: drops the first start characters, so "abcdef" with start 2 gives "cdef"; a
		// start at or past the length changes nothing.
		if(start!=SKIP_CHARS && end==SKIP_CHARS){
			// remove from start, position is len
			if(start<old.length())
				old = old.substring(start);
		}
		// End only: drops the last end characters, so "abcdef" with end 2 gives "abcd".
		if(start==SKIP_CHARS && end!=SKIP_CHARS){
			// remove from end, position is len
			if(end<old.length())
				old = old.substring(0, old.length()-end);
		}
		if(start!=SKIP_CHARS && end!=SKIP_CHARS){
			// remove the range from start to end, both included
			int len = old.length();
			if(start<len){
				if(end<len){
					// end+1 makes the end index inclusive: "abcdef", start 1, end 3 gives "a" +
					// "ef" = "aef".
					old = old.substring(0, start) + old.substring(end+1);
				}else{
					// An end at or past the length cuts everything from start onward: "abcdef",
					// start 4, end 9 gives "abcd".
					old = old.substring(0, start);
				}
			}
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
		return "Remove At Pos.";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public int getStart()
	{
		return start;
	}

	public void setStart(int value)
	{
		start = value;
	}

	public int getEnd()
	{
		return end;
	}

	public void setEnd(int value)
	{
		end = value;
	}


}
