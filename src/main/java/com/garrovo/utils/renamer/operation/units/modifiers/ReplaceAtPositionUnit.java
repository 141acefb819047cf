/*
 * Overwrites a single character of an existing name with a stored string, at an offset counted
 * from the start or the end. apply never writes to its fields, so repeated calls behave the same;
 * build and buildSample return null. chars, position and fromStart are the @Expose fields that
 * buildExtras writes, and fromStart defaults to true.
 */
package com.garrovo.utils.renamer.operation.units.modifiers;

import android.content.Context;

import com.garrovo.utils.renamer.browser.StorageFile;
import com.garrovo.utils.renamer.operation.units.BaseUnit;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class ReplaceAtPositionUnit extends BaseUnit
{

	@Expose
	private String chars;

	@Expose
	private int position;

	@Expose
	private boolean fromStart = true;

	public ReplaceAtPositionUnit()
	{
		super();
		type = TYPE_REPLACE_AT_POSITION;
	}

	public ReplaceAtPositionUnit(String characters, int pos, boolean isFromStart)
	{
		super();
		type = TYPE_REPLACE_AT_POSITION;
		chars = characters;
		position = pos;
		fromStart = isFromStart;
	}

	@Override
	public int getTypeImage()
	{
		return 0;
	}

	@Override
	public String apply(String old, Context context)
	{
		String result = old;
		// Negative positions, and positions at or past the length, leave the name unchanged, unlike
		// AddAtPositionUnit, which counts negative ones from the end.
		if(position<0){ return result; }
		int pos = position;
		String start, end;

		// replaces the single character at the position
		if(fromStart){
			// Offset 0 is the first character: "abcde", pos 1, "X" gives "aXcde"; the replacement
			// may be longer or empty, so the length can change.
			if(pos<old.length()){
				start = old.substring(0, pos);
				end = old.substring(pos + 1);
				result = start.concat(chars).concat(end);
			}
		}else{
			if(pos<old.length()){
				// The extra -1 makes offset 0 the last character: "abcde", pos 0 gives index 4 and
				// "abcdX", and pos 1 gives "abcXe".
				pos = old.length() - pos - 1;
				start = old.substring(0, pos);
				end = old.substring(pos + 1);
				result = start.concat(chars).concat(end);
			}
		}
		return result;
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
		return "Replace Pos.";
	}

	@Override
	public String buildExtras()
	{
		return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(this);
	}

	/*
	 * @pdf GETTERS & SETTERS
	 */

	public String getChars()
	{
		return chars;
	}

	public void setChars(String chars)
	{
		this.chars = chars;
	}

	public int getPosition()
	{
		return position;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public boolean isFromStart()
	{
		return fromStart;
	}

	public void setFromStart(boolean fromStart)
	{
		this.fromStart = fromStart;
	}

}
